/*
 * Shows one labelled number as a row, with wrapped description text on the left and the formatted
 * value right-aligned on the right, both in white. The child actors are built only in
 * onContextAttached, because their fonts are loaded through the attached context.
 */
package app.lormeren;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import app.util2.NumberUtils;
import theme.ColorPalette;

/**
 * Info card row for RP panel.
 */
public class RpCardRow extends BindableGroup {

	
	
	private final String label;
	private final int    value;
	
	public RpCardRow(float width, float height, String label, int value) {
		this.label  = label;
		this.value  = value;
		
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached()
	{
		Actor desc = new WrappedText(label, 0.55f, Align.left, false, new LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.whiteLabel));
		// The description takes 78.5% of the row width and the value label gets what is left minus
		// 10, so a 400-wide row gives 314 and 76.
		desc.setSize(getWidth() * 0.785f, getHeight());
		addActor(desc);
		desc.setPosition(15.0f, getHeight() / 2, Align.left);
		
		FitLabel value = new FitLabel(NumberUtils.formatNumber(this.value), new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		value.setSize(getWidth() - desc.getWidth() - 10, getHeight());
		value.setPosition(getWidth(), getHeight() / 2, Align.right);
		value.setAlignment(Align.center);
		value.setFontScale(0.5f);
		addActor(value);
	}

}
