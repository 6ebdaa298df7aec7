/*
 * Renders one streak goal as a single centered row: a tick for completed goals or a leading word,
 * the target count, a trailing word, the coin reward and a coin icon. For Arabic the "play" and
 * "days" texts swap places and padding widens from 3 to 8. Goals that are neither complete nor
 * marked preview get a red line through the row and a dimmed table.
 */
package app.streak;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.progress.GoalEntry;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

public class StreakDayCell extends BindableGroup {

	private final GoalEntry day;
	private final boolean preview;

	public StreakDayCell(float width, float height, GoalEntry day, boolean preview) {
		this.day = day;
		this.preview = preview;
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		boolean arabic = Localization.getLanguage().equals("arb");

		// Main Table.
		ContextTable table = new ContextTable();
		table.align(Align.center);
		table.setSize(getWidth(), getHeight());
		table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(table);

		// Added padding.
		float pad = arabic ? 8f : 3f;

		// Checkmark or leading word.
		if (day.isComplete()) {
			Image tick = new Image(context.loadSpriteDrawable("streak/bar-slot-1", "texture/menu/menu"));
			table.add(tick).size(37.5f).padRight(6).padTop(2);
		} else {
			FitLabel dayCountLabel = new FitLabel(Localization.getText(arabic ? "days" : "play").toUpperCase(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.LIGHT_GRAY));
			dayCountLabel.setFontScale(0.30f);
			table.add(dayCountLabel).padRight(pad);
		}

		// Day Count.
		FitLabel dayCountLabel = new FitLabel(NumberUtils.formatNumber(day.getTarget()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.WHITE));
		dayCountLabel.setFontScale(0.375f);
		table.add(dayCountLabel).padRight(pad);

		// Trailing word.
		FitLabel dayNameLabel = new FitLabel(Localization.getText(arabic ? "play" : "days").toUpperCase(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.LIGHT_GRAY));
		dayNameLabel.setFontScale(0.30f);
		table.add(dayNameLabel).padRight(pad);

		// Reward Value.
		FitLabel rewardLabel = new FitLabel("+" + NumberUtils.formatNumber(day.getReward()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins));
		rewardLabel.setFontScale(0.75f);
		table.add(rewardLabel);

		// Coins.
		Image coins = new Image(context.loadSpriteDrawable("logo/coins/coins", "texture/menu/menu"));
		// Coins are drawn at 0.375 of the sprite's own size.
		table.add(coins).size(coins.getWidth() * 0.375f, coins.getHeight() * 0.375f);

		// Underline.
		if (!day.isComplete() && !preview) {
			Actor underline = new Image(context.loadTexture("texture/pixel"));
			// Width and position depend on language. For a 340-wide cell the line is 180 wide from
			// x 0, or 150 wide from x 15 in Arabic, and it sits 2 or 5 units below mid-height.
			underline.setSize(getWidth() - 160 - (arabic ? 30 : 0), 3);
			underline.setColor(ColorPalette.redLabel);
			underline.getColor().a = 0.85f;
			underline.setPosition(arabic ? 15 : 0, getHeight() / 2 - (arabic ? 5 : 2), Align.left);
			addActor(underline);
			// Only the table is dimmed, so the line keeps its own alpha of 0.85.
			table.getColor().a = 0.75f;
		}
	}
}
