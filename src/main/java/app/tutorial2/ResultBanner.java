/*
 * Builds a two-column result panel: a tiled background, win and loss headers each centered on a
 * quarter of the width, a localized team label under each, one horizontal divider below the
 * headers and one vertical divider down the middle. The constructor only stores the texts and the
 * size. Children are created in onContextAttached at positions derived from the banner's width, so
 * the columns follow the width given.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import app.menu.ThinDivider;
import theme.ColorPalette;
import assets.Assets;

public class ResultBanner extends ContextGroup
{
	final float margin = 15f;
	String leftText, rightText;
	final float width, height;

	public ResultBanner(float width, float height, String leftText, String rightText)
	{
		this.leftText = leftText;
		this.rightText = rightText;
		this.width = width;
		this.height = height;

		setSize(width, height);
	}

	@Override
	protected void onContextAttached()
	{
		addActor(new TiledBackground(width, height, Align.top));

		// "WIN"
		{
			ContextTable layout = new ContextTable();
			layout.setSize(150, 40);
			// Top-center at width / 4 - 5 (10 / 2 is integer 5); for a width of 1200 that is x =
			// 295, with the top at height - 20.
			layout.setPosition(getWidth() / 4 - 10 / 2, getHeight() - margin - 10 / 2, Align.top);
			addActor(layout);

			{
				Actor actor = new Image(Assets.loadSpriteDrawable("logo/win-arrow", "texture/menu/menu"));
				layout.add(actor).padRight(7);
			}

			{
				Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
				Label label = new Label(Localization.getText("win"), labelStyle);
				if (Localization.getLanguage().equals("arb"))
					label.setFontScale(0.8f);
				else
					label.setFontScale(0.9f);

				layout.add(label).padBottom(10);
			}
		}

		// "LOSS"
		{
			ContextTable layout = new ContextTable();
			layout.setSize(150, 40);
			// Mirrors the win header: width - width / 4 - 5 gives x = 895 for a width of 1200.
			layout.setPosition(getWidth() - getWidth() / 4 - 10 / 2, getHeight() - margin - 10 / 2f, Align.top);
			addActor(layout);

			{
				Actor actor = new Image(Assets.loadSpriteDrawable("logo/loss-arrow", "texture/menu/menu"));
				layout.add(actor).padRight(7);
			}

			{
				Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
				Label label = new Label(Localization.getText("loss"), labelStyle);
				if (Localization.getLanguage().equals("arb"))
					label.setFontScale(0.8f);
				else
					label.setFontScale(0.9f);

				layout.add(label).padBottom(10);
			}
		}

		// Team names
		{
			{
				// Both texts are localization keys looked up here, not display strings as in the
				// bid banner.
				FitLabel label = new FitLabel(Localization.getText(leftText), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
				label.setAlignment(Align.center);
				label.setSize(420, 80);
				label.setPosition(margin, getHeight() - 75, Align.topLeft);
				addActor(label);
			}

			{
				FitLabel label = new FitLabel(Localization.getText(rightText), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
				label.setAlignment(Align.center);
				label.setSize(420, 80);
				// Subtracting 420 + 15 keeps the right label's right edge the same 15 from the
				// border as the left label's left edge.
				label.setPosition(getWidth() - (420 + 15), getHeight() - 75, Align.topLeft);
				addActor(label);
			}
		}

		Actor dividerHorizontal1 = new ThinDivider(getWidth() - margin * 2);
		dividerHorizontal1.setPosition(margin, getHeight() - margin - 65);
		addActor(dividerHorizontal1);

		Actor dividerVertical1 = new ThinDivider(getHeight() - margin * 2);
		dividerVertical1.setOrigin(Align.left);
		dividerVertical1.setRotation(90f);
		// At half the width it separates the two quarter-centered columns; rotation about the left
		// edge makes it run upward from y = margin.
		dividerVertical1.setPosition(getWidth() / 2, margin);
		addActor(dividerVertical1);
	}
}
