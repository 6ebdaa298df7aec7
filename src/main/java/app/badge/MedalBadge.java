/*
 * Builds a badge whose contents depend on a tier string. When a context is attached, and again
 * whenever setTier receives a different value, rebuild clears the group's children, tints the main
 * menu background for the tier, and lays out a table holding a features panel and a subscription
 * list for that tier.
 */
package app.badge;

import app.menu2.MainMenu;
import app.subscription.features.FeaturesPanel;
import app.subscription3.SubscriptionList;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import theme.ColorPalette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import java.util.Objects;

public class MedalBadge extends BindableGroup {
	private String tier;

	public MedalBadge(float width, float height, String tier) {
		this.tier = tier;

		setSize(width, height);
		setOrigin(Align.center);
	}

	private void rebuild() {
		// Removing the old children first stops each rebuild from stacking another table on top of
		// the previous one.
		clear();

		// Only the exact string "silver" gets dark gray; every other tier, null included, gets
		// bronze.
		Color tint = "silver".equals(tier) ? ColorPalette.darkGray : ColorPalette.bronze;
		((MainMenu) viewModel).getBackground().setTint(tint);

		BindableTable content = new BindableTable();
		content.setSize(getWidth(), getHeight());
		content.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		addActor(content);
		// The two panels take about 65% and 35% of the content width, so together they fill the
		// whole row.
		content.add(new FeaturesPanel(content.getWidth() * .65f, content.getHeight(), tier));
		content.add(new SubscriptionList(content.getWidth() * .35000002f, content.getHeight(), tier));
	}

	@Override
	protected void onContextAttached() {
		rebuild();
	}

	public void setTier(String tier) {
		// The current tier may be null. An equal tier skips the rebuild.
		if (Objects.equals(this.tier, tier))
			return;

		this.tier = tier;

		rebuild();
	}
}
