/*
 * Sends a libGDX HTTP request through Gdx.net, wrapping the handler and SSL flag in a
 * ResponseListenerAdapter that receives the callbacks.
 */
package app.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import network.ResponseListenerAdapter;

public class HttpRequestSender implements HttpSender {

    @Override
    public void send(Net.HttpRequest request, app.http.HttpResponseHandler handler, boolean useSsl) {
        Gdx.net.sendHttpRequest(request, new ResponseListenerAdapter(handler, useSsl));
    }
}
