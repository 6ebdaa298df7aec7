package remote;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.platform.RalviniaApp;
import app.profile2.ProfileSessionManager;
import module.Module;

/**
 * Module "profile" with order 25. On entry it installs a RemoteApi as the game's prefs and reloads
 * the profile.
 */
public class ProfileState extends Module {
	public ProfileState() {
		super("profile");
	}

	@Override
	public void onEnter(BaseApplication app) {
		// The application must be a RalviniaApp; any other BaseApplication throws
		// ClassCastException.
		GameBase game = (RalviniaApp)app;

		// Unset means false.
		boolean localStackRunning = app.getSettings().getBoolean("local_stack_running", false);
		ProfileSessionManager profile = new RemoteApi(game, localStackRunning);

		game.setPrefs(profile);
		profile.reloadProfile();
	}

	@Override
	public void onLeave(BaseApplication app) {
	}

	@Override
	public int getOrder() {
		return 25;
	}
}
