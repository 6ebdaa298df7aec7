/*
 * Draws a 140-high card for a manual edit entry. A translucent background holds the player's score
 * row on the right, a warning icon with the entry's time beside it, and a wrapped reason text
 * along the bottom left. Actors are built on context attach from context-loaded fonts and
 * textures.
 */
package ui.championship2;

import app.popup.PopupBackground;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import championship.EditEntry;

import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;

import app.profile.ChampionshipPlayerRow;
import app.ui.binding.BindableGroup;
import app.text.Localization;
import theme.ColorPalette;

public class ChampionshipWarningRow extends BindableGroup {

	private final EditEntry entry;

	public ChampionshipWarningRow(float width, EditEntry entry) {
		this.entry = entry;
		setSize(width, 140);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		Actor background = new PopupBackground(getWidth(), getHeight(), .2f, true, 5);
		background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		background.getColor().a = .55f;
		addActor(background);

		Actor player = new ChampionshipPlayerRow(400, 80f, entry.getScore(), true);
		player.setPosition(getWidth() - 60f, getHeight() / 2f, Align.right);
		player.setScale(1.25f);
		addActor(player);

		Actor gameTrophy = new Image(context.loadSpriteDrawable("championship/warning", "texture/menu/menu"));
		gameTrophy.setOrigin(Align.center);
		gameTrophy.setPosition(50f, getHeight() / 2f + 35f, Align.center);
		gameTrophy.setScale(0.8f);
		addActor(gameTrophy);

		FitLabel gameTime = new FitLabel(entry.getFormattedTime(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		gameTime.setAlignment(Align.left);
		gameTime.setSize(330f, 50f);
		// Placed relative to the warning icon's right edge and center, so it must follow the
		// icon's positioning; the edge uses the icon's unscaled width.
		gameTime.setPosition(gameTrophy.getX(Align.right) + 5f, gameTrophy.getY(Align.center) - 2.5f, Align.left);
		gameTime.setFontScale(0.65f);
		addActor(gameTime);

		// A null or empty reason falls back to the localized manual-edit text.
		String reason = entry.getReason() != null && !entry.getReason().isEmpty() ? entry.getReason() : Localization.getText("championship-manual-edit");

		WrappedText category = new WrappedText(reason, 0.6f, Align.left, false, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		// The reason box gets the width left beside the player row: for a 1000-wide row and a
		// 400-wide player row, 1000 - 400 - 130 = 470.
		category.setSize(getWidth() - player.getWidth() - 130f, 75);
		category.setPosition(15f, 7.5f, Align.bottomLeft);
		addActor(category);
	}

}
