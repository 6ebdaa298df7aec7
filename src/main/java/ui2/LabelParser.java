/*
 * Builds a Label from the text, font, color and background attributes, removing each one from the
 * map. The font is required, and a LayoutException is thrown without it.
 */
package ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import app.assets.AssetProvider;
import scene.markup.ColorParser;
import scene.markup.TextFormatter;
import ui.builder.ActorFactory;

public class LabelParser implements ActorFactory<Label> {

    @Override
    public Label create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        String text = attributes.remove("text");
        String textArgs = attributes.remove("textArgs");
        String fontName = attributes.remove("font");
        String fontColor = attributes.remove("fontColor");
        String background = attributes.remove("background");
        // A missing key gives null, which parseBoolean turns into false, so markup is off unless
        // set to "true".
        boolean markupEnabled = Boolean.parseBoolean(attributes.remove("markupEnabled"));

        if (fontName == null) {
            throw new LayoutException("Label tag must contain a font");
        }

        Label.LabelStyle style = new Label.LabelStyle();

        BitmapFont font = style.font = assetProvider.loadFont(fontName);
        if (markupEnabled) {
            font.getData().markupEnabled = true;
        }
        // With markup the colors come from the text itself
        style.fontColor = (markupEnabled ? null : (fontColor != null ? ColorParser.parseColor(fontColor) : Color.WHITE).cpy());
        // A missing background leaves the label with no background drawable.
        style.background = (background != null ? assetProvider.loadRegionDrawable(background) : null);

        // text and textArgs are null when their keys are absent; how they combine is left to
        // TextFormatter.
        return new Label(TextFormatter.format(text, textArgs), style);
    }
    
}
