package network;

import java.util.concurrent.CancellationException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import app.http.HttpResponseHandler;

/**
 * Hands libGDX's answer to a request on to an HttpResponseHandler. With postToMainThread the
 * handler's callbacks run on the render thread, otherwise on the network thread that got the
 * answer. Fire-and-forget calls (feedback, reads) pass no handler: their answer is dropped.
 */
public class ResponseListenerAdapter implements Net.HttpResponseListener {

    private final HttpResponseHandler handler;
    private final boolean postToMainThread;

    public ResponseListenerAdapter(HttpResponseHandler handler, boolean postToMainThread) {
        this.handler = handler;
        this.postToMainThread = postToMainThread;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        if (handler == null) {
            return;
        }
        handler.handleResponse(httpResponse, postToMainThread);
    }

    @Override
    public void failed(Throwable t) {
        reportError(t);
    }

    @Override
    public void cancelled() {
        reportError(new CancellationException("Request cancelled"));
    }

    private void reportError(final Throwable t) {
        if (handler == null) {
            return;
        }
        if (!postToMainThread) {
            handler.onError(t);
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                handler.onError(t);
            }
        });
    }
}
