/*
 * Navigation tile whose index picks its icon and label key through NavLabels and, when not
 * compact, its destination screen. onContextAttached builds a SkinnedButton with the icon. For
 * index 1 it adds a pulsing badge when StoreSeenTracker reports new items. SideNavBar sets compact
 * when the page is already the tile's screen. Compact tiles are taller, show a localized label
 * underneath and ignore presses. Index 3 opens MultiplayerScreen on top of the current screen; the
 * other indices replace it.
 */
package app.navigation;

import app.championship5.ChampionshipScreen;
import app.home.HomeScreen;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import menu.popups.MenuScreen;
import app.ui.binding.BindableGroup;
import ui.store3.StoreScreen;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;
import multiplayer.lobby.MultiplayerScreen;
import store.StoreSeenTracker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class NavButton extends BindableGroup {
	
	/**
	 * 0 home, 1 store, 2 menu, 3 multiplayer, 4 championship; any other value opens nothing.
	 */
	protected final int index;
	protected final boolean compact;
	
	public NavButton(int index, boolean compact) {
		this.index = index;
		this.compact = compact;
		
		// Compact tiles are 80 units taller: the button is 30 shorter than the tile and the label
		// fills that bottom 30.
		setSize(188, compact ? 268 : 188);
		setOrigin(1);
	}
	
	private void openTarget() {
		// A compact tile stands for the page already shown, so presses do nothing.
		if (compact) {
			return;
		}
		
		MainMenu menu = (MainMenu)viewModel;
		switch (index) {
		case 0:
			menu.switchScreen(new HomeScreen(), true);
			break;
		case 1:
			menu.switchScreen(new StoreScreen(), true);
			break;
		case 2:
			menu.switchScreen(new MenuScreen(), true);
			break;
		case 3:
			menu.openScreen(new MultiplayerScreen());
			break;
		case 4:
			menu.switchScreen(new ChampionshipScreen(1), true);
			break;
		}
	}
	
	@Override
	protected void onContextAttached() {
		String key = NavLabels.getKey(index);
		
		SkinnedButton button = new SkinnedButton(getWidth(), getHeight() - (compact ? 30 : 0), compact ? 14 : 13) {
			@Override
			protected void onPressed() {
				openTarget();
			}
		};
		button.setPosition(getWidth() / 2, getHeight(), Align.top);
		addActor(button);
		
		Actor icon = new Image(Assets.getRegion(String.format("navigation/%s-icon", key), "texture/menu/menu"));
		icon.setPosition(button.getWidth() / 2, button.getHeight() / 2, Align.center);
		
		// The store icon is moved 5 units left of center.
		if (index == 1) {
			icon.moveBy(-5, 0);
		}
		
		icon.setTouchable(Touchable.disabled);
		icon.setOrigin(1);
		icon.setScale(compact ? 1 : 0.85f);
		button.addActor(icon);
		
		// The badge appears only on the non-compact store tile. It loops forever, dimming to 0.75
		// alpha and back over 0.5 s between two 0.5 s pauses, so each cycle lasts 1.5 s.
		if (index == 1 && !compact && StoreSeenTracker.hasNewItems()) {
			Image newItem = new Image(Assets.getRegion("store/logo/new-alert", "texture/menu/menu"));
			newItem.setPosition(getWidth() - 5, getHeight() - 5, Align.topRight);
			newItem.setTouchable(Touchable.disabled);
			newItem.setOrigin(1);
			addActor(newItem);
			
			newItem.addAction(
				Actions.forever(
					Actions.sequence(
						Actions.delay(0.5f),
						Actions.alpha(0.75f, 0.25f),
						Actions.alpha(1f, 0.25f),
						Actions.delay(0.5f)
					)
				)
			);
		}
		
		if (compact) {
			FitLabel label = new FitLabel(Localization.getText(key.toLowerCase()), new Label.LabelStyle(
				Assets.getFont("font/menu/exo-bold-outline"),
				ColorPalette.whiteLabel
			));
			label.setSize(getWidth() - 15, 30);
			label.setTouchable(Touchable.disabled);
			label.setAlignment(Align.center);
			
			// Arabic text sits 6 units above the bottom instead of 2.
			boolean arabic = Localization.getLanguage().equals("arb");
			label.setPosition(getWidth() / 2, arabic ? 6 : 2, Align.bottom);
			label.setFontScale(0.9f);
			
			addActor(label);
		}
	}

}
