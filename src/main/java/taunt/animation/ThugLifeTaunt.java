package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import registry.StringBundle;

public class ThugLifeTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        // listener must be set through accept before attach, or this throws a
        // NullPointerException. The same path appears in createSound and stopSound and must match.
        listener.play2("audio/talsaren/thug-life");
        Image logo = new Image(Assets.M("thug-life/1", "texture/talsaren/talsaren"));
        logo.setOrigin(Align.center);
        // The start (-200, 400) lies beyond the left and top edges of the 400 by 400 group.
        logo.setPosition(-200, 400);
        logo.addAction(Actions.c(0));
        logo.addAction(Actions.Y(Actions.B(Actions.d(1.0f, 0.3f), Actions.Q(0.75f, 0.75f, 0.9f),
                Actions.v(getWidth() / 2 - 3, 230, Align.center, 1.0f), Actions.H(720, 1.0f)), Actions.i(1.15f),
                Actions.Q(1.05f, 1.05f, 0.25f), Actions.Q(0.75f, 0.75f, 0.25f),
                Actions.i(2.00f), Actions.d(0.0f, 0.2f - 0.05f), Actions.D()));
        Image sunglasses = new Image(Assets.M("thug-life/2", "texture/talsaren/talsaren"));
        // A fixed spot added after the logo, so it draws above it.
        sunglasses.setPosition(40, 55);
        sunglasses.addAction(Actions.c(0));
        sunglasses.addAction(Actions.X(Actions.i(1.0f), Actions.d(1.0f, 0.15f), Actions.i(3.5f), Actions.d(0.0f, 0.2f - 0.05f), Actions.D()));
        addActor(logo);
        addActor(sunglasses);
    }

    @Override
    public StringBundle createSound() {
        return new StringBundle("audio/talsaren/thug-life");
    }

    @Override
    public void stopSound() {
        listener.stop2("audio/talsaren/thug-life");
    }
}
