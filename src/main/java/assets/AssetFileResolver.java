package assets;

import app.core.GameBase;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.melbeno.core.Mode;

/**
 * <p>
 * Resolves application paths to local or external storage paths.
 * </p>
 */
public class AssetFileResolver implements FileHandleResolver {

    private final boolean development;
    private final boolean android;
    private final String folder;

    public AssetFileResolver(Mode mode) {
        this.development = mode.equals(Mode.DEVELOPMENT);
        this.android = Gdx.app.getType().equals(Application.ApplicationType.Android);
        // The folder name depends on the game, which keeps the two games' extracted assets apart.
        this.folder = GameBase.isEstimation() ? "estimation-assets" : "ralvinia-assets";
    }

    private FileHandle resolveStorage(String path) {
        // Android stores assets in app-local storage, while other platforms use external storage.
        return android
                ? Gdx.files.local(path)
                : Gdx.files.external(path);
    }

    private FileHandle resolveRuntime(String path) {
        final String currentPath = Gdx.files.local("/").file().getAbsolutePath();

        String subPath = String.format("%s/%s", "assets-z-runtime", folder);
        String current = Gdx.files.absolute(currentPath).parent().parent().child(subPath).file().getAbsolutePath();

        // The runtime root is stripped from path so an absolute path inside it isn't doubled.
        // Example: ".../assets-z-runtime/ralvinia-assets/data/a.json" becomes "/data/a.json".
        return Gdx.files.absolute(currentPath)
                .parent().parent().child(String.format("%s/%s/%s", "assets-z-runtime", folder, path.replace(current, "")));
    }

    @Override
    public FileHandle resolve(String file) {
        if (development) {
            return resolveRuntime(file);
        }

        String prefix = String.format("%s/", folder);
        // The prefix is added only if missing, so "data/a.json" and "ralvinia-assets/data/a.json"
        // resolve to the same file.
        if (!file.startsWith(prefix)) {
            file = String.format("%s/%s", folder, file);
        }

        return resolveStorage(file);
    }

    /**
     * This must point where resolve does, because extraction and verification use root() while
     * loading uses resolve.
     */
    public FileHandle root() {
        return development ? Gdx.files.absolute(Gdx.files.local("/").file().getAbsolutePath()).parent().parent()
                .child(String.format("%s/%s", "assets-z-runtime", folder)) : resolveStorage(folder);
    }
}
