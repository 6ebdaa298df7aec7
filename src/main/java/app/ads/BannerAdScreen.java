package app.ads;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.events.Event;
import app.events.EventListener;
import app.menu2.MainMenu;
import app.module.Module;
import app.profile2.ProfileSessionManager;

public class BannerAdScreen extends Module {
	
	public BannerAdScreen() {
		super("banner_ad");
	}

	@Override
	public void init(BaseApplication app) {
		
	}

	@Override
	public void start(BaseApplication app) {
		final GameBase game = (GameBase)app;
		final AdController controller = game.getHost().getProgress();
		game.setTutorial(controller);
		// Cleared before the listener is set, so no volume from an earlier ad remains.
		VolumeControl.volume = 0;
		controller.setListener(new VolumeAdListener(game));
		// A remove-ads entitlement pauses the banner (loadAd); hideAd always requests one, which
		// shows only once loaded and never while paused.
		if (game.getNetwork().isEntitled()) {
			controller.loadAd();
		}
		controller.hideAd();
		final ProfileSessionManager profile = game.getPrefs();
		// Runs on every "profile_load" event and does nothing unless the main menu is showing.
		profile.addHandler("BannerAdBundle", new EventListener() {
			@Override
			public void onEvent(Event event) {
				if (!(game.getScreen() instanceof MainMenu)) {
					// only react while the main menu is shown
					return;
				}
				// Ad-free profiles only get refreshAd; all others get the banner shown.
				if (profile.getProfile().isPremium()) {
					controller.refreshAd();
				} else {
					controller.show();
				}
			}
		}, "profile_load");
	}

}
