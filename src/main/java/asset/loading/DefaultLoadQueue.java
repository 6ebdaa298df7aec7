/*
 * Queues asset names on an AssetProvider and, each time update is polled, advances that provider
 * and passes its progress to the registered callbacks. The load, unload and reload calls only
 * schedule work and set the loading flag, so update must keep being called until loading ends. On
 * that pass, every callback still registered gets onComplete and is dropped. setLoader must run
 * before any scheduling or query, because those methods dereference the provider.
 */
package asset.loading;

import app.assets.AssetAliases;
import app.assets.AssetProvider;
import app.assets.AssetTypes;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import registry.StringBundle;

import java.util.Iterator;

/**
 * Asset loading queue
 */
public class DefaultLoadQueue implements AssetLoadQueue {

    /**
     * Callbacks from every scheduled call share this one list, so all of them see the provider's
     * overall progress and complete on the same pass.
     */
    private final Array<LoadCallback> listeners = new SnapshotArray<>(
            true, 4, LoadCallback.class
    );

    private AssetProvider resolver;
    private boolean loading;
    /**
     * Copied from the bundle's version by loadAssets and reset to 0 when loading ends or on
     * dispose.
     */
    private int stepsPerUpdate;

    private void updateListeners(float progress) {
        final Iterator<LoadCallback> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            final LoadCallback listener = iterator.next();

            // A cancelled callback is removed without receiving progress or completion.
            if (listener.isCancelled()) {
                iterator.remove();
                continue;
            }

            listener.onProgress(progress);

            // Completion comes in the same pass as the final progress, and the callback is then
            // removed so onComplete fires only once.
            if (!loading) {
                listener.onComplete();

                if (!listeners.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void loadAssets(StringBundle collection, LoadCallback callback) {
        loading = true;
        stepsPerUpdate = collection.getVersion();

        if (callback != null) {
            listeners.add(callback);
        }

        for (String name : collection) {
            resolver.load(name, AssetTypes.typeOf(name));
        }
    }

    @Override
    public void update() {
        if (!loading) {
            return;
        }

        // -1 clears the loader at once, a positive value is passed to each update step
        if (stepsPerUpdate == -1) {
            resolver.finishLoading();
            loading = false;
        } else if (stepsPerUpdate > 0) {
            loading = !resolver.update(stepsPerUpdate);
        } else {
            // With 0 steps this only asks the provider whether it has finished.
            loading = !resolver.isFinished();
        }

        if (!listeners.isEmpty()) {
            updateListeners(resolver.getProgress());
        }

        if (!loading) {
            stepsPerUpdate = 0;
        }
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void dispose() {
        listeners.clear();
        resolver = null;
        stepsPerUpdate = 0;
    }

    @Override
    public void setLoader(AssetProvider resolver) {
        this.resolver = resolver;
    }

    @Override
    public void unloadAssets(StringBundle collection, LoadCallback callback) {
        // stepsPerUpdate is left unchanged here, so update uses the previous value, which is 0
        // after a finished load.
        loading = true;

        if (callback != null) {
            listeners.add(callback);
        }

        for (String name : collection) {
            resolver.unload(name);
        }
    }

    @Override
    public void reloadAssets(StringBundle collection, LoadCallback callback) {
        // Aliases are resolved so the names match the ones the provider reports as loaded.
        final Array<String> names = new Array<>();

        for (String name : collection) {
            names.add(AssetAliases.resolve(name));
        }

        final Array<String> all = resolver.getAllAssetNames();
        // Keeps loaded assets that are not in the new bundle, comparing with equals. For example,
        // loaded {a,b,c} with bundle {b,d} unloads a and c, then loads b and d.
        all.removeAll(names, false);

        // The callback is registered once here, and the inner calls pass null so it is not added
        // twice.
        if (callback != null) {
            listeners.add(callback);
        }

        // Schedule unloading first
        unloadAssets(new StringBundle(all), null);

        // Load new assets afterwards
        loadAssets(collection, null);
    }

    @Override
    public boolean isLoaded(StringBundle collection) {
        // An empty bundle counts as loaded.
        for (String name : collection) {
            if (!resolver.isLoaded(name)) {
                return false;
            }
        }

        return true;
    }
}
