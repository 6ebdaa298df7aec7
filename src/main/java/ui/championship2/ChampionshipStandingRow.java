/*
 * Draws one championship game entry as a 200-high card. A translucent background holds a trophy,
 * the game name and time on the left, and the player's score row on the right with a position cell
 * above it. The position cell shows a dash, a rank label or a win/lose (king/kooz in estimation
 * mode) icon, depending on the entry. Abandoned entries get an abandoned badge and dimmed
 * contents; others get a scores button that opens a popup for the entry's data URL. All actors are
 * built on context attach, since fonts and textures come from the context.
 */
package ui.championship2;

import app.popup.PopupBackground;
import app.popup.PopupView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import championship.GameEntry;

import app.ui.widget.FitLabel;

import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.profile.ChampionshipPlayerRow;
import app.ui.context.ContextTable;
import app.ui.binding.BindableGroup;
import app.core.GameBase;
import app.text.Localization;
import theme.ColorPalette;

public class ChampionshipStandingRow extends BindableGroup {

	/**
	 * Entry shown by this row; read only while building children and when the scores button is
	 * pressed.
	 */
	private final GameEntry standing;

	public ChampionshipStandingRow(float width, GameEntry standing) {
		this.standing = standing;
		setSize(width, 200);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		Actor background = new PopupBackground(getWidth(), getHeight(), .2f, true, 5);
		background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		// Background alpha is lowered so the card reads as a translucent panel.
		background.getColor().a = .55f;
		addActor(background);

		Actor gameTrophy = new Image(context.loadSpriteDrawable("championship/trophy-mini-2", "texture/menu/menu"));
		gameTrophy.setOrigin(Align.center);
		gameTrophy.setScale(0.95f);
		gameTrophy.setPosition(50f, getHeight() / 2f + 40f, Align.center);
		addActor(gameTrophy);

		FitLabel gameName = new FitLabel(standing.getName(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.amber));
		gameName.setAlignment(Align.left);
		gameName.setSize(330f, 50f);
		gameName.setPosition(100f, getHeight() / 2f + 65f, Align.left);
		gameName.setFontScale(0.55f);
		addActor(gameName);

		FitLabel gameTime = new FitLabel(standing.getFormattedTime(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		gameTime.setAlignment(Align.left);
		gameTime.setSize(330f, 50f);
		gameTime.setPosition(100f, getHeight() / 2f + 15f, Align.left);
		gameTime.setFontScale(0.65f);
		addActor(gameTime);

		Actor player = new ChampionshipPlayerRow(400, 80f, standing.getScore(), true);
		player.setPosition(getWidth() - 60f, getHeight() / 2f - 30f, Align.right);
		player.setScale(1.25f);
		addActor(player);

		ContextTable standingTable = new ContextTable();
		standingTable.align(Align.left);
		standingTable.setSize(250f, 65f);
		// Anchors on the player row's already set position, so it must stay after that placement.
		// Example: the player's y is 100 - 30 - 40 = 30, so its unscaled top is 110 and the
		// table's bottom sits at 125.
		standingTable.setPosition(player.getX() - 45f, player.getY(Align.top) + 15f, Align.bottomLeft);
		addActor(standingTable);

		FitLabel standingLabel = new FitLabel(Localization.getText("championship-position") + ":", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		standingLabel.setFontScale(0.7f);
		standingTable.add(standingLabel).spaceRight(10f);

		// A dash is shown for abandoned entries and for entries whose rank points are zero,
		// whatever the rank.
		if (!standing.isAbandoned() && standing.getScore().getRankPoints() != 0) {
			// Ranks 0 and 3 get an icon instead of text: 0 maps to king or win, 3 to kooz or lose.
			if (standing.getRank() != 0 && standing.getRank() != 3) {
				FitLabel standingLabel2 = new FitLabel(standing.getRankLabel(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
				standingLabel2.setFontScale(.85f);
				standingTable.add(standingLabel2);
			} else {
				String type;
				if (GameBase.isEstimation()) {
					type = standing.getRank() == 0 ? "king" : "kooz";
				} else {
					type = standing.getRank() == 0 ? "win" : "lose";
				}
				// The sprite name is built from the chosen type, e.g. rank 0 outside estimation
				// gives "logo/win-mini".
				Actor standingIcon = new Image(context.loadSpriteDrawable("logo/" + type + "-mini", "texture/menu/menu"));
				standingIcon.setScale(1f);
				// The cell is sized to the image's scaled size; with scale 1 this is its natural
				// size.
				standingTable.add(standingIcon).size(standingIcon.getWidth() * standingIcon.getScaleX(), standingIcon.getHeight() * standingIcon.getScaleY()).padTop(3.5f);
			}
		} else {
			FitLabel standingLabel2 = new FitLabel("-", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
			standingLabel2.setFontScale(.85f);
			standingTable.add(standingLabel2);
		}

		// Abandoned entries dim every content actor to 0.7 alpha except the background, and get no
		// scores button.
		if (standing.isAbandoned()) {
			Actor gameTrophy2 = new Image(context.loadSpriteDrawable("championship/abandoned", "texture/menu/menu"));
			gameTrophy2.setOrigin(Align.left);
			gameTrophy2.setPosition(100, 10, Align.bottomLeft);
			gameTrophy2.setScale(0.9f);
			addActor(gameTrophy2);
			gameTrophy.getColor().a = .7f;
			gameName.getColor().a = .7f;
			gameTime.getColor().a = .7f;
			player.getColor().a = .7f;
			standingTable.getColor().a = .7f;
		} else {
			// The press handler casts viewModel to MainMenu, so this row must be bound under a
			// MainMenu view model.
			Actor scores = new NotificationButton(400f, 65f, 5, "scores", "logo/scores", .75f) {
				@Override
				protected void onPressed() {
					((MainMenu) viewModel).showPopup(GameBase.resolve("scores-popup", PopupView.class, standing.getDataUrl()));
				}
			};
			scores.setPosition(25, 20, Align.bottomLeft);
			addActor(scores);
		}
	}

}
