/*
 * Offers a fixed list of base colors plus a brightness slider, and reports the chosen color as the
 * selected base blended toward white by the slider value. The slider is created when the picker is
 * first attached to its context, so getCurrentColor, onSelected and applyColor depend on that
 * having happened. applyColor stores a copy of the incoming color and resets brightness to zero.
 * onSelected works the other way, recovering the base color and brightness from a color already
 * stored.
 */
package app.colors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.ui.context.ContextTable;
import assets.Assets;

public class BrightnessColorPicker extends ColorSource {

    /**
     * Base colors given to the constructor, returned as is by getColors.
     */
    private final Array<Color> colors = new Array<>();

    private Color selectedColor;
    private SliderBar brightnessSlider;

    /**
     * Keeps the table and slider from being built a second time when the context is attached
     * again.
     */
    private boolean built;

    public BrightnessColorPicker(float width, float height, Color... colors) {
        super(width, height);
        this.colors.addAll(colors);
    }

    @Override
    protected void onContextAttached() {
        if (built) return;

        built = true;

        ContextTable table = new ContextTable();
        table.align(1);
        table.setSize(getWidth(), getHeight() - 70f);
        table.setPosition(getWidth() / 2f, getHeight() - 12.5f, Align.top);
        addActor(table);

        float y = getHeight() - 135f;

        // The slider range is 0 to 0.2, so the blend reaches at most 20 percent white. Each change
        // fires notifyChanged so listeners read getCurrentColor again.
        brightnessSlider = new SliderBar(y, new Image(Assets.M("store/avatars/color/brightness-ball", "texture/menu/menu")),
                0, 0.2f) {

            @Override
            protected void onValueChanged(float value) {
                notifyChanged();
            }
        };
        brightnessSlider.setPosition(getWidth() / 2f, getHeight() / 2f + 40f, Align.center);
        addActor(brightnessSlider);
    }

    @Override
    public Array<Color> getColors() {
        return colors;
    }

    @Override
    public Color getCurrentColor() {
        float value = brightnessSlider.getValue();
        // Blends a copy so selectedColor stays the unblended base. For example, red (1,0,0) at
        // value 0.2 gives (1,0.2,0.2).
        return selectedColor.cpy().lerp(Color.WHITE, value);
    }

    @Override
    public void onSelected() {
        Color color = new Color();

        // Find the brightness value that produces this specific color
        for (float brightness = 0; brightness <= 0.25f; brightness += brightnessSlider.getStep()) {
            // Tries each base color at each slider step and matches by exact float equality. The
            // first match replaces selectedColor with that base and moves the slider. With no
            // match, both stay as they were.
            for (Color baseColor : colors) {
                color.set(baseColor).lerp(Color.WHITE, brightness);
                if (color.equals(selectedColor)) {
                    selectedColor.set(baseColor);
                    brightnessSlider.setValue(brightness);
                    return;
                }
            }
        }
    }

    @Override
    public void applyColor(Color color) {
        if (color == null) return;

        // Stores a copy, so later changes to the caller's Color object do not alter the selection.
        this.selectedColor = color.cpy();

        brightnessSlider.setValue(0);

        notifyChanged();
    }
}
