/*
 * Downloads asset files with HTTP GET, checks each response body against an expected hash and
 * writes matching bodies to their target file. Callers queue downloads, then poll hasPending,
 * isFailed and getElapsedTime, and call reset before a new batch to clear the pending set and the
 * failure flag. Pending entries are keyed by URL, so queueing the same URL twice keeps one entry.
 * A request that throws while being handled, or that fails, is queued again with a higher attempt
 * number until the configured retry limit is reached.
 */
package assets2;

import app.config.RemoteConfig;
import app.hash.Hash32;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.utils.TimeUtils;
import logging.Log2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AssetDownloader {

	/**
	 * URL to expected hash for every download not yet finished; a concurrent map because listener
	 * callbacks run on the HTTP client's worker threads.
	 */
	private final Map<String, Long> pendingHashes = new ConcurrentHashMap<String, Long>();

	private NetJavaImpl httpClient;

	/**
	 * Set only when a download is queued into an empty pending set, so elapsed time counts from
	 * the first file of a batch.
	 */
	private long batchStartTime;

	private boolean failed;

	public boolean isFailed() {return failed;}

	public void queueDownload(String url,
							  FileHandle target,
							  long hash) {download(url, target, hash, 1);}

	public long getElapsedTime() {return TimeUtils.timeSinceMillis(batchStartTime);}

	public boolean hasPending() {return !pendingHashes.isEmpty();}

	public void reset() {
		failed = false;
		pendingHashes.clear();
	}

	private void download(final String url,
						  final FileHandle target,
						  final long hash,
						  final int attempt) {
		// The client is created once, so the pool size is read from remote config only on the
		// first download.
		if (httpClient == null) {
			int count = RemoteConfig.getInt2("assets_parallel_downloads", 3);
			httpClient = new NetJavaImpl(count);
		}
		Log2.infof("Downloading %s", url);
		if (pendingHashes.isEmpty()) {
			batchStartTime = TimeUtils.millis();
		}
		pendingHashes.put(url, hash);
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setTimeOut(RemoteConfig.getInt2("assets_download_timeout", 150000));
		request.setUrl(url);
		httpClient.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void cancelled() {}

			@Override
			public void handleHttpResponse(Net.HttpResponse response) {
				try {
					byte[] data = response.getResult();
					// The downloaded content must match the hash from the descriptor
					long currentHash = Math.abs(Hash32.hash(data));
					// A mismatch marks the batch failed and writes nothing, but the URL still
					// leaves the pending set below.
					if (hash != currentHash) {
						failed = true;
						Log2.error("%s hash should be %s, found %s", url, hash, currentHash);
					}
					else {
						Log2.infof("Downloaded %s", url);
						target.writeBytes(data, false);
					}
					pendingHashes.remove(url);
				}
				catch (Throwable e) {
					// queueDownload starts at attempt 1, so with the default limit of 2 a first
					// error retries once and a second error sets failed.
					if (attempt >= RemoteConfig.getInt2("assets_max_retry", 2)) {
						Log2.exception(e);
						failed = true;
					}
					else {
						download(url, target, hash, attempt + 1);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				if (attempt >= RemoteConfig.getInt2("assets_max_retry", 2)) {
					failed = true;
				}
				else {
					download(url, target, hash, attempt + 1);
				}
			}
		});
	}

}
