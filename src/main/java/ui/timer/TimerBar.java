/*
 * Shows a player's turn countdown as a number inside a cloud image, or as three dots when no
 * number is shown. TimerPanel calls onTimeStart, onTimeTick and onTimeUp. Each either starts the
 * local TimerClock, hands the display to the session overlay when the host slot is wide, or shows
 * the dots. Every act advances the clock, which calls back showSecond on start and updateSecond as
 * each whole second passes. updateSecond turns the number red near the end and, on a wide slot,
 * plays warning and time-out sounds.
 */
package ui.timer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.avatar.AvatarSlot;
import ui.button.BaseWidget;
import assets.Assets;

public class TimerBar extends BaseWidget implements TimerClock.TimerListener  {
   private static final Color DARK_TEXT_COLOR = new Color(0.12941177f, 0.12941177f, 0.12941177f, 1.0f);
    private static final Color ALERT_COLOR = new Color(0.8627451f, 0.0f, 0.0f, 1.0f);


    private final TimerClock clock;
    private Label timerLabel;
    private TimerDots dotGroup;
    private final AvatarSlot host;
    /**
     * Holds the last whole second shown, so updateSecond can skip a redraw of the same number.
     */
    private int currentSecond;


    public TimerBar(float width, float height, AvatarSlot host) {
        this.host = host;
        setSize(width, height);
        this.clock = new TimerClock(this);
    }

    @Override
    public void showSecond(int second) {
        this.currentSecond = second;
        this.dotGroup.setVisible(false);
        this.timerLabel.setVisible(true);
        this.timerLabel.setText("" + second);
        // fontColor is a copy of DARK_TEXT_COLOR made in onContextAttached, so set() recolours
        // only this label and leaves the constants unchanged.
        this.timerLabel.getStyle().fontColor.set(DARK_TEXT_COLOR);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The clock advances once per frame and does nothing unless it was started.
        this.clock.tick(delta);
    }


    @Override
    protected void onContextAttached() {

        Image cloudImage = new Image(Assets.getRegion("avatar/cloud", "texture/game/game"));
        cloudImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        addActor(cloudImage);


        // The label style gets its own colour copy, which lets showSecond and updateSecond mutate
        // it in place.
        timerLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/game/exo-bold-plane"), DARK_TEXT_COLOR.cpy()));
        timerLabel.setSize(getWidth(), getHeight());
        timerLabel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 8.0f, 1);
        timerLabel.setAlignment(1);
        timerLabel.setFontScale(0.55f);
        addActor(timerLabel);


        dotGroup = new TimerDots();
        dotGroup.setPosition(getWidth() / 2.0f + 2.0f, getHeight() / 2.0f + 5.0f, 1);
        dotGroup.setVisible(false);
        addActor(dotGroup);
    }



    public void onTimeUp() {
        // When the slot has no player data, no timer is changed.
        if (host.getPlayerData().isEmpty()) {
            return;
        }
        if (host.isWide()) {
            audioPlayer.setOverlay(null);
        } else {
            clock.stop();
        }
    }

    public void onTimeStart() {
        if (host.getPlayerData().isEmpty()) {
            return;
        }
        // A local seat of zero or less shows the dots. Otherwise a wide slot hands itself to the
        // session overlay, and any other slot starts its own clock.
        if (audioPlayer.getLocalSeat() <= 0) {
            dotGroup.setVisible(true);
        } else if (host.isWide()) {
            audioPlayer.setOverlay(this);
        } else {
            clock.start(audioPlayer.getLocalSeat());
        }
    }

    public void onTimeTick(float seconds, boolean su) {
        if (host.getPlayerData().isEmpty()) {
            return;
        }
        // A non-positive time shows the dots. A wide slot hands itself to the overlay unless su is
        // true. Otherwise the local clock counts down from seconds.
        if (seconds <= 0.0f) {
            dotGroup.setVisible(true);
        } else if (host.isWide() && !su) {
            audioPlayer.setOverlay(this);
        } else {
            clock.start(seconds);
        }
    }




    @Override
    public void updateSecond(int second) {
        dotGroup.setVisible(false);
        // A negative second, which the clock reports when its time runs out, hides the number and
        // shows the dots.
        timerLabel.setVisible(second >= 0);
        if (second < 0) {
            dotGroup.setVisible(true);
            return;
        }
        dotGroup.setVisible(false);
        // A repeated call with the same second returns here, so neither the colour nor the sound
        // repeats.
        if (currentSecond == second) {
            return;
        }
        currentSecond = second;
        // seconds at or below this value are shown in the alert colour
        int i = audioPlayer.getLocalSeat() == 5 ? 2 : 3;
        timerLabel.setText("" + second);
        timerLabel.getStyle().fontColor.set(second <= i ? ALERT_COLOR : DARK_TEXT_COLOR);
        if (host.isWide() && second <= i) {
            // On a wide slot, each red second plays the warning sound at 0.65 volume, and second 0
            // plays the time-out sound instead.
            layerContext.playWithVolume("audio/game/time-" + (second == 0 ? "out" : "warning"), 0.65f);
        }
    }



}
