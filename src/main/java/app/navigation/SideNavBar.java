/*
 * Vertical navigation bar along the right of a MenuPage. When attached, it adds a gradient, a
 * left-aligned table of items and a divider along its left edge. The items are the championship
 * live badge and four NavButtons, each marked compact when the parent page is that button's
 * screen. The public item methods edit the table, which is null until attachment.
 */
package app.navigation;

import app.championship5.ChampionshipScreen;
import app.championship5.LiveBadgeActor;
import app.home.HomeScreen;
import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.menu2.MenuPage;
import menu.popups.MenuScreen;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.store3.StoreScreen;
import multiplayer.lobby.MultiplayerScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class SideNavBar extends BindableGroup {
	
	/**
	 * Created in onContextAttached and null before it.
	 */
	private BindableTable itemList;
	
	public SideNavBar(float width, float height) {
		setSize(width, height);
		// Origin 16 is Align.right.
		setOrigin(16);
	}
	
	@Override
	protected void onContextAttached() {
		// The parent must be a MenuPage, as NavLayout arranges, or the cast throws.
		MenuPage page = (MenuPage)getParent();
		float scale = page.getScale();
		
		Actor gradient = new Image(Assets.getRegion("navigation/side-bar-gradient", "texture/menu/menu"));
		gradient.setSize(getWidth(), getHeight() * 1.5f);
		// The gradient is 1.5 times the bar's height and left-aligned (8) at the vertical center,
		// so it extends a quarter of the height past the top and the bottom.
		gradient.setPosition(0, getHeight() / 2, 8);
		gradient.setTouchable(Touchable.disabled);
		addActor(gradient);
		
		itemList = new BindableTable();
		itemList.setSize(getWidth(), getHeight());
		itemList.setPosition(getWidth() / 2, getHeight() / 2, 1);
		itemList.align(8);
		addActor(itemList);
		
		// Rows stack in the order they are added, so the badge sits above multiplayer, menu, store
		// and home. Each is wrapped so the page scale applies.
		addItem(new ScaledActorGroup(new LiveBadgeActor(page instanceof ChampionshipScreen), scale));
		addItem(new ScaledActorGroup(new NavButton(3, page instanceof MultiplayerScreen), scale));
		addItem(new ScaledActorGroup(new NavButton(2, page instanceof MenuScreen), scale));
		addItem(new ScaledActorGroup(new NavButton(1, page instanceof StoreScreen), scale));
		addItem(new ScaledActorGroup(new NavButton(0, page instanceof HomeScreen), scale));
		
		Actor divider = new LineDivider(getHeight() * 1.5f);
		divider.setOrigin(1);
		// Rotated about its center, the 1.5x-long line stands vertically along the bar's left
		// edge.
		divider.setPosition(0, getHeight() / 2, 1);
		divider.setRotation(90);
		addActor(divider);
		
	}
	
	public void addItem(Actor actor) {
		itemList.add(actor).row();
	}
	
	public void addItemWithDelay(Actor actor, float delay) {
		// The value is used as cell spacing around the actor.
		itemList.add(actor).space(delay).row();
	}
	
	public void clearItems() {
		itemList.clear();
	}
	
}
