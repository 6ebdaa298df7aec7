/*
 * Bar across the top of a MenuPage, with two tables over the same area. The right-aligned table
 * holds the booster timer, the coins bar and, for premium profiles, a subscription button. The
 * left-aligned table holds the side list panel, the friends button and, for other profiles, a
 * subscribe banner. Premium status is read once, in onContextAttached. A divider and a shadow
 * image mark the bar's bottom edge.
 */
package app.navigation;

import app.leaderboard.FriendsButton;
import app.leaderboard.SideListPanel;
import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.menu2.MenuPage;
import app.subscription.SubscribeBanner;
import app.subscription.SubscriptionButton;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.booster.BoosterTimer;
import ui.coins.CoinsBar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;
import app.GameApp;

public class TopNavBar extends BindableGroup {
	
	/**
	 * Both tables are null until onContextAttached, and the getters return null before then.
	 */
	private BindableTable topList;
	private BindableTable bottomList;

	/**
	 * Left gap for the bottom table, given by NavLayout from the left notch padding.
	 */
	private final float leftInset;
	
	public TopNavBar(float width, float height, float leftInset) {
		this.leftInset = leftInset;
		setSize(width, height);
		// Origin 16 is Align.right.
		setOrigin(16);
	}
	
	@Override
	protected void onContextAttached() {
		MenuPage page = (MenuPage)getParent();
		float scale = page.getScale();
		
		boolean isSubscribed = GameApp.getSessionManager().getProfile().isPremium();
		
		topList = new BindableTable();
		topList.align(Align.right);
		topList.setSize(getWidth(), getHeight());
		topList.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(topList);
		
		Cell<ScaledActorGroup> coinsCell = topList.add(new ScaledActorGroup(new BoosterTimer(), scale));
		// Gaps are multiplied by the page scale to match the scaled widgets: at scale 0.5 the
		// timer and coins get 60 units of right padding.
		coinsCell.padRight(120 * scale);
		coinsCell = topList.add(new ScaledActorGroup(new CoinsBar(), scale));
		coinsCell.padRight(120 * scale);
		
		if (isSubscribed) {
			Cell<ScaledActorGroup> cell = topList.add(new ScaledActorGroup(new SubscriptionButton(), scale));
			cell.padRight(40 * scale);
		}
		
		bottomList = new BindableTable();
		bottomList.align(Align.left);
		// The table is narrowed by leftInset and starts at it, so its content begins after the
		// inset.
		bottomList.setSize(getWidth() - leftInset, getHeight());
		bottomList.setPosition(leftInset, getHeight() / 2, Align.left);
		addActor(bottomList);
		
		Cell<ScaledActorGroup> bottomCell = bottomList.add(new ScaledActorGroup(new SideListPanel(), scale));
		bottomCell.padLeft(15 * scale);
		
		bottomCell = bottomList.add(new ScaledActorGroup(new FriendsButton(), scale));
		bottomCell.padLeft(10 * scale);
		
		if (!isSubscribed) {
			bottomCell = bottomList.add(new ScaledActorGroup(new SubscribeBanner(), scale));
			bottomCell.padLeft(25 * scale);
		}
		
		Actor divider = new LineDivider(getWidth() - 4);
		divider.setPosition(getWidth() / 2, 0, Align.center);
		addActor(divider);
		
		Image shadow = new Image(Assets.getRegion("scroll-menu-gradient", "texture/menu/menu"));
		shadow.setWidth(divider.getWidth());
		// The shadow's top edge sits on the divider's bottom, so it hangs below the bar.
		shadow.setPosition(divider.getX(Align.center), divider.getY(Align.bottom), Align.top);
		shadow.setName("shadow");
		addActor(shadow);
		
	}
	
	public BindableTable getBottomList() {
		return bottomList;
	}
	
	public BindableTable getTopList() {
		return topList;
	}
	
}
