/*
 * Fixed 134 by 134 loading indicator: a still centre image with a second image over it that spins
 * without end, both centred and built only when the context is attached.
 */
package app.ui.widget;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class LoadingSpinner extends ContextGroup {
    public LoadingSpinner() {
        setSize(134, 134);
        // Origin 1 (centre) so the group scales or rotates about its middle.
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Image center = new Image(Assets.loadSpriteDrawable("loading-spinner/loading-spinner-center", "texture/misc/misc"));
        center.setPosition(getWidth() * .5f, getHeight() * .5f, 1);
        addActor(center);

        Image spinner = new Image(Assets.loadSpriteDrawable("loading-spinner/loading-spinner", "texture/misc/misc"));
        spinner.setPosition(getWidth() * .5f, getHeight() * .5f, 1);
        // Rotating about the centre keeps the spinner in place; rotateBy(200, 1) turns it 200
        // degrees each second, repeated forever.
        spinner.setOrigin(1);
        spinner.addAction(Actions.forever(Actions.rotateBy(200, 1)));
        addActor(spinner);

    }
}
