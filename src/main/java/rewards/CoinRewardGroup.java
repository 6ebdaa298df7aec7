/*
 * Shows a coin reward: a coin icon with a fading glow next to a counting label, plus an optional
 * bonus card when bonus is positive. Clicking the card disables it, then asks the parent
 * RewardPanel to show a rewarded ad. Once that finishes, the callback plays a sound, switches the
 * card to its claimed look, counts the label up from coins to coins plus bonus, and shows the
 * glow. The parent must be a RewardPanel for the click to work.
 */
package rewards;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.hud.RewardPanel;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.util2.NumberUtils;
import theme.ColorPalette;
import ui.coins.CountingLabel;
import assets.Assets;

public class CoinRewardGroup extends BindableGroup {

	private final int bonus;

	private final int coins;

	private final boolean doubled;

	public CoinRewardGroup(float width,
						   float height,
						   int coins,
						   boolean doubled,
						   int bonus) {
		this.coins = coins;
		this.doubled = doubled;
		this.bonus = bonus;
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		// With a bonus card present, the icon row moves up 20 units and the card down 20 units to
		// make room.
		float yModifier = bonus > 0 ? 20F : 0F;
		// doubled selects the "-double" variants of both the icon and glow regions.
		Image logo = new Image(Assets.getRegion("logo/coins/coins" + (doubled ? "-double" : ""), "texture/game/game"));
		logo.setOrigin(Align.center);
		logo.setScale(0.7F);
		final Image glow = new Image(Assets.getRegion("logo/coins/coins-glow" + (doubled ? "-double" : ""), "texture/game/game"));
		glow.setOrigin(Align.center);
		glow.setScale(0.7F);
		// For zero or negative coins the glow stays hidden until a bonus is claimed.
		glow.setVisible(coins > 0);
		glow.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.85F), Actions.fadeOut(3F))));
		ContextGroup logoGroup = new ContextGroup();
		logoGroup.setSize(61F, 65F);
		logoGroup.addActor(logo);
		logo.setPosition(logoGroup.getWidth() / 2F, logoGroup.getHeight() / 2F, Align.center);
		logoGroup.addActor(glow);
		glow.setPosition(logoGroup.getWidth() / 2F, logoGroup.getHeight() / 2F, Align.center);
		// The leading "+" appears only for positive amounts.
		final CountingLabel label = new CountingLabel((coins > 0 ? "+" : "") + NumberUtils.formatNumber(coins),
			new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins));
		label.setTargetWidth(100F);
		label.setFontScale(0.8F);
		label.setPrefix("+");
		ContextTable table = new ContextTable();
		table.align(Align.center);
		table.setSize(getWidth() - 20F, getHeight() / 2F);
		table.setPosition(getWidth() / 2F, getHeight() / 2F + yModifier, Align.center);
		table.setTouchable(Touchable.disabled);
		addActor(table);
		table.add(logoGroup);
		table.add(label);
		if (bonus > 0) {
			CoinRewardCard card = new CoinRewardCard(getWidth() - 20F, 40F, bonus) {
				@Override
				protected void onClick() {
					// Disabled before the ad starts, so a second click cannot request another ad.
					disableAndDim();
					CoinRewardGroup.this.runOnParent(new Runnable() {
						@Override
						public void run() {
							stateBinding.play2("audio/misc/buy");
							showReward();
							// For example, 50 coins with a 25 bonus count from 50 to 75 over 0.75
							// s.
							label.animateTo(CoinRewardGroup.this.coins, CoinRewardGroup.this.coins + CoinRewardGroup.this.bonus, 0.75F);
							glow.setVisible(true);
						}
					});
				}
			};
			card.setPosition(getWidth() / 2F, getHeight() / 2F - 7.5F - yModifier, Align.center);
			addActor(card);
		}
	}

	/**
	 * Casts the parent to RewardPanel; any other parent throws ClassCastException here.
	 */
	protected void runOnParent(final Runnable runnable) {
		((RewardPanel) getParent()).showRewardedAdThen(runnable);
	}

}
