/*
 * Module named "dynamic_link" whose start casts the app to GameBase and adds a new
 * DynamicLinkHandler as a listener on its preferences; init does nothing.
 */
package app.deeplink;

import app.core.GameBase;
import app.core2.BaseApplication;

import app.module.Module;

public class DynamicLinkFeature extends Module {
	
	public DynamicLinkFeature() {
		super("dynamic_link");
	}

	@Override
	public void start(BaseApplication app) {
		GameBase gameApp = (GameBase) app;
		DynamicLinkHandler handler = new DynamicLinkHandler(gameApp);
		gameApp.getPrefs().addListener(handler);
	}

	@Override
	public void init(BaseApplication app) {
	}
	
}
