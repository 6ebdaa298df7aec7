/*
 * Fades one centred image at 95% scale in over 0.15 seconds, holds it 3 seconds, fades it out over
 * 0.15 seconds and removes it, 3.3 seconds in all.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class MeGustaTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("me-gusta/1", "texture/talsaren/talsaren"));
        taunt.setOrigin(Align.center);
        taunt.setScale(0.95f);
        taunt.setPosition(getWidth() / 2, getHeight() / 2 + 0f, Align.center);
        // This alpha(0) is added before the sequence, so it acts first in the same frame and the
        // fade-in starts from transparent rather than full opacity.
        taunt.addAction(Actions.alpha(0));
        taunt.addAction(Actions.sequence(Actions.alpha(1.0f, 0.15f), Actions.delay(3.0f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(taunt);
    }

}
