/*
 * Registers one screen per listed provider name when the module starts. start casts the
 * application to GameBase, asks its host for the screen of each provider, and stores that screen
 * under the same name. init does nothing.
 */
package app.auth2;

import app.core2.BaseApplication;
import app.core.GameBase;
import app.core.GameHost;
import logging.Log2;
import app.module.Module;

public class AuthModule extends Module {

    private static final String[] PROVIDERS = new String[] {
        "facebook", "google", "apple"
    };

    public AuthModule() {
        super("auth");
    }

	@Override
	public void init(BaseApplication app) {
		// No-op
    }

	@Override
	public void start(BaseApplication app) {
		GameBase gameBase = (GameBase) app;

		GameHost host = gameBase.getHost();

        for(String provider: PROVIDERS) {
            try {
                gameBase.putScreen(provider, (host.getScreen(provider)));
            }
            catch (Throwable t){
                Log2.error("Failed to create %s auth provider", provider);
                Log2.exception(t);
            }
        }
	}
}
