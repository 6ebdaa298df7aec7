/*
 * Forwards libGDX HTTP callbacks to an HttpResponseHandler, and posts errors and cancellations to
 * the application thread when asked to. All three callbacks are dropped if HttpClient.retryCount
 * was positive when this forwarder was created and has changed since.
 */
package network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.util.concurrent.CancellationException;

import app.http.HttpResponseHandler;
import app.http2.HttpClient;

public class HttpResponseForwarder implements Net.HttpResponseListener
{
	private final HttpResponseHandler listener;
	private final boolean notifyOnMainThread;
	// HttpClient.retryCount at creation; callbacks are dropped once it has changed
	private final int initialStatus;

	public HttpResponseForwarder (HttpResponseHandler listener, boolean notifyOnMainThread)
	{
		this.listener = listener;
		this.notifyOnMainThread = notifyOnMainThread;
		this.initialStatus = HttpClient.retryCount;
	}

	@Override
	public void failed (final Throwable cause)
	{
		// A forwarder created at 2 drops callbacks once the counter reads 3. A forwarder created
		// at 0 keeps delivering even after the counter moves.
		if (initialStatus > 0 && initialStatus != HttpClient.retryCount)
			return;
		if (listener == null)
			return;

		if (notifyOnMainThread)
		{
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run ()
				{
					listener.onError(cause);
				}
			});
		} else
		{
			listener.onError(cause);
		}
	}

	@Override
	public void cancelled ()
	{
		if (initialStatus > 0 && initialStatus != HttpClient.retryCount)
			return;
		if (listener == null)
			return;

		if (notifyOnMainThread)
		{
			Gdx.app.postRunnable(new Runnable()
			{
				@Override
				public void run ()
				{
					listener.onError(new CancellationException());
				}
			});
		} else
		{
			listener.onError(new CancellationException());
		}
	}

	@Override
	public void handleHttpResponse (final Net.HttpResponse response)
	{
		if (initialStatus > 0 && initialStatus != HttpClient.retryCount)
			return;
		if (listener != null)
		{
			// The response is not posted here; the main-thread flag is passed to the handler to
			// act on.
			listener.handleResponse(response, notifyOnMainThread);
		}
	}
}
