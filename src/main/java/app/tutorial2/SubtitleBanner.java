/*
 * Displays an icon from the tutorial atlas beside one wrapped line of localized text, laid out
 * right to left when the language is Arabic and left to right otherwise. The size is fixed at
 * construction, and the style, image and label are built in onContextAttached. There labelStyle
 * must be created before createTextLabel is called, because that helper reads it.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;
import assets.Assets;

// Shows a line of subtitle
public class SubtitleBanner extends ContextGroup
{
	// layout
	final String text, imagePath;

	// components
	private Label.LabelStyle labelStyle;

	public SubtitleBanner(String imagePath, String text)
	{
		setSize(1530f, 65.75f);
		this.text = text;
		this.imagePath = imagePath;
	}

	/**
	 * Treats text as a localization key and builds the label through ArLabelUtils at the banner
	 * width. Its height becomes the preferred height times the scale, 0.95 for Arabic and 1.1
	 * otherwise, and non-Arabic text is top-left aligned.
	 */
	private Label createTextLabel(String text)
	{
		final boolean isArabic = Localization.getLanguage().equals("arb");
		float fontScale = (isArabic)? 0.95f : 1.1f;

		Label label = ArLabelUtils.createLabel(Localization.getText(text), labelStyle, getWidth(), (isArabic) ? 170 : 30, fontScale);
		label.setHeight(label.getPrefHeight() * fontScale);
		
		if (!isArabic)
			label.setAlignment(Align.topLeft);

		label.setFontScale(fontScale);

		return label;
	}

	@Override
	protected void onContextAttached()
	{
		labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
		Image image = new Image(Assets.loadSpriteDrawable(imagePath, "texture/tutorial/tutorial"));
		Label label = createTextLabel(text);
		// These settings override what the helper set: the label becomes 1410 wide, wraps, and
		// draws at scale 0.85.
		label.setWidth(1410);
		label.setWrap(true);
		label.setFontScale(0.85f);
		
		if (Localization.getLanguage().equals("arb"))
		{
			// Arabic: the image's right-middle point sits on the banner's right edge, and the
			// text's right edge sits 120 in from it at y = 40.
			image.setPosition(getWidth(), getHeight() / 2, Align.right);
			label.setPosition(getWidth() - 120, 40, Align.right);
			label.setAlignment(Align.right);
		}
		else
		{
			// Other languages keep the image at x = 0, centered vertically, and center the text 50
			// below the image top, 120 from the left.
			image.setY(getHeight() / 2, Align.left);
			label.setPosition(120, image.getTop() - 50, Align.left);
			label.setAlignment(Align.left);
		}

		addActor(image);
		addActor(label);
	}
}
