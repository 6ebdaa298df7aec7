/*
 * Abstract two-pane layout: the left quarter holds an AnimatedBackdrop with a rotated divider at
 * its edge, and the right three quarters hold a scaled scroll pane over an items table that
 * subclasses fill. On attach it first takes the cart from the session manager, so store is set
 * before bindChildren passes it to the table.
 */
package store.cart;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.menu.LineDivider;
import app.ui.binding.BindableTable;
import ui.common.ScaleHelper;
import app.GameApp;

public abstract class ItemShowcase extends StoreContainer {

    protected BindableTable items;

    public ItemShowcase(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        onCartChanged(GameApp.getSessionManager().getCart());

        // the vertical divider
        Actor bar = new LineDivider(getHeight() - 25.0f);
        bar.setOrigin(Align.center);
        bar.setRotation(-90.0f);
        bar.setPosition(getWidth() * 0.25f, getHeight() / 2f, Align.center);
        addActor(bar);

        // draw the content
        bindChildren(items = new BindableTable());

        // get the scale of the scroll pane
        Vector3 v = ScaleHelper.computeScaleVector(getWidth() * 0.75f, getHeight(), 1450.0f);

        ScrollPane scroll = new ScrollPane(items);
        scroll.setSize(v.x, v.y);
        scroll.setPosition(getWidth(), getHeight() / 2f, Align.right);
        // A right origin makes the scaling pull toward the right edge, keeping the pane flush with
        // this group's right border.
        scroll.setOrigin(Align.right);
        scroll.setScale(v.z);
        addActor(scroll);

        // the backdrop
        Actor backdrop = new AnimatedBackdrop(getWidth() * 0.25f, getHeight());
        backdrop.setPosition(0.0f, getHeight() / 2f, Align.left);
        addActor(backdrop);
    }

    /**
     * Removes every child and marks the group unattached before attaching again, so the whole
     * layout is built anew with the current cart.
     */
    public void reload() {
        clear();
        attached = false;

        attach(context);
    }
}
