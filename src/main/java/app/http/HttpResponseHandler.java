package app.http;

import app.http2.HttpClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import logging.Log2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic callbacks for processing {@link Net.HttpResponse}, the callbacks can be posted to be handled by the main thread
 * 
 *
 * @param <T> The expected http response type
 */
public abstract class HttpResponseHandler<T> {
	
	private final Map<String, List<String>> headers = new HashMap<String, List<String>>();
	private boolean success;
	private int statusCode;
	/**
	 * Snapshot of HttpClient.retryCount taken when the handler is created; dispatch drops the
	 * response if it later differs, unless the snapshot is 0 or less.
	 */
	private final int requiredFlags = HttpClient.retryCount;
	
	public String getHeader(String name) {
		if (name == null) return null;
		// Keys are stored lower-cased by handleResponse, so lookup ignores case; only the first
		// value of a repeated header is returned.
		List<String> list = headers.get(name.toLowerCase());
		return list == null || list.isEmpty() ? null : list.get(0);
	}
	
	public void onStart() {
		
	}
	
	/**
	 * Callback fired for every response
	 */
	public void onResponse(int statusCode, T json) {
		
	}

	/**
	 * Callback for a 2xx response whose body was parsed
	 */
	public void onSuccess(T json) {

	}

	/**
	 * Callback for a non-2xx response or a body that could not be parsed
	 */
	public void onFailure(int statusCode, T json) {

	}
	
	public void onError(Throwable e) {
		
	}

	protected abstract T parseBody(Net.HttpResponse response);


	private void dispatch(final T body) {
		try {
			// ignore the response if HttpClient.retryCount changed since this handler was created
			if (requiredFlags > 0 && requiredFlags != HttpClient.retryCount) return;
			onResponse(statusCode, body);
			if (success) {
				onSuccess(body);
			} else {
				onFailure(statusCode, body);
			}
		} catch (Exception e) {
			Log2.exception(e);
			onError(e);
		}
	}

	public void handleResponse(Net.HttpResponse response, boolean startRunnable) {
		statusCode = response.getStatus().getStatusCode();
		success = statusCode >= 200 && statusCode < 300;
		// Cleared first so a reused handler never keeps headers from an earlier response.
		headers.clear();
		Map<String, List<String>> map = response.getHeaders();
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					headers.put(entry.getKey().toLowerCase(), entry.getValue());
				}
			}
		}
		
		T t = null;
		try {
			t = parseBody(response);
		} catch (Exception e) {
			// A parse failure turns a 2xx into a failure with a null body; it is logged only when
			// the status had been a success.
			if (success) Log2.exception(e);
			success = false;
		}
		if (!startRunnable) {
			dispatch(t);
		} else {
			final T body = t;
			// Only the body is captured; statusCode and success are read from the fields when the
			// runnable runs on the main thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					dispatch(body);
				}
			});
		}
	}
}
