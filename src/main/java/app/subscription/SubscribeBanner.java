/*
 * A button showing a golden mini logo and a subscribe text image, with a larger glow frame behind
 * it that fades in and out in a loop. Pressing it opens the subscription screen, passing along an
 * optional feature key. The constructors default the width to 400 and the feature to null.
 */
package app.subscription;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import assets.Assets;

public class SubscribeBanner extends SkinnedButton {

    private final String feature;

    public SubscribeBanner() {
        this(400);
    }

    public SubscribeBanner(float width) {
        this(width, null);
    }

    public SubscribeBanner(String feature) {
        this(400, feature);
    }

    public SubscribeBanner(float width, String feature) {
        // Height is fixed at 90, and the third argument is passed through to SkinnedButton.
        super(width, 90, 22);

        setOrigin(Align.center);

        this.feature = feature;
    }

    @Override
    protected void onContextAttached() {
        // Lets the base button build its own content first so the images added here are layered
        // over it.
        super.onContextAttached();

        Image logo = new Image(Assets.M("subscription/golden-mini", "texture/menu/menu"));
        logo.setOrigin(Align.center);
        logo.setTouchable(Touchable.disabled);
        logo.setScale(1.05f);
        logo.setPosition(45, getHeight() / 2f + 3, Align.center);
        addActor(logo);

        // Only Arabic and English text images are used, and every other language gets the English
        // one.
        String locale = Localization.getLanguage().equals("arb") ? "arb" : "eng";

        Image text = new Image(Assets.M("subscription/subscribe-" + locale, "texture/menu/menu"));
        text.setOrigin(Align.center);
        text.setTouchable(Touchable.disabled);
        text.setScale(0.85f);
        text.setPosition(getWidth() / 2f + 45, getHeight() / 2f + 3, Align.center);
        addActor(text);

        // A second button, 42 units larger, placed behind and unable to take touches, serves as
        // the glow.
        Actor glow = new SkinnedButton(getWidth() + 42, getHeight() + 42, 23);
        glow.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        glow.setTouchable(Touchable.disabled);
        addActor(glow);
        glow.toBack();
        glow.getColor().a = 0;

        // Each cycle takes 3.5 seconds: half a second hidden, 2 seconds fading in, 1 second fading
        // out.
        glow.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.alpha(1, 2),
                        Actions.alpha(0, 1)
                )));
    }

    /**
     * The feature key is passed on so the subscription screen can scroll its features panel to it.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).openScreen(new SubscriptionScreen(feature));
    }
}
