/*
 * One entry of the store category bar, built on attach from the category's page key. A featured
 * entry is taller and shows a larger opaque icon raised 15 px, with a title below it; clicking it
 * only plays the click sound. Other entries show a dimmed, smaller icon and may carry a NEW bubble
 * when the seen-item tracker reports new items. Clicking one switches the main menu to a
 * StoreScreen for its category.
 */
package ui.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import store.StoreSeenTracker;
import theme.ColorPalette;
import ui.store3.StoreScreen;
import assets.Assets;

public class StoreCategoryItem extends BindableGroup {

    private final int category;
    private final boolean featured;

    public StoreCategoryItem(int category, boolean featured) {
        this.category = category;
        this.featured = featured;

        // Width is fixed at 188, and height is 180 when featured, 140 otherwise.
        setSize(188, featured ? 180 : 140);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached () {
        String pageName = StoreCategories.getCategoryKey(category);

        // Icon
        Image icon = new Image(Assets.M(String.format("store/category-icons/%s", pageName), "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2 + (featured ? 15 : 0), Align.center);
        icon.setTouchable(Touchable.disabled);
        icon.setOrigin(Align.center);
        // Featured icons scale to 0.9 × 1.45 = 1.305, others to 0.6 × 1.45 = 0.87 at 52.5%
        // opacity.
        icon.setScale((featured ? .9f : .6f) * 1.45f);
        icon.getColor().a = featured ? 1 : 0.525f;

        addActor(icon);

        // The tracker is asked with the page key minus its "store-" prefix: category 5 gives
        // "store-cards" and so "cards". Featured items skip the check.
        boolean showNew =
            !featured &&
            StoreSeenTracker.hasNewItemsFor(
                pageName.replace("store-", "")
            );

        // "NEW" bubble
        if (showNew) {
            Image newBubble = new Image(Assets.M("store/logo/new", "texture/menu/menu"));
            // Top-right corner 25 px past the right edge and 5 px below the top, so the bubble
            // overhangs the item.
            newBubble.setPosition(getWidth() + 25, getHeight() - 5, Align.topRight);
            newBubble.setTouchable(Touchable.disabled);
            newBubble.setOrigin(Align.center);
            newBubble.setScale(0.6f);

            addActor(newBubble);
        }

        addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // The sound is skipped when no stateBinding is set; the switch below casts
                // viewModel to MainMenu.
                if (stateBinding != null) {
                    stateBinding.play2("audio/misc/button/click-1");
                }

                if (!featured) {
                    ((MainMenu) viewModel).switchScreen(new StoreScreen(category), true);
                }
            }
        });

        if (featured) {
            // Title
            FitLabel title = new FitLabel(StoreCategories.getCategoryName(category), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            title.setSize(getWidth() - 15, 30);
            title.setTouchable(Touchable.disabled);
            title.setAlignment(Align.center);
            // The title's top sits 35 px below the icon's bottom y multiplied by its vertical
            // scale.
            title.setPosition(getWidth() / 2, icon.getY(Align.bottom) * icon.getScaleY() - 35, Align.top);
            title.setFontScale(.9f);
            addActor(title);
        }
    }
}
