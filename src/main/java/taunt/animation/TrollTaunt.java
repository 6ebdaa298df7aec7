/*
 * Shows one image at 90% scale, 10 units above centre, for 3 seconds. It then flings the image
 * 1000 units up and a random -500 to 500 units sideways while it spins two turns and fades, all
 * within 0.3 seconds, before removing it.
 */
package taunt.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class TrollTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image taunt = new Image(Assets.M("troll/1", "texture/talsaren/talsaren"));
        taunt.setOrigin(Align.center);
        taunt.setScale(0.9f);
        taunt.setPosition(getWidth() / 2, getHeight() / 2 + 10f, Align.center);
        taunt.addAction(Actions.sequence(Actions.delay(3.0f), Actions.parallel(Actions.moveBy(MathUtils.random(-500, 500), 1000, 0.3f)
                , Actions.rotateBy(720, 0.3f), Actions.alpha(0.0f, 0.3f)), Actions.removeActor()));
        addActor(taunt);
    }

}
