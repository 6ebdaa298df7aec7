/*
 * Help control for the right panel: a question icon near the top at anchorX of the width, with a
 * wrapped localized terms label below it. A click anywhere in the group plays a click sound if a
 * state binding exists, then opens the terms page through Gdx.net.openURI. Everything is built in
 * onContextAttached.
 */
package app.navigation;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.WrappedText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class TermsButton extends BindableGroup {
	
	private final float anchorX;
	
	public TermsButton(float width, float height, float anchorX) {
		this.anchorX = anchorX;
		setSize(width, height);
		setOrigin(1);
	}

	@Override
	protected void onContextAttached() {
		Actor question = new Image(Assets.getRegion("logo/question", "texture/menu/menu"));
		question.setOrigin(1);
		question.setScale(4 / 5f);
		// Align 2 is top, so the icon's top edge touches the group's top after it is scaled to 4/5
		// about its center.
		question.setPosition(getWidth() * anchorX, getHeight(), 2);
		question.setTouchable(Touchable.disabled);
		addActor(question);
		
		boolean isArabic = Localization.getLanguage().equals("arb");
		Actor termsLabel = new WrappedText(Localization.getText("terms-conditions"), 0.6f, Align.top, false, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-plane"), Color.LIGHT_GRAY));
		// Arabic text gets a box 200 wide instead of 170, with its top 50 units below the group's
		// top.
		termsLabel.setSize(140 + (isArabic ? 60 : 30), 75);
		termsLabel.setPosition(getWidth() * anchorX, getHeight() - 50, 2);
		termsLabel.setTouchable(Touchable.disabled);
		addActor(termsLabel);
		
		// Here the press listener targets the whole group, while ResetButton passes only its inner
		// group.
		addListener(new ScalePressListener(this) {
			@Override
			protected void onClicked() {
				if (stateBinding != null) {
					stateBinding.play2("audio/misc/button/click-1");
				}
				
				String path = "https://www.gamestudio.example/terms-conditions";
				Gdx.net.openURI(path);
			}
		});
	}
	
}
