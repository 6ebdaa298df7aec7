/*
 * Shows a menu page that hosts a FilterPanel centred in a navigation layout with the top bar and
 * side bar hidden and the right panel shown. The layout's reset action calls the panel's
 * resetFilters.
 */
package app.filters;

import com.badlogic.gdx.utils.Align;

import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.ui.binding.BindableGroup;

public class FiltersScreen extends MenuPage {
    private FilterPanel filterPanel;

    public FiltersScreen() {
        super("multiplayer-filters");
    }

    @Override
    protected void build() {
        LayoutOptions options = new LayoutOptions();
        options.showTopBar = false;
        options.showSideBar = false;
        options.showRightPanel = true;
        // The help target is the parent screen resolved from this page.
        options.helpTarget = resolveParentScreen();
        options.onReset = new Runnable() {
            @Override
            public void run() {
                // The field is read when the reset runs, not when the Runnable is created, so it
                // points at the panel assigned later in build().
                filterPanel.resetFilters();
            }
        };
        BindableGroup layout = NavLayout.createWithOptions(this, options);

        filterPanel = new FilterPanel(layout.getWidth(), layout.getHeight());
        filterPanel.setPosition(layout.getWidth() / 2f, layout.getHeight() / 2f, Align.center);
        layout.addActor(filterPanel);
    }

}
