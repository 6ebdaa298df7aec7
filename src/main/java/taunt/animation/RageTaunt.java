/*
 * Plays two stacked centred images. The base image, at 95% scale, holds 3 seconds and then fades.
 * The overlay is added second, so it draws on top, and it fades in after 1 second.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class RageTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("rage/1", "texture/talsaren/talsaren"));
        taunt.setOrigin(Align.center);
        taunt.setScale(0.95f);
        taunt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        taunt.addAction(Actions.sequence(Actions.delay(3.0f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(taunt);
        Image angry = new Image(Assets.M("rage/2", "texture/talsaren/talsaren"));
        angry.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        angry.addAction(Actions.alpha(0));
        // The overlay's 1.0 + 0.15 + 1.85 + 0.15 ends at 3.15 seconds, the same moment the base
        // image's 3.0 + 0.15 fade finishes.
        angry.addAction(Actions.sequence(Actions.delay(1.0f), Actions.alpha(1.0f, 0.15f), Actions.delay(1.85f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(angry);
    }

}
