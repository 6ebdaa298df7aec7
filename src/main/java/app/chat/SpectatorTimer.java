/*
 * Shows a running mm:ss clock next to a timer icon, counting up from zero for as long as the actor
 * is acted on. Each act call adds the frame delta to elapsed and rewrites the label, which exists
 * only after onContextAttached.
 */
package app.chat;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class SpectatorTimer extends ContextGroup {

    private Label timeLabel;
    private float elapsed;

    public SpectatorTimer() {

        setSize(120.0f, 40.0f);
        setTransform(false);
    }

    private String padTwo(int value) {
        return (value > 9 ? "" : "0") + value;
    }

    @Override
    public void act(float delta) {

        super.act(delta);

        elapsed += delta;
        timeLabel.setText(getElapsedText());
    }

    @Override
    protected void onContextAttached() {

        Image timerIcon = new Image(Assets.loadSpriteDrawable("chat/time", "texture/game/game"));
        timerIcon.setPosition(0.0f, getHeight() / 2.0f, Align.left);
        addActor(timerIcon);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"),
        ColorPalette.whiteLabel);

        timeLabel = new FitLabel("00:00", labelStyle);
        timeLabel.setSize(getWidth() - timerIcon.getWidth() - 5.0f, getHeight() - 10.0f);
        timeLabel.setPosition(timerIcon.getWidth(), getHeight() / 2.0f, Align.left);
        timeLabel.setAlignment(Align.center);
        timeLabel.setFontScale(0.6f);
        addActor(timeLabel);
    }

    /**
     * Splits the elapsed seconds into whole minutes and leftover seconds, both truncated. For
     * example, 125.4 s gives 2.09 minutes, so 2 and 5, shown as 02:05. padTwo pads only values
     * below 10, so 100 minutes or more print three digits.
     */
    public String getElapsedText() {
        float minutes = elapsed / 60.0f;
        int _minutes = MathUtils.floor(minutes);
        int seconds = (int) ((minutes - _minutes) * 60.0f);
        return padTwo(_minutes) + ":" + padTwo(seconds);
    }
}
