/*
 * An 86 by 86 non-touchable holder for one TimerBar that fades and scales the bar in or out over
 * 0.15 seconds. onTick and show pop the bar in and forward to its onTimeTick or onTimeStart. hide
 * pops it out and calls onTimeUp, but only while the panel is active.
 */
package ui.timer;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.avatar.AvatarSlot;
import ui.button.BaseWidget;

public class TimerPanel extends BaseWidget {


    private TimerBar timerBar;
    private final AvatarSlot host;
    private boolean active;



    public TimerPanel(AvatarSlot host) {
        this.host = host;

        setSize(86.0f, 86.0f);
        setTouchable(Touchable.disabled);
    }


    @Override
    protected void onContextAttached() {
        timerBar = new TimerBar(getWidth(), getHeight(), host);
        // The bar starts at scale 0 and fully transparent, so it stays hidden until onTick or show
        // animates it in.
        timerBar.setScale(0.0f);
        timerBar.getColor().a = 0.0f;
        addActor(timerBar);
    }

    public void onTick(float time, boolean ny) {

        active = true;

        // Clearing pending actions stops a half-finished hide from fighting the show animation.
        timerBar.clearActions();
        timerBar.addAction(
                Actions.parallel(
                        Actions.alpha(1.0f, 0.15f),
                        Actions.scaleTo(1.0f, 1.0f, 0.15f)
                )
        );

        timerBar.onTimeTick(time, ny);

    }

    public void hide() {

        // This guard makes repeated hide calls return early, so onTimeUp runs once per shown
        // period.
        if (!active) {
            return;
        }
        active = false;

        timerBar.clearActions();
        timerBar.addAction(
                Actions.parallel(
                        Actions.alpha(0.0f, 0.15f),
                        Actions.scaleTo(0.0f, 0.0f, 0.15f)
                )
        );

        timerBar.onTimeUp();
    }


    public void show() {
        active = true;
        timerBar.clearActions();
        timerBar.addAction(
                Actions.parallel(
                        Actions.alpha(1.0f, 0.15f),
                        Actions.scaleTo(1.0f, 1.0f, 0.15f)
                )
        );
        timerBar.onTimeStart();
    }

}
