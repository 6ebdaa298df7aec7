/*
 * Contract for sending an HTTP request with a response handler and SSL flag; HttpRequestSender
 * implements it.
 */
package app.network;

import com.badlogic.gdx.Net;

public interface HttpSender {

    void send(Net.HttpRequest request, app.http.HttpResponseHandler handler, boolean useSsl);
}
