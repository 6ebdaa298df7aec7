/*
 * Shows one centred image at 90% scale about its middle. The image holds 3 seconds, fades out over
 * 0.15 seconds and then removes itself.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class PokerFaceTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("poker-face/1", "texture/talsaren/talsaren"));
        taunt.setOrigin(Align.center);
        taunt.setScale(0.9f);
        taunt.setPosition(getWidth() / 2, getHeight() / 2 + 0f, Align.center);
        taunt.addAction(Actions.sequence(Actions.delay(3.0f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(taunt);
    }

}
