/*
 * Draws a button card showing a coin amount beside a coin icon. While the reward is unclaimed it
 * shows a localized "earn" label and pulses. showReward rebuilds it with a check-mark image in
 * place of the label, then disables and dims it. onContextAttached builds the unclaimed layout and
 * starts the pulse.
 */
package rewards;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;
import ui.button.ButtonBase;
import ui.coins.CountingLabel;
import assets.Assets;

public class CoinRewardCard extends ButtonBase {

	private final int coins;

	public CoinRewardCard(float width, float height, int coins) {
		super(width, height, 1);
		this.coins = coins;
	}

	@Override
	protected void onContextAttached() {
		buildContents(false);
		setHighlighted(true);
	}

	/**
	 * setHighlighted resets alpha to 1, so the 0.5 alpha has to be set after that call to stay
	 * dimmed.
	 */
	protected void disableAndDim() {
		clearListeners();
		setTouchable(Touchable.disabled);
		setHighlighted(false);
		getColor().a = 0.5F;
	}

	/**
	 * Clearing children before rerunning the parent's setup lets showReward rebuild the card
	 * without stacking a second copy of each actor; half picks the check-mark layout instead of
	 * the earn label.
	 */
	protected void buildContents(boolean half) {
		clearChildren();
		super.onContextAttached();
		Image coinLogo = new Image(Assets.getRegion("logo/coins/coins", "texture/game/game"));
		coinLogo.setOrigin(Align.center);
		coinLogo.setScale(0.425F);
		// The coin icon is centered 25 units in from the right edge, at half height.
		coinLogo.setPosition(getWidth() - 25F, getHeight() / 2F, Align.center);
		coinLogo.setTouchable(Touchable.disabled);
		addActor(coinLogo);
		CountingLabel coinLabel = new CountingLabel("+" + NumberUtils.formatNumber(coins),
			new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins));
		coinLabel.setTouchable(Touchable.disabled);
		coinLabel.setFontScale(0.6F);
		coinLabel.setSize(75F, getHeight() - 10F);
		// The amount label is centered 15 units right of the card's middle.
		coinLabel.setPosition(getWidth() / 2F + 15F, getHeight() / 2F, Align.center);
		coinLabel.setAlignment(Align.center);
		addActor(coinLabel);
		if (half) {
			Image image = new Image(Assets.getRegion("logo/correct", "texture/game/game"));
			image.setSize(30F, 30F);
			image.setOrigin(Align.center);
			image.setScale(0.9F);
			image.setPosition(45F, getHeight() / 2F, Align.center);
			addActor(image);
		}
		else {
			FitLabel earnLabel = new FitLabel(Localization.getText("earn"),
				new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
			earnLabel.setTouchable(Touchable.disabled);
			earnLabel.setFontScale(0.6F);
			earnLabel.setSize(75F, getHeight() - 10F);
			earnLabel.setPosition(5F, getHeight() / 2F, Align.left);
			earnLabel.setAlignment(Align.center);
			addActor(earnLabel);
		}
	}

	/**
	 * Clearing actions and resetting alpha and scale first means repeated calls never stack pulse
	 * loops. Each highlight cycle waits 2 s, scales up to 1.05 over 0.05 s and back over 0.05 s,
	 * about 2.1 s in all.
	 */
	protected void setHighlighted(boolean highlighted) {
		clearActions();
		getColor().a = 1F;
		setScale(1F);
		if (highlighted) {
			addAction(Actions.forever(Actions.sequence(
				Actions.delay(2F),
				Actions.scaleTo(1.05F, 1.05F, 0.05F),
				Actions.scaleTo(1F, 1F, 0.05F)
			)));
		}
	}

	/**
	 * Rebuild first, then disable, so the dimmed alpha is the last value applied.
	 */
	protected void showReward() {buildContents(true);disableAndDim();}

}
