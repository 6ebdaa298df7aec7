/*
 * Lets the user build a color from red, green and blue sliders, each labelled by a tinted swatch,
 * and keeps the result in one mutable Color. The sliders are created on the first context attach.
 * Each slider writes its channel, clamps all channels to at least 0.1, and notifies listeners.
 * getColors supplies a preset palette built fresh on every call, and applyColor pushes a given
 * color into both the sliders and the stored color.
 */
package app.colors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import theme.Color255;
import theme.ColorPalette;
import assets.Assets;

public class RgbColorPicker extends ColorSource {

    /**
     * The same instance is returned by getCurrentColor, so a caller holding it sees later slider
     * changes.
     */
    private final Color color = new Color();
    /**
     * Indexed red, green, blue. The array is filled only in onContextAttached, so applyColor needs
     * the picker to be attached first.
     */
    private final SliderBar[] sliders = new SliderBar[3];

    private boolean built;

    public RgbColorPicker(float width, float height) {
        super(width, height);
    }

    private void clampColor() {
        // The 0.1 lower bound keeps every channel above zero. For example, a red slider at 0.03
        // stores 0.1.
        color.r = MathUtils.clamp(color.r, 0.1f, 1);
        color.g = MathUtils.clamp(color.g, 0.1f, 1);
        color.b = MathUtils.clamp(color.b, 0.1f, 1);
    }

    private Image createSwatch(Color color) {
        Image image = new Image(Assets.M("settings/color-slot", "texture/menu/menu"));
        image.setColor(color);
        return image;
    }

    @Override
    protected void onContextAttached() {
        if (built) return;

        built = true;

        // y is passed to every SliderBar constructor. The three sliders sit at 115-unit offsets
        // left of, at, and right of the horizontal centre.
        float y = getHeight() - 135f;

        SliderBar slider = sliders[0] = new SliderBar(y, createSwatch(ColorPalette.redLabel), 0, 1) {

            @Override
            protected void onValueChanged(float value) {
                color.r = value;
                clampColor();
                notifyChanged();
            }
        };
        slider.setPosition(getWidth() / 2f - 115, getHeight() / 2f + 40f, Align.center);
        addActor(slider);

        slider = sliders[1] = new SliderBar(y, createSwatch(ColorPalette.greenLabel), 0, 1) {

            @Override
            protected void onValueChanged(float value) {
                color.g = value;
                clampColor();
                notifyChanged();
            }
        };
        slider.setPosition(getWidth() / 2f, getHeight() / 2f + 40f, Align.center);
        addActor(slider);

        slider = sliders[2] = new SliderBar(y, createSwatch(ColorPalette.blue), 0, 1) {

            @Override
            protected void onValueChanged(float value) {
                color.b = value;
                clampColor();
                notifyChanged();
            }
        };
        slider.setPosition(getWidth() / 2f + 115, getHeight() / 2f + 40f, Align.center);
        addActor(slider);
    }

    @Override
    public Array<Color> getColors() {
        // Builds a new Array of new Color255 objects on every call, so callers can modify the
        // result without touching later results.
        Array<Color> colors = new Array<>();
        colors.addAll(new Color255(240, 240, 240), new Color255(65, 65, 65),
                new Color255(245, 60, 0), new Color255(70, 170, 40), new Color255(0, 100, 240),
                new Color255(120, 60, 0), new Color255(245, 120, 0), new Color255(140, 0, 210),
                new Color255(255, 195, 0));
        return colors;
    }

    @Override
    public Color getCurrentColor() {
        clampColor();
        return color;
    }

    @Override
    public void applyColor(Color color) {
        if (color == null) return;

        sliders[0].setValue(color.r);
        sliders[1].setValue(color.g);
        sliders[2].setValue(color.b);

        clampColor();

        // Copies all four channels, alpha included, from the argument into the stored color.
        this.color.set(color);
    }
}
