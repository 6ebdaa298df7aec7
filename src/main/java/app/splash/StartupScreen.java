/*
 * A startup module that sets GameAchievements as the current screen and starts the remote asset
 * update. It then loads the intro assets and, only once they have loaded, shows SplashScreen with
 * the same updater. This order ensures the splash textures exist when its layout is built.
 */
package app.splash;

import achievements.GameAchievements;
import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;
import asset.loading.DefaultLoadCallback;
import assets2.RemoteAssetsUpdater;

public class StartupScreen extends Module {
    public StartupScreen() {
        super("startup");
    }

    @Override
    public void init(BaseApplication app) {

    }

    @Override
    public void start(final BaseApplication app) {
        ((GameBase) app).setCurrentScreen(new GameAchievements((GameBase) app));
        // This single updater is shared with SplashScreen, which pumps it every frame and waits
        // for it to stop being busy.
        final RemoteAssetsUpdater loader = new RemoteAssetsUpdater((GameBase) app);
        loader.startUpdate();
        app.getStage().loadAssets(SplashScreen.createIntroAssets(), new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                final SplashScreen splash = new SplashScreen((GameBase) app, loader);
                ((GameBase) app).setScreen(splash);
            }
        });
    }

    @Override
    public int getPriority() {
        return -999;
    }
}
