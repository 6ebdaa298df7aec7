/*
 * Turns an incoming link string into in-game navigation. update polls the host for a link, stores
 * it with a timestamp and restarts the game. Later calls retry handleLink until it succeeds,
 * throws, or 15 seconds pass. handleLink reads the query, ignores expired links, may refresh the
 * profile, splits the path into segments and opens the matching screen or popup on the MainMenu.
 * Leaderboard links go through openLeaderboard. pendingLink and pendingSince are the only state
 * kept between calls.
 */
package app.deeplink;

import app.challenges.ChallengesPopup;
import app.championship5.ChampionshipScreen;
import app.core.GameBase;
import app.core.GameHost;
import app.core.Updatable;
import app.home.HomeScreen;
import app.leaderboard3.LeaderboardCategoryMenu;
import app.leaderboard3.LeaderboardScreen;
import app.leaderboard3.WeeklyLeaderboardScreen;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.menu2.ScreenFactory;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.profile4.PopupDialog;
import app.subscription.SubscriptionScreen;
import app.ui.popups.GameInvitePopup;
import ui.store2.StoreView;
import app.util2.QueryParser;
import logging.Log2;
import multiplayer.lobby.MultiplayerScreen;
import settings2.RestorePurchasesDialog;
import settings2.SettingsScreen;
import ui.profile3.ProfilePage;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public class DynamicLinkHandler implements Updatable {
	
	private final GameBase app;
	private final GameHost linkSource;
	/**
	 * Link waiting to be handled, or null when there is none; while it is set, update does not
	 * poll the host.
	 */
	private String pendingLink;
	/**
	 * Time in ms when pendingLink was stored, measured against the 15-second limit.
	 */
	private long pendingSince;

	public DynamicLinkHandler(GameBase app) {
		this.app = app;
		this.linkSource = app.getHost();
	}

	/**
	 * parts is the whole route, so index 0 is "leaderboard" and index 1 the type;
	 * "leaderboard/rp-weekly" opens the weekly screen. Unknown types fall back to the category
	 * menu and log an error. The cast relies on handleLink having checked for MainMenu.
	 */
	private void openLeaderboard(Array<String> parts) {
		MainMenu menu = (MainMenu)app.getScreen();
		
		if (parts.size == 1) {
			menu.showPopup(new LeaderboardCategoryMenu());
			return;
		}
		
		String leaderboardType = parts.get(1);
		
		switch (leaderboardType) {
		case "xp":
		case "win":
		case "king":
		case "rp":
			menu.showPopup(new LeaderboardScreen(leaderboardType));
			break;
		case "rp-weekly":
			menu.showPopup(new WeeklyLeaderboardScreen());
			break;
		default:
			menu.showPopup(new LeaderboardCategoryMenu());
			Log2.error("Unsupported leaderboard type: %s", leaderboardType);
			break;
		}
	}

	/**
	 * Each call either advances the pending link or polls for a new one, never both. After 15
	 * seconds the link is cleared, and handleLink(null) then returns true. Any throwable is logged
	 * and drops the link, so a bad link is not retried on every call.
	 */
	@Override
	public void update() {
		if (pendingLink != null) {
			try {
				// Give up on a link that could not be handled within 15 seconds
				if (TimeUtils.timeSinceMillis(pendingSince) >= 15000) {
					pendingLink = null;
				}
				if (handleLink(pendingLink)) {
					pendingLink = null;
				}
			} catch (Throwable ex) {
				Log2.error("Failed to handle dynamic path: %s", pendingLink);
				Log2.exception(ex);
				pendingLink = null;
			}
			return;
		}
		
		String link = linkSource.getPlatform();
		if (link != null && !link.isEmpty()) {
			pendingLink = link;
			pendingSince = TimeUtils.millis();
			// pendingLink is set before restartGame, so the following calls retry it instead of
			// polling the host again.
			linkSource.restartGame();
		}
	}
	
	/**
	 * Returns true when the link is consumed (null, empty route, handled or unknown target).
	 * Returns false, so update retries, when the current screen is not a MainMenu or the link has
	 * expired.
	 */
	public boolean handleLink(String link) {
		if (link == null) {
			return true;
		}
		
		Screen screen = app.getScreen();
		if (!(screen instanceof MainMenu)) {
			return false;
		}
		
		ObjectMap<String, String> query = QueryParser.parseQuery(link);
		
		if (query.containsKey("expiry")) {
			// expiry is in seconds: expiry=60 becomes 60000 ms. A non-numeric value throws
			// NumberFormatException, which update catches.
			long expiry = Long.parseLong(query.get("expiry")) * 1000L;
			
			// Ignore expired links
			if (TimeUtils.millis() > expiry) {
				// An expired link counts as not handled, so it stays pending until the 15-second
				// limit clears it.
				return false;
			}
		}
		
		// Only the presence of the key matters. The refresh runs only when the profile is ready,
		// and routing continues either way.
		if (query.containsKey("update")) {
			ProfileSessionManager sessions = app.getPrefs();
			if (sessions.isProfileReady()) {
				sessions.refreshProfile(null);
			}
		}
		
		// The query is cut off before the path is split: " /leaderboard/xp?update=1 " gives ["",
		// "leaderboard", "xp"]. A path made only of slashes gives an empty array.
		String[] parts = link.trim().split("\\?")[0].split("/");
		
		Array<String> route = new Array<>(parts);
		
		if (route.isEmpty()) {
			return true;
		}
		
		// Empty segments from leading or doubled slashes are removed so that route.first() is the
		// target: ["", "leaderboard", "xp"] becomes ["leaderboard", "xp"].
		for (Iterator<String> iter = route.iterator(); iter.hasNext(); ) {
			String item = iter.next();
			if (item == null || item.isEmpty()) {
				iter.remove();
			}
		}

		if (route.isEmpty()) {
			return true;
		}

		Log2.infof("Handling dynamic link: %s (%s + %s)", link, route, query);
		
		String target = route.first();
		
		switch (target) {
		case "page":
			// With only "page", route.get(1) throws and update drops the link. A page name that
			// ScreenFactory does not know opens HomeScreen.
			MenuPage menuPage = ScreenFactory.createScreen(route.get(1));
			if (menuPage == null) {
				menuPage = new HomeScreen();
			}
			
			((MainMenu)screen).openScreen(menuPage);
			break;
		case "coins":
			((MainMenu)screen).showPopup(new StoreView());
			break;
		case "championship":
			((MainMenu)screen).openScreen(new ChampionshipScreen());
			break;
		case "join-championship":
			((MainMenu)screen).openScreen(new ChampionshipScreen(2));
			break;
		case "multiplayer":
			((MainMenu)screen).openScreen(new MultiplayerScreen());
			break;
		case "challenges":
			((MainMenu)screen).showPopup(new ChallengesPopup());
			break;
		case "leaderboard":
			openLeaderboard(route);
			break;
		case "invite":
		// Both names open the invite popup with the second segment, which must be present.
		case "game-invite":
			((MainMenu)screen).showPopup(new GameInvitePopup(route.get(1)));
			break;
		case "account-settings":
			MainMenu menu = (MainMenu) screen;
			menu.openScreen(new ProfilePage(0));
			menu.showPopup(new PopupDialog());
			break;
		case "settings":
			((MainMenu)screen).showPopup(new SettingsScreen());
			break;
		case "restore-purchases":
			((MainMenu)screen).showPopup(new RestorePurchasesDialog(false));
			break;
		case "rp-matrix":
			((MainMenu)screen).showPopup(GameBase.resolve("rp-info-popup", PopupView.class));
			break;
		case "subscription":
			((MainMenu)screen).openScreen(new SubscriptionScreen());
			break;
		case "subscription-management":
			((MainMenu)screen).openScreen(new app.subscription2.SubscriptionScreen());
			break;
		case "restore-subscriptions":
			((MainMenu)screen).showPopup(new RestorePurchasesDialog(true));
			break;
		// Accepted with no navigation, so the link is consumed.
		case "open":
			break;
		default:
			// Unknown targets are logged but still return true, so they are not retried.
			Log2.error("Unsupported dynamic link: %s (%s + %s)", link, route, query);
			break;
		}

		return true;
	}
}
