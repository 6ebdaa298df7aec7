/*
 * Registers the profile module at priority 25; on start it builds a RemoteApi, installs it as the
 * game's preferences, and only then asks it to reload the profile.
 */
package remote;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.platform.RalviniaApp;
import app.profile2.ProfileSessionManager;
import app.module.Module;

public class ProfileState extends Module {
	public ProfileState() {
		super("profile");
	}

	@Override
	public void start(BaseApplication app) {
		// The application must be a RalviniaApp; any other BaseApplication throws
		// ClassCastException.
		GameBase game = (RalviniaApp)app;

		// The setting defaults to false when absent and is passed to RemoteApi unchanged.
		boolean localStackRunning = app.getSettings().getBoolean("local_stack_running", false);
		ProfileSessionManager profile = new RemoteApi(game, localStackRunning);

		game.setPrefs(profile);
		profile.reloadProfile();
	}

	@Override
	public void init(BaseApplication app) {
	}

	@Override
	public int getPriority() {
		return 25;
	}
}
