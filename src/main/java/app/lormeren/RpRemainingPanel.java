/*
 * Draws a fixed 220 by 60 badge that shows the remaining RP balance as a localized sentence over a
 * blue background, and the whole panel ignores touches. The children are created once the context
 * is attached, since the font comes from it.
 */
package app.lormeren;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.BlueLabel;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

/**
 * Panel showing remaining RP balance.
 */
public class RpRemainingPanel extends BindableGroup {

	
	
	private final int remaining;
	
	public RpRemainingPanel(int remaining) {
		this.remaining = remaining;
		setSize(220.0f, 60.0f);
		setOrigin(Align.center);
		setTouchable(Touchable.disabled);
	}

	@Override
	protected void onContextAttached()
	{
		Actor blue = new BlueLabel(getWidth(), getHeight(), null);
		blue.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		blue.setTouchable(Touchable.disabled);
		addActor(blue);
		
		// The formatted number is passed as the argument of the rp-remaining text.
		FitLabel remainingLabel = new FitLabel(Localization.getText("rp-remaining", NumberUtils.formatNumber(remaining)), new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		// The label is 30 narrower than the panel, leaving 15 free on each side, and it is then
		// lifted 7 above the vertical centre.
		remainingLabel.setSize(getWidth() - 30, getHeight());
		remainingLabel.setPosition(getWidth() / 2, (getHeight() / 2) + 7, Align.center);
		remainingLabel.setAlignment(Align.center);
		remainingLabel.setFontScale(0.35f);
		addActor(remainingLabel);
	}

}
