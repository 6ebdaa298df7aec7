/*
 * Reset control for the right panel: an icon with a localized "reset" label, grouped and placed at
 * anchorX of the width and 10 units below the vertical center. A click anywhere on this group
 * plays a click sound if a state binding exists and then runs onReset. Everything is built in
 * onContextAttached.
 */
package app.navigation;

import app.menu.ScalePressListener;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ResetButton extends BindableGroup {

	private final Runnable onReset;
	private final float anchorX;
	
	public ResetButton(float width, float height, float anchorX, Runnable onReset) {
		this.anchorX = anchorX;
		this.onReset = onReset;
		setSize(width, height);
		setOrigin(1);
	}
	
	@Override
	protected void onContextAttached() {
		Actor arrow = new Image(Assets.getRegion("navigation/reset-button", "texture/menu/menu"));
		
		// Sized to the icon so that the label can be placed relative to it. Touch is disabled, so
		// hits fall through to this group's listener.
		ContextGroup button = new ContextGroup();
		button.setSize(arrow.getWidth(), arrow.getHeight());
		button.setOrigin(1);
		button.setPosition(getWidth() * anchorX, getHeight() / 2 - 10, 1);
		button.setTouchable(Touchable.disabled);
		addActor(button);
		
		button.addActor(arrow);
		
		FitLabel label = new FitLabel(Localization.getText("reset"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		label.setSize(button.getWidth() - 35, 55);
		// Align 4 is bottom: the 55-tall label's bottom edge sits 55 units up the icon, and the
		// label is 35 narrower than the icon.
		label.setPosition(button.getWidth() / 2, 55, 4);
		label.setTouchable(Touchable.disabled);
		label.setAlignment(Align.center);
		label.setFontScale(0.85f);
		button.addActor(label);
		
		addListener(new ScalePressListener(button) {
			@Override
			protected void onClicked() {
				if (stateBinding != null) {
					stateBinding.play2("audio/misc/button/click-2");
				}
				
				// NavLayout builds this button only when onReset is set; the check also covers a
				// null passed in directly.
				if (onReset != null) {
					onReset.run();
				}
			}
		});
	}
	
}
