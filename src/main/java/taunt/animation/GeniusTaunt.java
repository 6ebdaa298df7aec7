/*
 * Shows one centred image that holds for 3 seconds, fades out over 0.15 seconds (0.2 - 0.05) and
 * then removes itself, well before the group's own 6-second removal.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class GeniusTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("genius/1", "texture/talsaren/talsaren"));
        taunt.setOrigin(Align.center);
        taunt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        taunt.addAction(Actions.sequence(Actions.delay(3.0f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        addActor(taunt);
    }

}
