/*
 * Builds a WrappedText from the attribute map of a label tag, removing each attribute it reads so
 * the map keeps only the entries it did not handle. create requires a font, and derives style,
 * color, background, alignment and scale from the optional attributes. The text goes through
 * joinFormatted and formatSegment, which resolve localization keys and apply one optional format
 * argument.
 */
package app.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import app.assets.AssetProvider;
import app.text.Localization;
import scene.markup.AlignmentParser;
import scene.markup.ColorParser;
import ui.builder.ActorFactory;

public class LabelParser implements ActorFactory<WrappedText>
{
	// Segments joined with '+' are formatted one by one and concatenated
	private String joinFormatted(String s, String textArgs)
	{
		if (s == null)
			return "";

		if (!s.contains("+"))
			return formatSegment(s, textArgs);

		StringBuilder buffer = new StringBuilder();

		String[] tokens = s.split("\\+");

		for (String token : tokens)
			buffer.append(formatSegment(token, textArgs));

		return buffer.toString();
	}

	private String formatSegment(String segment, String textArgs)
	{
		if (segment == null)
			return "";

		// When present, textArgs is the only format argument and is shared by every segment.
		String[] args = null;

		if (textArgs != null)
			args = new String[] { textArgs };

		// A leading '@' marks a localization key
		if (segment.startsWith("@"))
			return Localization.getText(segment.substring(1), args);
		
		// Plain segments still go through String.format, so a literal percent sign must be written
		// as %%.
		return String.format(segment, (Object[]) args);
	}

	@Override
	public WrappedText create(ObjectMap<String, String> mappedParams, AssetProvider assetProvider)
	{
		String text = mappedParams.remove("text");
		String textArgs = mappedParams.remove("textArgs");
		String font = mappedParams.remove("font");
		String fontColor = mappedParams.remove("fontColor");
		String fontScale = mappedParams.remove("fontScale");
		String background = mappedParams.remove("background");
		// Boolean.parseBoolean returns false for a missing attribute, so markup and autoHeight are
		// off unless set to true.
		boolean markupEnabled = Boolean.parseBoolean(mappedParams.remove("markupEnabled"));
		String labelAlign = mappedParams.remove("labelAlign");
		boolean fitHeight = Boolean.parseBoolean(mappedParams.remove("autoHeight"));
		int alignment = (labelAlign == null) ? Align.center : AlignmentParser.parseAlignment(labelAlign);
		
		// Font is the only required attribute, and this check runs before any asset is loaded.
		if (font == null) throw new LayoutException("Label tag must contain a font");

		// The markup flag is set on the loaded BitmapFont's data, so it applies to every label
		// drawing with that same font instance. With markup on, fontColor stays null and colors
		// come from the markup. Otherwise the parsed color, or white, is copied so later tinting
		// cannot change the shared constant.
		Label.LabelStyle labelStyle = new Label.LabelStyle();

		// Load the font and apply it to the label style
		BitmapFont bitmapFont = labelStyle.font = assetProvider.loadFont(font);
		
		// Enable markup on the font
		if (markupEnabled)
			bitmapFont.getData().markupEnabled = true;

		// Load the color and apply it to the label style (if no markup)
		labelStyle.fontColor = (markupEnabled) ? null : ((fontColor != null) ? ColorParser.parseColor(fontColor) : Color.WHITE).cpy();

		// Load the background and apply it to the label style
		if (background != null)
			labelStyle.background = assetProvider.loadRegionDrawable(background);
		else
			labelStyle.background = null;

		// fontScale defaults to 1, and a non-numeric value makes Float.parseFloat throw
		// NumberFormatException.
		WrappedText label = new WrappedText(
			joinFormatted(text, textArgs),
			(fontScale == null) ? 1f : Float.parseFloat(fontScale),
			alignment,
			fitHeight,
			labelStyle
		);

		return label;
	}
}
