/*
 * Checks an extracted asset folder against its descriptor.json and returns the descriptor's
 * version. It parses the file, requires the version and assets fields, and rejects a different
 * game variant or a version older than the given timestamp. When remote config allows, it then
 * checks that each listed file exists and compares hashes for chosen extensions. Any failure is
 * thrown as an exception.
 */
package assets;

import app.config.RemoteConfig;
import app.core.GameBase;
import app.hash.Hash32;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.melbeno.pocket.assets.exception.AssetsException;
import com.melbeno.pocket.assets.exception.InvalidHashException;
import com.melbeno.pocket.assets.exception.OutdatedVersionException;

/**
 * <p>
 * This class is responsible for verifying our external assets!
 * </p>
 */
public class AssetVerifier {

    public long verify(FileHandle external, long timestamp) {
        FileHandle descriptorFile = external.child("descriptor.json");
        if (!descriptorFile.exists()) {
            throw new AssetsException("descriptor.json does not exist");
        }

        JsonValue descriptor;
        try {
            descriptor = new JsonReader().parse(descriptorFile);
        } catch (SerializationException e) {
            throw new AssetsException("Invalid descriptor.json");
        }
        // An empty or null root is treated the same as JSON that cannot be parsed.
        if (descriptor == null || descriptor.isNull() || descriptor.isEmpty()) {
            throw new AssetsException("Invalid descriptor.json");
        }
        if (!descriptor.has("version") || !descriptor.has("assets")) {
            throw new AssetsException("descriptor.json missing required fields");
        }

        // A missing game_version defaults to the current variant, so only a descriptor that names
        // another variant fails.
        long variant = descriptor.getLong("game_version", GameBase.getVariant());
        if (variant != GameBase.getVariant()) {
            throw new OutdatedVersionException();
        }

        long version = descriptor.getLong("version");
        // The timestamp is the bundled internal version, so an external copy at 41 against 42
        // counts as outdated, while an equal or newer one passes.
        if (timestamp > version) {
            throw new OutdatedVersionException();
        }

        // With verify_assets off, the existence and hash checks are skipped entirely.
        if (!RemoteConfig.getBoolean3("verify_assets", true)) {
            return version;
        }

        for (JsonValue asset : descriptor.get("assets")) {
            String file = asset.getString("file");
            FileHandle handle = external.child(file);
            if (!handle.exists()) {
                throw new AssetsException(file + " does not exist");
            }
            // Every listed file must exist, but hashing runs only for extensions whose flag is on,
            // e.g. verify_assets_png; the default is off.
            if (!RemoteConfig.getBoolean3("verify_assets_" + handle.extension(), false)) {
                continue;
            }

            long hash = asset.getLong("hash");
            // The absolute value is taken so it compares with the stored non-negative hash.
            long hash2 = Math.abs(Hash32.hash(handle.readBytes()));

            if (hash != hash2) {
                throw new InvalidHashException(file, hash, hash2);
            }
        }

        return version;
    }
}
