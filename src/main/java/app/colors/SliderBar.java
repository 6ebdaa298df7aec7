/*
 * A 50-wide vertical slider with an optional icon at its foot. The inner VolumeSlider works on a 0
 * to 100 scale. getValue and setValue map that scale linearly to and from [minValue, maxValue].
 * The change hook instead receives the raw slider value divided by 100 and clamped to 0 to 1.
 */
package app.colors;

import app.assets.AssetProvider;
import app.ui.context.ContextGroup;
import app.ui.settings.ValueListener;
import app.ui.settings.VolumeSlider;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Vertical slider with an optional icon below it; the value is mapped to
 * {@code [minValue, maxValue]}.
 */
public class SliderBar extends ContextGroup {

    private final Image icon;
    private final float minValue, maxValue, step;
    private VolumeSlider slider;
    private boolean activated;

    public SliderBar(float height, Image icon, float minValue, float maxValue) {
        // The default step splits the range into 255 parts. For example, 0 to 255 gives a step of
        // 1. The step is only stored and returned by getStep.
        this(height, icon, minValue, maxValue, (maxValue - minValue) / 255f);
    }

    public SliderBar(float height, Image icon, float minValue, float maxValue, float step) {
        this.icon = icon;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        setSize(50f, height);
    }

    @Override
    protected void onContextAttached() {
        if (icon != null) {
            icon.setSize(28f, 27f);
            // The icon sits 3.5 above the bottom. The slider starts at 45 and is height minus 45
            // long, so the two do not overlap.
            icon.setPosition(getWidth() / 2f, 3.5f, Align.bottom);
            icon.setOrigin(Align.center);
            icon.setScale(0.85f);
            addActor(icon);
        }

        slider = new VolumeSlider(getHeight() - 45f, true);
        slider.setPosition(getWidth() / 2f, 45f, Align.bottom);
        slider.setListener(new ValueListener() {
            @Override public void valueChanged(float value) {
                // For example, a value of 50 gives 0.5, and 130 clamps to 1.
                float pct = MathUtils.clamp(value / 100f, 0f, 1f);
                SliderBar.this.onValueChanged(pct);
            }
        });
        addActor(slider);
    }

    /**
     * The base hook throws NullPointerException, so any used instance must override it.
     */
    protected void onValueChanged(float x) { throw new NullPointerException(); }

    public float getValue() {
        // For example, with a range of 0 to 360 and the slider at 25, the result is 90. This needs
        // the context attached, because the slider is created there.
        return MathUtils.map(0f, 100f, minValue, maxValue, slider.getValue());
    }

    public float getStep() { return step; }

    @Override
    public void attach(AssetProvider assets) {
        // Only the first attach builds the icon and slider.
        if (activated) return;
        activated = true;
        super.attach(assets);
    }

    public void setValue(float value) {
        // The inverse of getValue: 90 in a range of 0 to 360 sets the slider to 25.
        slider.setValue(MathUtils.map(minValue, maxValue, 0f, 100f, value));
    }

}
