/*
 * Builds one avatar-editor grid tile from a category name and a size. A scaled root group that
 * ignores touches holds the category icon, its localized name and, while the store still marks the
 * category new, a badge. A press listener on the tile plays a click sound. For "random" it resets
 * the profile to its default items; for any other category it selects that category. The layout is
 * computed once, from the size set in the constructor, when the context attaches.
 */
package app.avatar2;

import app.avatar.ProfilePage;
import app.menu.ScalePressListener;
import app.text.Localization;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import store.StoreSeenTracker;
import store2.StoreLogoBadge;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class AvatarItem extends ProfilePage {

    private final String category;

    public AvatarItem(float width, float height, String category) {
        this.category = category;
        setSize(width, height);
        // A centered origin makes scale effects on the tile grow from its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        // размер и масштаб корневого контекста по ширине и высоте элемента

        final Vector3 scale = ScaleHelper.computeScaleVector(getWidth(), getHeight(), 300);

        //масштабируемый корневой контекст

        ContextGroup root = new ContextGroup();
        // computeScaleVector returns the root's layout size in x and y and its scale factor in z.
        // The root is then centered in the tile and scaled about its own center.
        root.setSize(scale.x, scale.y);
        root.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);
        // Disabled so that the icon, label and badge never take touch events away from the tile's
        // own press listener.
        root.setTouchable(Touchable.disabled);
        root.setOrigin(Align.center);
        root.setScale(scale.z);
        addActor(root);

        //иконка итема

        Actor itemIcon = new Image(context.loadSpriteDrawable("store/avatars/category/" + category, "texture/menu/menu"));

        // The icon center sits 35 units above the root center, which leaves the lower part for the
        // name.
        itemIcon.setPosition(root.getWidth() / 2F, root.getHeight() / 2F + 35, Align.center);
        root.addActor(itemIcon);

        //название итема

        final FitLabel itemName = new FitLabel(Localization.getText(category),new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        itemName.setSize(root.getWidth() - 10.0F, 50.0f);
        // The label is anchored at its bottom, 90 below center, so the 50-high label spans from 90
        // to 40 below the root center, under the icon.
        itemName.setPosition(root.getWidth() / 2.0F, root.getHeight() / 2F - 90.0F, Align.bottom);
        itemName.setAlignment(Align.center);
        itemName.setFontScale(1.0F);
        root.addActor(itemName);

        //метка для нового итема

        if (StoreSeenTracker.isItemNew("avatars", category) ||
                StoreSeenTracker.isItemNew("avatars", category + "_" + profile.getGender().name().toLowerCase())) {

            // The badge appears if the plain category key or the key with "_" and the lower-cased
            // gender name appended is still new in the avatars section.
            final StoreLogoBadge itemBadge = new StoreLogoBadge(null);
            // Placed 38 right of center with its bottom 60 above center, near the upper-right of
            // the icon.
            itemBadge.setPosition(root.getWidth() / 2F + 38, root.getHeight() / 2F + 60, Align.bottom);
            itemBadge.setScale(0.85F);
            root.addActor(itemBadge);
        }
        // The listener receives the root rather than the tile. The click handler reads the profile
        // at press time, not when the tile is built.
        addListener(new ScalePressListener(root) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                // "random" is the only category that is not stored as the selection. It resets the
                // profile to its defaults instead.
                if (category.equals("random")) {
                    profile.applyDefaultItems();
                } else {
                    profile.setCategory(category);
                }
            }
        });
    }
}
