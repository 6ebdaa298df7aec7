/*
 * Lays out a row with a multiplier badge, a localized used caption and the formatted total,
 * positioned by fractions of the row width once the context is attached and fonts can be loaded.
 */
package app.lormeren;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.multiplier.MultiplierBadge;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

/**
 * Row showing an RP multiplier and the amount used with it.
 */
public class RpUsageRow extends BindableGroup {

	
	
	private final int multiplier;
	private final int total;
	
	public RpUsageRow(float width, float height, int multiplier, int total) {
		this.multiplier = multiplier;
		this.total      = total;
		
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached()
	{
		// A multiplier of 3 gives the badge text x3.
		String tag = "x" + multiplier;
		
		Actor value = new MultiplierBadge(tag, true);
		// The badge is centred at 23% of the width and 5 above the middle, then drawn at 0.4
		// scale.
		value.setPosition(getWidth() * 0.23f, (getHeight() / 2) + 5, Align.center);
		value.setTouchable(Touchable.disabled);
		value.setScale(0.4f);
		addActor(value);
		
		FitLabel used = new FitLabel (Localization.getText("rp-used"), new LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.whiteLabel));
		used.setSize(150.0f, getHeight());
		// The caption is a fixed 150 wide and starts at 33% of the width, while the total is 200
		// wide and ends at the right edge; in a 600-wide row these span 198 to 348 and 400 to 600.
		used.setPosition(getWidth() * 0.33f, getHeight() / 2, Align.left);
		used.setAlignment(Align.left);
		used.setFontScale(0.6f);
		addActor(used);
		
		FitLabel value2 = new FitLabel (NumberUtils.formatNumber(total), new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		value2.setSize(200.0f, getHeight());
		value2.setPosition(getWidth(), getHeight() / 2, Align.right);
		value2.setAlignment(Align.center);
		value2.setFontScale(0.5f);
		addActor(value2);
	}

}
