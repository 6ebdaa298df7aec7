/*
 * Shows a dimmed, untouchable overlay with the seconds left on a Countdown, to one decimal place.
 * onContextAttached builds the shade and label, and must run before act formats text, since label
 * stays null until then. When the timer expires, act hides the overlay and latches done, after
 * which act does nothing more.
 */
package ui.movie;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.movie2.Countdown;
import app.ui.context.ContextGroup;
import theme.ColorPalette;

import java.util.Locale;
import assets.Assets;

public class CountdownOverlay extends ContextGroup {

    private final Countdown timer;
    private Label label;
    private boolean done;

    public CountdownOverlay(float width, float height, Countdown timer) {
        this.timer = timer;
        this.done = false;

        setSize(width, height);
        // With touch disabled, this group and its children are skipped in hit tests, so input
        // reaches actors beneath.
        setTouchable(Touchable.disabled);
        // Starts hidden; the first act while the timer runs makes it visible.
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (done)
            return;

        boolean isExpired = timer.isExpired();
        if (isExpired){
            done = true;
        }
        setVisible(!timer.isExpired());

        if (isExpired){
            return;
        }

        // Locale.US keeps a dot as the decimal separator; for example 3.14159 seconds left shows
        // as "3.1s".
        label.setText(String.format(
                Locale.US,
                "%.1fs",
                timer.getTime()
        ));
    }

    @Override
    protected void onContextAttached() {

        Actor shade = new Image(Assets.loadTexture("texture/pixel"));
        shade.setSize(getWidth(), getHeight());
        // Centring a full-size shade on the group's centre makes it cover the overlay exactly.
        shade.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        shade.setColor(0f, 0f, 0f, 0.65f);
        addActor(shade);

        label = new Label("5.0", new Label.LabelStyle(
                Assets.loadFont("font/game/exo-bold-plane"),
                ColorPalette.whiteLabel
        ));
        label.setSize(getWidth(), getHeight());
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.65f);
        addActor(label);
    }
}
