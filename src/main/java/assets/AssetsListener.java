/*
 * Wraps the default load queue so that CooldownTimer.checkExpired runs before each bundle load,
 * unload or reload is passed on to the parent queue. The check always comes before the super call.
 */
package assets;

import app.timer.CooldownTimer;
import asset.loading.DefaultLoadQueue;
import asset.loading.LoadCallback;
import registry.StringBundle;

/**
 * <p>
 * Load queue that checks the cooldown timer before each load, unload and reload.
 * </p>
 */
public class AssetsListener extends DefaultLoadQueue {

    @Override
    public void loadAssets(StringBundle bundle, LoadCallback callback) {
        // The check is made first, so it happens before any queue work for this bundle begins.
        CooldownTimer.checkExpired();
        super.loadAssets(bundle, callback);
    }

    @Override
    public void unloadAssets(StringBundle bundle, LoadCallback callback) {
        CooldownTimer.checkExpired();
        super.unloadAssets(bundle, callback);
    }

    @Override
    public void reloadAssets(StringBundle bundle, LoadCallback callback) {
        CooldownTimer.checkExpired();
        super.reloadAssets(bundle, callback);
    }
}
