package assets;

import app.assets.AssetAliases;
import app.core.GameBase;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import registry.BundleRegistry;
import registry.StringBundle;

/**
 * <p>
 * This registers our assets with the {@link AssetAliases} and our packs
 * with the {@link registry.BundleRegistry Bundle Registry}.
 * </p>
 */
public final class AssetRegistrar {

    /**
     * Requires a file resolver to be set on the application already, since data/assets.json is
     * read through it.
     */
    public static void register(GameBase application) {
        FileHandleResolver resolver = application.getFileResolver();

        JsonValue master = new JsonReader().parse(resolver.resolve("data/assets.json"));

        for (JsonValue asset : master.get("assets")) {
            AssetAliases.register(asset.name(), asset.asString());
        }

        // Each entry under packs maps a pack name to a string array that becomes its bundle.
        for (JsonValue bundle : master.get("packs")) {
            BundleRegistry.registerBundle(bundle.name(), new StringBundle(bundle.asStringArray()));
        }
    }
}
