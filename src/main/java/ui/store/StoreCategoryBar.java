/*
 * Vertical category bar that sizes itself to its parent when attached and expects that parent's
 * parent to be a StoreScreen. It stacks a shadow background, a centred single-column table and a
 * divider rotated upright. The table holds six category items in the order 1 to 5 then 0, each
 * wrapped at the screen's scale. The item whose number equals the screen's type is built as
 * featured.
 */
package ui.store;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.store3.StoreScreen;
import assets.Assets;

public class StoreCategoryBar extends BindableGroup {

    @Override
    protected void onContextAttached () {
        // Size is copied from the parent only at attach time, so later parent resizes are not
        // followed.
        setSize(getParent().getWidth(), getParent().getHeight());

        StoreScreen store = (StoreScreen) getParent().getParent();
        float scale = store.getScale();

        Image background = new Image(Assets.M("profile/navigation/shadow", "texture/menu/menu"));
        background.setSize(getWidth(), getHeight());
        background.setPosition(0, getHeight() / 2, Align.left);
        background.setTouchable(Touchable.disabled);
        addActor(background);

        BindableTable table = new BindableTable();
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        table.align(Align.center);
        addActor(table);

        // featured is true only for the store's current type, which makes that item larger and
        // stops its click from switching screens.
        table.add(new ScaledActorGroup(new StoreCategoryItem(1, store.getType() == 1), scale)).row();
        table.add(new ScaledActorGroup(new StoreCategoryItem(2, store.getType() == 2), scale)).row();
        table.add(new ScaledActorGroup(new StoreCategoryItem(3, store.getType() == 3), scale)).row();
        table.add(new ScaledActorGroup(new StoreCategoryItem(4, store.getType() == 4), scale)).row();
        table.add(new ScaledActorGroup(new StoreCategoryItem(5, store.getType() == 5), scale)).row();
        table.add(new ScaledActorGroup(new StoreCategoryItem(0, store.getType() == 0), scale)).row();

        // The divider's length is the bar height, and it is rotated 90 degrees about its centre,
        // which is placed at x = 0 and half the height.
        LineDivider lineDivider = new LineDivider(getHeight());
        lineDivider.setOrigin(Align.center);
        lineDivider.setPosition(0, getHeight() / 2, Align.center);
        lineDivider.setRotation(90);

        addActor(lineDivider);
    }
}
