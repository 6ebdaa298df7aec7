/*
 * Draws a sky-blue localized "send feedback" text link with a 2-high underline drawn from a pixel
 * texture. Underline length and height are tuned per language. A click plays a sound and adds a
 * FeedbackScreen to the stage.
 */
package ui.menubuttons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.feedback.FeedbackScreen;
import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import game.screen.BaseGameScreen;
import theme.ColorPalette;

public class SendFeedbackButton extends BindableGroup {

	public SendFeedbackButton() {
		setSize(220f, 50f);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		FitLabel label = new FitLabel(Localization.getText("send-feedback"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.skyBlue));
		label.setSize(getWidth(), getHeight());
		label.setTouchable(Touchable.disabled);
		label.setAlignment(Align.center);
		label.setFontScale(.25f);
		addActor(label);

		// Trims the underline per language: on a 220-wide button it is 140 long for arb, 170 for
		// frn and 155 otherwise.
		float lineWidth = Localization.getLanguage().equals("arb") ? -30f : (Localization.getLanguage().equals("frn") ? 0 : -15f);

		// Lowers the underline by 5 for arb and 2.5 for frn; other languages keep it centered at y
		// 10.
		float lineYDiff = Localization.getLanguage().equals("arb") ? -5f : (Localization.getLanguage().equals("frn") ? -2.5f : 0);

		Image line = new Image(context.loadTexture("texture/pixel"));
		line.setSize(getWidth() - 50f + lineWidth, 2f);
		line.setColor(ColorPalette.skyBlue);
		line.setPosition(getWidth() / 2f, 10f + lineYDiff, Align.center);
		addActor(line);

		addListener(new ScalePressListener(this, getScaleX()) {
			@Override
			protected void onClicked() {
				// The stage call casts viewModel to BaseGameScreen, so this button must be bound
				// under such a screen.
				SendFeedbackButton.this.stateBinding.play2("audio/misc/button/click-1");
				((BaseGameScreen) SendFeedbackButton.this.viewModel).addStageActor(new FeedbackScreen());
			}
		});
	}

}
