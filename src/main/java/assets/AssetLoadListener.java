package assets;

import asset.loading.AssetLoadQueue;

/**
 * <p>
 * Notified when a load job completes.
 * </p>
 */
public interface AssetLoadListener {

    /**
     * <p>
     * Called with the queue when the loading job completes!
     * </p>
     */
    void onLoaded(AssetLoadQueue queue);
}
