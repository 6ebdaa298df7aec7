/*
 * Builds a 181.5 by 66 back-arrow button with a localized leave label. A press-scale listener
 * calls onLeave on click. The base onLeave does nothing, so subclasses supply the action.
 */
package ui.menubuttons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;

public class LeaveButton extends ContextGroup {

	public LeaveButton() {
		setSize(181.5f, 66f);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		Image icon = new Image(context.loadSpriteDrawable("logo/back", "texture/game/game"));
		icon.setPosition(0, getHeight() / 2f, Align.left);
		// Icon and label ignore touches, so input is handled by the group and its listener.
		icon.setTouchable(Touchable.disabled);
		addActor(icon);

		FitLabel label = new FitLabel(Localization.getText("leave"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		label.setSize(getWidth() - icon.getWidth() - 8.25f, getHeight() / 2f);
		// The Arabic label sits higher, 15.18 above center instead of 8.
		if (Localization.getLanguage().equals("arb")) {
			label.setPosition(icon.getWidth() + 8.25f, getHeight() / 2f + 15.18f, Align.left);
		} else {
			label.setPosition(icon.getWidth() + 8.25f, getHeight() / 2f + 8f, Align.left);
		}
		label.setTouchable(Touchable.disabled);
		label.setAlignment(Align.left);
		label.setFontScale(.495f);
		addActor(label);

		// The current scale is passed as the rest scale the press animation returns to.
		addListener(new ScalePressListener(this, getScaleX()) {
			@Override
			protected void onClicked() {
				onLeave();
			}
		});
	}

	/**
	 * Empty hook; override to react to the click.
	 */
	protected void onLeave() {}

}
