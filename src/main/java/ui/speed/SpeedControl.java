/*
 * A game-screen button that cycles a speed level 1, 2, 3 and back to 1, shows one arrow per level
 * and sets the game's delay scale to match. The level is stored under "offline_game_speed" in the
 * host's ads settings. It is read and clamped when the context attaches and written again on every
 * change. prepare scales the control and places it relative to the screen height and the left
 * safe-area inset.
 */
package ui.speed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.device.SafeArea;

import app.menu.ScalePressListener;

import app.screen.StageScreen;

import app.ui.context.ContextGroup;

import ui.button.BaseWidget;
import assets.Assets;

public class SpeedControl extends BaseWidget {

    private ContextGroup speedGroup;

    private Image firstArrow;
    private Image secondArrow;
    private Image thirdArrow;

    private int speed;

    /**
     * Maps a level to the value passed to setDelayScale: 1 gives 2.0, 2 gives 1.5, 3 gives 0.9,
     * and any other value gives 1.0.
     */
    public static float speedMultiplier(int speed) {
        if (speed == 1) {
            return 2.0f;
        } else if (speed == 2) {
            return 1.5f;
        } else if (speed == 3) {
            return 0.9f;
        }
        return 1.0f;
    }

    public SpeedControl() {
        setSize(60.0f, 160.0f);
        setOrigin(Align.bottomLeft);
        setTouchable(Touchable.childrenOnly);
    }

    private void cycleSpeed() {
        speed++;
        if (speed > 3) {
            speed = 1;
        }

        setSpeed(speed);
    }

    @Override
    protected void onContextAttached() {
        speedGroup = new ContextGroup();
        speedGroup.setSize(getWidth(), getHeight());
        speedGroup.setOrigin(Align.center);
        addActor(speedGroup);

        Image background = new Image(Assets.getRegion("speed/button", "texture/game/game"));
        background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        background.setOrigin(Align.center);
        speedGroup.addActor(background);

        // The third arrow is added first and the first arrow last, so where they overlap the first
        // arrow is drawn on top.
        thirdArrow = new Image(Assets.getRegion("speed/arrow", "texture/game/game"));
        speedGroup.addActor(thirdArrow);
        secondArrow = new Image(Assets.getRegion("speed/arrow", "texture/game/game"));
        speedGroup.addActor(secondArrow);
        firstArrow = new Image(Assets.getRegion("speed/arrow", "texture/game/game"));
        speedGroup.addActor(firstArrow);

        firstArrow.setTouchable(Touchable.disabled);
        secondArrow.setTouchable(Touchable.disabled);
        thirdArrow.setTouchable(Touchable.disabled);

        // Clamping here, and again in setSpeed, keeps an out-of-range stored value within 1 to 3.
        setSpeed(MathUtils.clamp(audioPlayer.getHost().getAds().getInt("offline_game_speed"), 1, 3));
        speedGroup.addListener(new ScalePressListener(speedGroup) {
            @Override
            protected void onClicked() {
                layerContext.play2("audio/misc/button/click-1");

                cycleSpeed();
            }
        });
    }

    /**
     * Must run after onContextAttached, because the arrow images are created there. It clamps the
     * level to 1..3 and saves it, then shows 1, 2 or 3 arrows centered as a group and spaced 8 px
     * apart.
     */
    public void setSpeed(int speed) {
        if (speed > 3) speed = 3;
        if (speed < 1) speed = 1;
        this.speed = speed;

        audioPlayer.getHost().getAds().set("offline_game_speed", speed);

        firstArrow.setVisible(true);
        secondArrow.setVisible(speed >= 2);
        thirdArrow.setVisible(speed >= 3);

        if (speed == 1) {
            firstArrow.setPosition(getWidth() / 2.0f + 1.0f, getHeight() / 2.0f + 2.0f, Align.center);
        } else if (speed == 2) {
            firstArrow.setPosition(getWidth() / 2.0f - 4.0f, getHeight() / 2.0f + 2.0f, Align.center);
            secondArrow.setPosition(getWidth() / 2.0f + 4.0f, getHeight() / 2.0f + 2.0f, Align.center);
        } else {
            firstArrow.setPosition(getWidth() / 2.0f - 7.0f, getHeight() / 2.0f + 2.0f, Align.center);
            secondArrow.setPosition(getWidth() / 2.0f + 1.0f, getHeight() / 2.0f + 2.0f, Align.center);
            thirdArrow.setPosition(getWidth() / 2.0f + 9.0f, getHeight() / 2.0f + 2.0f, Align.center);
        }

        audioPlayer.getStats().setDelayScale(speedMultiplier(speed));
    }

    @Override
    public void prepare(StageScreen screen, int orientationW, int orientationH) {
        // For a scale offset of 0.2 and no inset, the scale is 1.2, x is 30 and y is half the
        // screen height minus 216.
        float scale = screen.getScaleOffset() + 1.0f;
        setScale(scale);
        setOrigin(Align.bottomLeft);
        setPosition((SafeArea.getLeftInset() + 25.0f) * scale, screen.getHeight() / 2.0f - scale * 180.0f, Align.bottomLeft);
    }
}
