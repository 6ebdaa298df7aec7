/*
 * Contract for a queue that schedules loading, unloading and reloading of a bundle of asset names,
 * reports progress to LoadCallback listeners each time update is polled, and answers whether a
 * bundle is fully loaded.
 */
package asset.loading;

import app.assets.AssetProvider;
import com.badlogic.gdx.utils.Disposable;
import registry.StringBundle;

public interface AssetLoadQueue extends Disposable {

    /* ========== Load / Unload / Reload ========== */
    void loadAssets(StringBundle assets, LoadCallback callback);
    void unloadAssets(StringBundle assets, LoadCallback callback);
    void reloadAssets(StringBundle assets, LoadCallback callback);

    /* ========== Progress ========== */
    void update();

    /* ========== Callback management ========== */
    void clearListeners();

    /* ========== Query ========== */
    boolean isLoaded(StringBundle assets);

    /* ========== Internal ========== */
    void setLoader(AssetProvider resolver);
}
