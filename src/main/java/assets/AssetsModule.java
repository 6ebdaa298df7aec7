package assets;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;
import app.prefs2.BasePreferences;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.core.Mode;
import com.melbeno.pocket.assets.exception.AssetsException;
import com.melbeno.pocket.assets.exception.OutdatedVersionException;
import logging.Log2;
import logging.SystemLogger;

/**
 * <p>
 * Handles extracting, verifying, and caching all game assets.
 * </p>
 */
public class AssetsModule extends Module {

    /**
     * <p>
     * Lists all known directories and files under our internal assets directory.
     * </p>
     */
    public static final String[] directories = new String[] {
            "audio", "data", "font", "texture", "descriptor.json",
    };

    /**
     * <p>
     * Our constructor! Creates the module under the name {@code assets}.
     * </p>
     */
    public AssetsModule() {
        super("assets");
    }

    /**
     * <p>
     * Copies all of the internal assets to an external location on this device.
     * </p>
     */
    public static void copyInternalAssets(FileHandle external) {
        // we extract our internal assets to an external folder.
        external.mkdirs();
        // Emptying after mkdirs clears files left from an earlier extraction, so files no longer
        // shipped internally don't linger in the external copy.
        external.emptyDirectory();

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Only the entries listed in directories are copied, so any new top-level asset folder or
        // file must be added there.
        for (String file : directories) {
            resolver.resolve(file).copyTo(external);
        }

        Log2.info("Assets copied successfully from internal directory");
    }

    @Override
    public void start(BaseApplication application) {
    }

    @Override
    public void init(BaseApplication application) {
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        AssetFileResolver internal = new AssetFileResolver(application.getMode());

        ((GameBase) application).setFileResolver(internal);
        FileHandle external = internal.root();
        // With no external root yet, assets are extracted first so the verifier has something to
        // read.
        if (!external.exists()) copyInternalAssets(external);

        long version;

        try {
            // load up the asset version from the descriptor file.
            JsonValue descriptor = new JsonReader().parse(resolver.resolve("descriptor.json"));
            // The internal descriptor's version is the minimum accepted. If the external copy
            // reports an older version, verify throws OutdatedVersionException.
            version = descriptor.getLong("version");

            ((GameBase) application).setTimestamp(version);
            // On success, the timestamp becomes the external descriptor's version, which is never
            // lower than the internal one. If verification throws, the internal version set above
            // stays in place, matching the freshly copied assets.
            version = new AssetVerifier().verify(external, version);
            ((GameBase) application).setTimestamp(version);
        } catch (OutdatedVersionException ignored) {
            // Assets were outdated or they do not match the variant of the game!
            // we copy requested assets from internal to external folder.
            copyInternalAssets(external);
        } catch (AssetsException error) {
            Log2.exception(error);

            if (application.getMode().equals(Mode.DEVELOPMENT)) new SystemLogger().exception(error);

            // we failed to verify our external assets.
            // we copy verified assets from internal to external folder.
            copyInternalAssets(external);
        }

        // PixmapCache caches pixmaps by their path.
        BasePreferences assets = application.getService("core_assets");
        // These are registered after any re-copy, so the resolver stored here points at a
        // populated external root.
        assets.putObject("assets", new PixmapCache());
        assets.putObject("assets_loader", new AssetsListener());
        assets.putObject("assets_resolver", internal);
    }

    @Override
    public int getPriority() {
        return 85;
    }
}
