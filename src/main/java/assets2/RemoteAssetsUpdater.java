/*
 * Checks a remote descriptor for a newer asset version and installs it. startUpdate or
 * requestDescriptor sends an async GET for the descriptor. On success, applyDescriptor builds the
 * new asset set in a temporary directory beside the assets root: unchanged files are copied
 * locally and changed ones are queued on the AssetDownloader. update(), polled by the caller, then
 * watches the descriptor timeout and the downloader, and calls applyUpdate to copy the temporary
 * directory over the root once nothing is pending. The updating flag blocks overlapping runs and
 * is cleared on each finishing path.
 */
package assets2;

import app.config.RemoteConfig;
import app.core.GameBase;
import app.core.Updatable;
import app.http.JsonResponseHandler;
import app.http2.HttpClient;
import app.prefs2.BasePreferences;
import assets.AssetFileResolver;
import assets.AssetVerifier;
import assets.AssetsModule;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import logging.Log2;
import net.jalvovia.HttpRequest;

import java.io.File;
import java.io.IOException;

public class RemoteAssetsUpdater implements Updatable {

	private final GameBase app;

	private final AssetFileResolver resolver;

	private final AssetDownloader downloader;

	private final String baseUrl;

	private boolean failed;

	private long remoteVersion;

	private long startTime;

	private int timeoutMs;

	private boolean updating;

	private boolean descriptorLoaded;

	public RemoteAssetsUpdater(GameBase app) {
		FileHandleResolver fileResolver = app.getFileResolver();
		this.app = app;
		// With any other resolver type this stays null, and requestDescriptor then does nothing.
		this.resolver = fileResolver instanceof AssetFileResolver ? (AssetFileResolver) fileResolver : null;
		this.downloader = new AssetDownloader();
		this.baseUrl = GameBase.isEstimation() ? "https://assets.cards-one.example" : "https://assets.cards-two.example";
	}

	/**
	 * On success the new version is recorded in the app and sent as an analytics event; on any
	 * error the bundled assets are copied back. In both cases updating is cleared and the
	 * temporary directory deleted.
	 */
	private void applyUpdate() {
		FileHandle tmpDir = getTmpDirectory();
		FileHandle rootDir = resolver.root();
		try {
			copyAssets(tmpDir, rootDir);
			app.setTimestamp(remoteVersion);
			BasePreferences preferences = new BasePreferences();
			preferences.putString("assets_version", Long.toString(remoteVersion));
			app.getAnalytics().logEvent("assets_update", preferences);
		}
		catch (Throwable e) {
			failed = true;
			Log2.exception(e);
			// Restore the bundled assets after a failed copy
			AssetsModule.copyInternalAssets(rootDir);
		}
		finally {
			updating = false;
			tmpDir.deleteDirectory();
		}
	}

	/**
	 * The target is emptied first and only the directories in AssetsModule.directories are copied
	 * back, so other content in the source is left out.
	 */
	private void copyAssets(FileHandle source, FileHandle target) {
		target.mkdirs();
		target.emptyDirectory();
		for (String dir : AssetsModule.directories) {
			source.child(dir).copyTo(target);
		}
		Log2.info("Assets copied successfully");
	}

	private FileHandle getTmpDirectory() {
		// The temporary directory is a sibling of the assets root named assets-tmp.
		return resolver.root().parent().child("assets-tmp");
	}

	/**
	 * Compares canonical paths so a descriptor name such as "../x", which resolves to the parent
	 * directory, is rejected; the appended separator keeps a sibling such as assets-tmp2 from
	 * passing as a prefix match.
	 */
	private static FileHandle childOf(FileHandle dir, String name) {
		FileHandle child = dir.child(name);
		try {
			String base = dir.file().getCanonicalPath() + File.separator;
			if (child.file().getCanonicalPath().startsWith(base)) {return child;}
		}
		catch (IOException e) {
			Log2.exception(e);
		}
		throw new IllegalArgumentException("Asset path outside directory: " + name);
	}

	/**
	 * Stops without downloading when game_version differs from the running variant (a missing
	 * field counts as a match) or when the remote version is not strictly greater than the local
	 * one.
	 */
	private void applyDescriptor(JsonValue descriptor) {
		JsonValue localDescriptor = new JsonReader().parse(resolver.resolve("descriptor.json"));
		int gameVersion = descriptor.getInt("game_version", GameBase.getVariant());
		if (gameVersion != GameBase.getVariant()) {
			updating = false;
			return;
		}
		long version = descriptor.getLong("version");
		long currentVersion = localDescriptor.getLong("version");
		if (version <= currentVersion) {
			updating = false;
			return;
		}
		Log2.infof("New remote assets version found: %s", version);
		remoteVersion = version;
		ObjectMap<String, Long> hashes = new ObjectMap<String, Long>();
		// Local file hashes keyed by path, used below to skip downloading files that have not
		// changed.
		for (JsonValue file : localDescriptor.get("assets")) {
			String key = file.getString("file");
			long value = file.getLong("hash");
			hashes.put(key, value);
		}
		FileHandle tmpDir = getTmpDirectory();
		// A complete download left over from an earlier run can be applied directly
		if (tmpDir.exists()) {
			try {
				AssetVerifier assetVerifier = new AssetVerifier();
				assetVerifier.verify(tmpDir, remoteVersion);
				applyUpdate();
				return;
			}
			catch (Throwable e) {
				Log2.errorValue("Failed to apply previous assets tmp directory");
				Log2.exception(e);
			}
		}
		if (tmpDir.exists()) {
			tmpDir.emptyDirectory();
		}
		tmpDir.mkdirs();
		String json = descriptor.prettyPrint(JsonWriter.OutputType.json, 0);
		tmpDir.child("descriptor.json").writeString(json, false);
		// A url field in the descriptor replaces the base URL for file downloads.
		String url = descriptor.getString("url", baseUrl);
		for (JsonValue file : descriptor.get("assets")) {
			String key = file.getString("file");
			long value = file.getLong("hash");
			FileHandle targetFile = childOf(tmpDir, key);
			// Unchanged files are copied from the local assets, the rest is downloaded
			if (value == hashes.get(key, 0L)) {
				FileHandle sourceFile = resolver.resolve(key);
				sourceFile.copyTo(targetFile);
			}
			else {
				long assetVersion = file.getLong("version", version);
				// For example, base B, game version 3, asset version 12 and key a/b.png give
				// B/assets/3/12/a/b.png.
				String fileUrl = String.format("%s/assets/%s/%s/%s", url, gameVersion, assetVersion, key);
				downloader.queueDownload(fileUrl, targetFile, value);
			}
		}
	}

	@Override
	public void update() {
		// The descriptor timeout applies only while waiting for the descriptor, not while files
		// download.
		if (updating
			&& !descriptorLoaded
			&& TimeUtils.timeSinceMillis(startTime) > timeoutMs) {
			updating = false;
			failed = true;
			return;
		}
		if (updating && descriptorLoaded) {
			if (downloader.isFailed()) {
				updating = false;
				failed = true;
				return;
			}

			if (downloader.hasPending()) {
				// The config value is in seconds: the default 6 gives 6000 ms, and zero or less
				// disables this limit. When it runs out, the update stops without being marked
				// failed.
				long timeout = (long) (RemoteConfig.getFloat2("remote_assets_update_timeout", 6F) * 1000L);
				if (timeout > 0 && downloader.getElapsedTime() >= timeout) {
					updating = false;
					failed = false;
				}
				return;
			}
			// A download may fail after the first check and before pending drops to zero.
			if (downloader.isFailed()) {
				updating = false;
				failed = true;
				return;
			}
			// Reached only when the descriptor is applied, nothing is pending and no download
			// failed.
			applyUpdate();
		}
	}

	public boolean isDownloading() {return updating && downloader.hasPending();}

	/**
	 * isDownloading already requires updating, so this returns the same value as updating.
	 */
	public boolean isBusy() {return updating || isDownloading();}

	public void startUpdate() {
		// The descriptor timeout is never below 3500 ms, whatever the config says.
		int timeoutMs = Math.max(RemoteConfig.getInt2("remote_assets_descriptor_timeout", 3500), 3500);
		requestDescriptor(timeoutMs);
	}

	public void requestDescriptor(int timeoutMs) {
		if (updating || resolver == null) {return;}
		failed = false;
		updating = true;
		descriptorLoaded = false;
		// Clears failures and pending entries left over from a previous batch.
		downloader.reset();
		this.timeoutMs = timeoutMs;
		startTime = TimeUtils.millis();

		HttpRequest request = new HttpRequest();
		request.setTimeout(timeoutMs);
		request.setContentType("application/json");
		HttpClient client = new HttpClient();
		client.setAsync(true);
		client.get(String.format("%s/assets/%s/latest/descriptor.json", baseUrl, GameBase.getVariant()), request, new JsonResponseHandler() {
			@Override
			public void onError(Throwable e) {
				failed = true;
				updating = false;
			}

			@Override
			public void onFailure(int statusCode, JsonValue response) {
				failed = true;
				updating = false;
			}

			@Override
			public void onSuccess(JsonValue data) {
				try {
					// A response that arrives after the timeout in update() already cleared
					// updating is ignored.
					if (!updating) {return;}
					applyDescriptor(data);
					// Set even when applyDescriptor returned early; updating is false then, so
					// update() does nothing further.
					descriptorLoaded = true;
				}
				catch (Throwable e) {
					failed = true;
					updating = false;
					Log2.exception(e);
				}
			}
		});
	}

}
