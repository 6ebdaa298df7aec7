/*
 * Plays a sound and animates a logo flying in while sunglasses fade in, with both finishing at 4.8
 * seconds. createSound and stopSound use the same audio path as the play call. accept must supply
 * the player before the group is attached, because onContextAttached uses it at once.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import registry.StringBundle;
import assets.Assets;

public class ThugLifeTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        listener.play2("audio/talsaren/thug-life");
        Image logo = new Image(Assets.M("thug-life/1", "texture/talsaren/talsaren"));
        logo.setOrigin(Align.center);
        logo.setPosition(-200, 400);
        logo.addAction(Actions.alpha(0));
        // The logo starts off to the left at (-200, 400) and, over 1 second, spins two full turns
        // to (getWidth() / 2 - 3, 230). A further 1.15 + 0.25 + 0.25 + 2.0 + 0.15 seconds pulse it
        // and fade it out, 4.8 seconds in all.
        logo.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, 0.3f), Actions.scaleTo(0.75f, 0.75f, 0.9f),
                Actions.moveToAligned(getWidth() / 2 - 3, 230, Align.center, 1.0f), Actions.rotateBy(720, 1.0f)), Actions.delay(1.15f),
                Actions.scaleTo(1.05f, 1.05f, 0.25f), Actions.scaleTo(0.75f, 0.75f, 0.25f),
                Actions.delay(2.00f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
        Image sunglasses = new Image(Assets.M("thug-life/2", "texture/talsaren/talsaren"));
        sunglasses.setPosition(40, 55);
        sunglasses.addAction(Actions.alpha(0));
        // 1.0 + 0.15 + 3.5 + 0.15 = 4.8 seconds, matching the logo's exit.
        sunglasses.addAction(Actions.sequence(Actions.delay(1.0f), Actions.alpha(1.0f, 0.15f), Actions.delay(3.5f), Actions.alpha(0.0f, 0.2f - 0.05f), Actions.removeActor()));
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
