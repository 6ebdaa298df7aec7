package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class OkayTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        // No origin or scale is set, so the image draws at full size, centred only by setPosition.
        Image taunt = new Image(Assets.M("okay/1", "texture/talsaren/talsaren"));
        taunt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        taunt.addAction(Actions.c(0));
        taunt.addAction(Actions.W(Actions.d(1.0f, 0.15f), Actions.i(3.0f), Actions.d(0.0f, 0.2f - 0.05f), Actions.D()));
        addActor(taunt);
    }

}
