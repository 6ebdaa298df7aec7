/*
 * Builds a framed panel: once attached to a context, it adds a popup background 20 units smaller
 * than itself and a CartContent view, both centred. ScaleHelper gives a vector for the padded area
 * with a 600 reference: x and y become the content's size and z its uniform scale.
 */
package store.cart;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import ui.common.ScaleHelper;

public class AnimatedBackdrop extends StoreContainer {

    public AnimatedBackdrop(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // draw the background
        Actor background = new PopupBackground(getWidth() - 20.0f, getHeight() - 20.0f, 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // scale the content to fit inside the background
        Vector3 scale = ScaleHelper.computeScaleVector(getWidth() - 20.0f, getHeight() - 20.0f, 600.0f);

        // draw the cart content
        Actor content = new CartContent(scale.x, scale.y);
        content.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // CartContent sets its origin to its centre, so this scaling keeps the content centred
        // where it was just placed.
        content.setScale(scale.z);
        addActor(content);
    }
}
