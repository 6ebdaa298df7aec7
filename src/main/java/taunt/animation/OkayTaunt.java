/*
 * Fades one centred image in over 0.15 seconds, holds it 3 seconds, fades it out over 0.15 seconds
 * and removes it. Unlike its siblings, it keeps the default origin and scale.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class OkayTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("okay/1", "texture/talsaren/talsaren"));
        taunt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        taunt.addAction(Actions.alpha(0));
        taunt.addAction(Actions.sequence(Actions.alpha(1.0f, 0.15f), Actions.delay(3.0f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(taunt);
    }

}
