/*
 * Keeps Pixmaps keyed by file path so each image file is decoded once and shared. initialize fills
 * the cache from the avatars atlas, runs the text, store, promo and remote-config loaders with
 * this service, and then loads store seen data from preferences. cacheAtlas replaces the cache
 * rather than adding to it.
 */
package assets;

import app.assets.AssetServiceImpl;
import app.config.RemoteConfig;
import app.language.TextLoader;
import app.promo.PromoRegistry;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.ObjectMap;
import logging.Log2;
import store.StoreDataLoader;
import store.StoreSeenTracker;

/**
 * <p>
 * This class provides caching features for pixmaps.
 * </p>
 */
public class PixmapCache extends AssetServiceImpl {

    /** All of the cached pixmaps. */
    private final ObjectMap<String, Pixmap> pixmaps;

    /**
     * <p>
     * Our constructor!
     * </p>
     */
    public PixmapCache() {
        this.pixmaps = new ObjectMap<>();
    }

    /**
     * The map is cleared in finally even when a dispose call throws, and that error is logged
     * rather than passed on.
     */
    private void disposePixmaps() {
        try {
            if (!pixmaps.isEmpty()) {
                for (Pixmap t : pixmaps.values()) {
                    t.dispose();
                }
            }
        } catch (Throwable e) {
            Log2.exception(e);
        } finally {
            pixmaps.clear();
        }
    }

    public Pixmap getPixmap(FileHandle source) {
        String file = source.path();
        // The key is the handle's path, so handles with the same path share one Pixmap; a miss
        // decodes the file and stores it.
        Pixmap pixmap = pixmaps.get(file, null);
        if (pixmap != null) return pixmap;

        pixmap = new Pixmap(source);
        pixmaps.put(file, pixmap);

        return pixmap;
    }

    public void initialize(Preferences preferences) {
        cacheAtlas(loadAtlas("texture/avatars/avatars"));

        // load all of our texts.
        TextLoader.loadTexts(this);

        // load our store data
        StoreDataLoader.loadAll(this);

        // load all promos!
        PromoRegistry.load(this);

        // load remote config values!
        RemoteConfig.loadDefaults(this);

        // load store seen data!
        StoreSeenTracker.load(preferences);
    }

    public void cacheAtlas(TextureAtlas atlas) {
        // Existing entries are disposed and dropped first, so afterwards the cache holds only this
        // atlas's page images.
        disposePixmaps();

        for (Texture texture : atlas.getTextures()) {
           // The cast needs file-backed texture data; each page's source file is decoded again as
           // a Pixmap keyed by its path.
           FileHandle handle = ((FileTextureData) texture.getTextureData()).getFileHandle();
            pixmaps.put(handle.path(), new Pixmap(handle));
        }
    }
}
