/*
 * Decides when an interstitial is loaded and when showing one is allowed, using remote-config
 * thresholds for menu page counts, a minimum gap between interstitials and a wait after the last
 * recorded showing. Menu navigation and game ends come in through onMenuPageChanged and
 * onGameEnded. Both end in showAdIfAllowed, which checks elapsed time, the isXtab flag and whether
 * the ad is loaded.
 */
package app.ads2;

import com.badlogic.gdx.utils.TimeUtils;

import app.config.RemoteConfig;
import app.profile2.ProfileSessionManager;

public class AdDisplayPolicy {
	private final InterstitialAd2 ad;
	private final ProfileSessionManager gameState;

	private long lastInterstitialTime;

	private long lastShownTime = 0;

	private int pageCount = 0;

	public AdDisplayPolicy(InterstitialAd2 ad, ProfileSessionManager gameState) {
		this.ad = ad;
		this.gameState = gameState;
		// The clock starts at construction, so the first menu-driven showing waits a full
		// iad_menu_freq_sec interval.
		this.lastInterstitialTime = TimeUtils.millis();
	}
	
	private boolean canShow() {
		if (gameState.isXtab()) {
			return false;
		}
		if (gameState.getProfile().isPremium()) {
			return false;
		}
		return true;
	}

	public void show() {
		ad.show();
	}
	
	public void recordShown() {
		this.lastShownTime = TimeUtils.millis();
		loadIfReady();
	}

	public void onMenuPageChanged() {
		// With defaults 6 and 2, pages 4 and 5 request a load and page 6 tries to show; the count
		// resets only on success, so each later page tries again.
		int menu_pages = RemoteConfig.getInt2("iad_menu_pages", 6);
		pageCount++;
		if (pageCount >= menu_pages) {
			boolean shown = showAdIfDue();
			if (shown) {
				pageCount = 0;
			}
		} else if (menu_pages - pageCount <= RemoteConfig.getInt2("iad_menu_pages_to_load", 2)) {
			loadIfReady();
		}
	}

	public void onGameEnded(boolean midGame) {
		if (midGame) {
			long lastLessons = TimeUtils.timeSinceMillis(lastShownTime);
			if (lastLessons >= RemoteConfig.getInt2("iad_game_wait_sec", 30) * 1000L) {
				showAdIfAllowed(true);
			}
		} else {
			showAdIfDue();
		}
	}

	public void loadIfReady() {
		if (!ad.isLoaded()) {
			if (canShow()) {
				ad.loadAd();
			}
		}
	}

	public boolean showAdIfDue() {
		return showAdIfAllowed(false);
	}
	
	public boolean showAdIfAllowed(boolean all) {
		long ins_freq_ms = RemoteConfig.getInt2("iad_menu_freq_sec", 180) * 1000L;
		if (!all && TimeUtils.timeSinceMillis(lastInterstitialTime) < ins_freq_ms) {
			return false;
		}
		if (gameState.isXtab() || !ad.isLoaded()) {
			return false;
		}
		lastInterstitialTime = TimeUtils.millis();

		if (gameState.getProfile().isPremium()) {
			return false;
		}
		ad.setContent(null);
		return true;
	}
	
}
