/*
 * Switches between two toggle buttons, recent and favourites, stacked in a scaled group, with
 * showFavourites holding the active tab. Clicking a tab plays a sound, turns that tab on and the
 * other off, and then selectTab calls onTabChanged only if the value actually changed. Subclasses
 * respond to the change through onTabChanged.
 */
package app.results;

import app.menu.ToggleButton;
import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;

public class ToggleTabs extends BindableGroup {

    private boolean showFavourites;
    private ToggleButton recentTab, favouriteTab;

    public ToggleTabs(boolean showFavourites) {
        this.showFavourites = showFavourites;

        setSize(196f, 398.99997f);
        setOrigin(1);
        // The 0.85 scale is applied about the center set by origin 1.
        setScale(0.85f);
    }

    // Meant to be overridden by subclasses
    protected void onTabChanged(boolean favourite) {
        // Throws NullPointerException when reached, so any instance whose tab can change needs
        // this method replaced.
        throw null;
    }

    private void selectTab(boolean favourite) {
        // Clicking the tab that is already active still redraws both buttons but does not call
        // onTabChanged.
        if (showFavourites == favourite) {
            return;
        }

        showFavourites = favourite;

        onTabChanged(favourite);
    }

    @Override
    protected void onContextAttached() {
        recentTab = new ToggleButton(
                190f,
                196f,
                8,
                !showFavourites,
                "logo/recent-games",
                "games");

        favouriteTab = new ToggleButton(
                190f,
                196f,
                8,
                showFavourites,
                "logo/favourite-games",
                "favourites");

        recentTab.setOrigin(1);
        // The recent tab is top-aligned to the group's top edge; the favourites tab keeps its
        // default position at the bottom.
        recentTab.setY(getHeight(), 10);
        recentTab.addListener(new ScalePressListener(recentTab) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                recentTab.turnOn();
                favouriteTab.turnOff();

                selectTab(false);
            }
        });
        addActor(recentTab);

        favouriteTab.setOrigin(1);
        favouriteTab.addListener(new ScalePressListener(favouriteTab) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                favouriteTab.turnOn();
                recentTab.turnOff();

                selectTab(true);
            }
        });
        addActor(favouriteTab);
    }
}
