/*
 * Back arrow group that, when clicked, plays a click sound if a state binding exists. It then
 * switches the MainMenu to the screen named by target, or to "home" when target is null. The arrow
 * image and the listener are built in onContextAttached from the size set in the constructor.
 */
package app.navigation;

import app.home.HomeScreen;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.menu2.ScreenFactory;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class BackButton extends BindableGroup {
	
	/**
	 * anchorX is the fraction of the width at which the arrow's center sits; scale is applied to
	 * the arrow and passed to its press listener.
	 */
	private final float anchorX, scale;
	private final String target;
	
	public BackButton(float width, float height, float anchorX, String target) {
		this(width, height, anchorX, target, 1f);
	}
	
	public BackButton(float width, float height, float anchorX, String target, float scale) {
		this.anchorX = anchorX;
		this.target = target;
		this.scale = scale;
		setSize(width, height);
		setOrigin(1);
	}
	
	@Override
	protected void onContextAttached() {
		Actor arrow = new Image(Assets.getRegion("navigation/back-button", "texture/menu/menu"));
		arrow.setPosition(getWidth() * anchorX, getHeight() / 2, 1);
		arrow.setTouchable(Touchable.disabled);
		arrow.setOrigin(1);
		arrow.setScale(scale);
		addActor(arrow);
		
		addListener(new ScalePressListener(arrow, scale) {
			@Override
			protected void onClicked() {
				if (stateBinding != null) {
					stateBinding.play2("audio/misc/button/click-2");
				}
				
				goHome();
			}
		});
	}

	/**
	 * Falls back to HomeScreen when ScreenFactory returns null for the path. viewModel must be a
	 * MainMenu for the cast to succeed.
	 */
	protected void goHome() {
		String path = this.target;
		if (path == null) {
			path = "home";
		}

		MenuPage screen = ScreenFactory.createScreen(path);
		if (screen == null) {
			screen = new HomeScreen();
		}
		((MainMenu)viewModel).switchScreen(screen, true);
	}
	
}
