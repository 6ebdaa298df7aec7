/*
 * Provides a 0 to 100 slider built from images. onContextAttached assembles the track, the knob
 * and a wider invisible touch area. Touches on that area map their height along the track to a
 * value, and setValue moves the knob and notifies the listener. Because setValue positions the
 * knob, onContextAttached must run before it.
 */
package app.ui.settings;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class VolumeSlider extends ContextGroup {
    private final boolean vertical;
    private float value;
    private Image knob;
    private ValueListener listener;

    public VolumeSlider(final float length, final boolean vertical) {
        this.vertical = vertical;
        // The slider is always laid out upright, 24 wide and length tall; a horizontal one is
        // rotated afterwards about its centre origin.
        setSize(24, length);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image top = new Image(Assets.M("settings/slider/slider-edge", "texture/menu/menu"));
        top.setHeight(12); top.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(top);

        Image bottom = new Image(Assets.E("settings/slider/slider-edge", "texture/menu/menu", false, true));
        bottom.setHeight(12); bottom.setPosition(getWidth() / 2, 0, Align.bottom);
        addActor(bottom);

        Image body = new Image(Assets.M("settings/slider/slider-body", "texture/menu/menu"));
        body.setHeight(getHeight() - 24); body.setPosition(getWidth() / 2,  getHeight() / 2, Align.center);
        addActor(body);

        knob = new Image(Assets.M("settings/slider/drag-knob", "texture/menu/menu"));
        knob.setPosition(getWidth() / 2, 6, Align.center);
        addActor(knob);

        Actor clickArea = new Actor();
        // The touch area is 40 pixels wider than the track, so presses just beside it still count.
        clickArea.setSize(getWidth() + 40, getHeight());
        clickArea.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(clickArea);

        clickArea.addListener(new InputListener() {
            private void updateValue(final float y) {
                // Maps the touch height to a whole percentage: on a 200 tall slider, y = 150 gives
                // floor(0.75 * 100) = 75, and touches below or above the track clamp to 0 or 100.
                setValue(MathUtils.floor(MathUtils.clamp(y / getHeight(), 0, 1) * 100));
            }

            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                updateValue(y);
                // Every press sets the value, but only a button 0 press returns true, and only
                // then does scene2d send the drags that follow to this listener.
                return event.getButton() == 0;
            }

            @Override
            public void touchDragged(final InputEvent event, final float x, final float y, final int pointer) {
                // Drags from any pointer other than the first are ignored.
                if(pointer != 0) return;

                updateValue(y);
            }
        });

        // The horizontal slider is the vertical layout turned by 90 degrees
        if(!vertical)
            setRotation(90);
    }

    public float getValue() {
        return value;
    }

    public void setListener(final ValueListener listener) {
        this.listener = listener;
    }

    public void setValue(final float value) {
        float newValue = MathUtils.clamp(value, 0, 100);
        // Because value starts at 0, an early setValue(0) returns here without moving the knob or
        // calling the listener.
        if(this.value == newValue) return;

        this.value = newValue;

        // The knob centre runs from 7 up to height - 13; a value of 75 on a 200 tall slider puts
        // it at 7 + 180 * 0.75 = 142.
        float knobY = 7 + (getHeight() - 20) * (this.value / 100);
        knob.setY(knobY, Align.center);

        if(listener != null)
            listener.onValueChanged(this.value);
    }
}
