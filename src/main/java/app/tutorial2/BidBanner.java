/*
 * Builds a fixed-layout scoreboard panel for a bid: a tiled background, win and loss headers, a
 * bid column on the left with caption, value and upper text, two team name blocks with subtitles,
 * and thin dividers that split it into a grid. The constructor only stores the strings and the
 * size. Every child actor is created in onContextAttached, at hard-coded pixel positions measured
 * mostly from the banner's top edge.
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

public class BidBanner extends ContextGroup
{
	final float margin = 15f;
	String bidValue, leftName, rightName, upperLabel, leftSubtitle, rightSubtitle;
	/**
	 * Kept so the tiled background is built with exactly the size given at construction.
	 */
	final float width, height;

	public BidBanner(float width, float height, String bidValue, String leftName, String rightName, String upperLabel, String leftSubtitle, String rightSubtitle)
	{
		this.bidValue = bidValue;
		this.leftName = leftName;
		this.rightName = rightName;
		this.upperLabel = upperLabel;
		this.leftSubtitle = leftSubtitle;
		this.rightSubtitle = rightSubtitle;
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
			// 10 / 2 is integer division giving 5, so the header's top sits 20 below the banner
			// top; x works out to 450 + 15 + 145 = 610.
			layout.setPosition(450 + margin + 145, getHeight() - margin - 10 / 2, Align.top);
			addActor(layout);

			{
				Actor actor = new Image(Assets.loadSpriteDrawable("logo/win-arrow", "texture/menu/menu"));
				layout.add(actor).padRight(7);
			}

			{
				Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel);
				Label label = new Label(Localization.getText("win"), labelStyle);
				// Arabic text draws at a smaller scale (0.8) than other languages (0.9).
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
			// 10 / 2f also gives 5, so this header lines up vertically with the win header; only
			// its x of 1030 differs.
			layout.setPosition(1030, getHeight() - margin - 10 / 2f, Align.top);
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

		// "BID"
		{
			FitLabel label = new FitLabel(Localization.getText("bid"), new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
			label.setAlignment(Align.center);
			label.setFontScale(0.9f);
			label.setSize(325, 75);
			// Top-left at (margin, full height) puts the caption flush with the banner top,
			// filling the 75 pixels below it.
			label.setPosition(margin, getHeight(), Align.topLeft);
			addActor(label);

			{
				FitLabel subLabel = new FitLabel(bidValue, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
				subLabel.setFontScale(0.9f);
				subLabel.setAlignment(Align.center);
				subLabel.setSize(325, 75);
				// Stacks under the caption: the caption's bottom is height - 75, so this value's
				// top lands at height - 100.
				subLabel.setPosition(margin, label.getY(Align.bottom) - 25, Align.topLeft);
				addActor(subLabel);
			}

			{
				FitLabel subLabel = new FitLabel(upperLabel, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
				subLabel.setFontScale(0.9f);
				subLabel.setAlignment(Align.center);
				subLabel.setSize(325, 75);
				// The new label still has y = 0, so its bottom reads 0 and its top is placed at 82
				// from the banner bottom whatever the height. It spans 7 to 82, around the lower
				// divider at 80.
				subLabel.setPosition(margin, subLabel.getY(Align.bottom) + 82, Align.topLeft);
				addActor(subLabel);
			}
		}

		// Team Names
		{
			{
				FitLabel label = new FitLabel(leftName, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
				label.setAlignment(Align.center);
				label.setSize(450, 80);
				// The name is shown as given, with no localization lookup, and its top is 100
				// below the banner top.
				label.setPosition(390, getHeight() - 100, Align.topLeft);
				addActor(label);

				{
					FitLabel subLabel = new FitLabel(leftSubtitle, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
					subLabel.setAlignment(Align.center);
					subLabel.setSize(390, 80);
					// Subtitle top goes 22 below the name's bottom (height - 180), that is at
					// height - 202.
					subLabel.setPosition(420, label.getY(Align.bottom) - 22, Align.topLeft);
					addActor(subLabel);
				}
			}

			{
				FitLabel label = new FitLabel(rightName, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
				label.setAlignment(Align.center);
				label.setSize(305, 80);
				label.setPosition(880, getHeight() - 100, Align.topLeft);
				addActor(label);

				{
					FitLabel subLabel = new FitLabel(rightSubtitle, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
					subLabel.setAlignment(Align.center);
					subLabel.setSize(280, 80);
					// The right subtitle sits 20 below its name, at height - 200, and is narrower
					// (280) than the name above it.
					subLabel.setPosition(900, label.getY(Align.bottom) - 20, Align.topLeft);
					addActor(subLabel);
				}
			}
		}

		Actor dividerHorizontal1 = new ThinDivider(getWidth() - margin * 2);
		// y = height - 80 separates the header row from the rest, and the second divider at y = 80
		// mirrors it from the bottom.
		dividerHorizontal1.setPosition(margin, getHeight() - margin - 65);
		addActor(dividerHorizontal1);

		Actor dividerHorizontal2 = new ThinDivider(getWidth() - margin * 2);
		dividerHorizontal2.setPosition(margin, margin + 65);
		addActor(dividerHorizontal2);

		Actor dividerVertical1 = new ThinDivider(getHeight() - margin * 2);
		// Rotating 90 degrees about the left edge turns the divider so its length, height - 30,
		// runs upward from y = margin. The dividers at x = 350 and 880 separate the bid, left-team
		// and right-team columns.
		dividerVertical1.setOrigin(Align.left);
		dividerVertical1.setRotation(90f);
		dividerVertical1.setPosition(350, margin);
		addActor(dividerVertical1);

		Actor dividerVertical2 = new ThinDivider(getHeight() - margin * 2);
		dividerVertical2.setOrigin(Align.left);
		dividerVertical2.setRotation(90f);
		dividerVertical2.setPosition(880, margin);
		addActor(dividerVertical2);
	}
}
