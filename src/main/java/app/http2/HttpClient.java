/*
 * Builds libGDX HTTP requests from a path, a method and an options object, runs them through an
 * ordered list of request modifiers, optionally logs them, and hands them to a sender. Every
 * instance starts with the headers, timeout, query-parameter and JSON-body modifiers, in that
 * order, and addInterceptor appends further ones after them. The async flag set through setAsync
 * is passed to the sender on each later send. A failure while modifying or sending is logged and
 * becomes a null return instead of an exception.
 */
package app.http2;

import app.http.HttpResponseHandler;
import app.net.modifiers.HeadersModifier;
import app.net.modifiers.JsonBodyModifier;
import app.net.modifiers.QueryParamsModifier;
import app.net.modifiers.RequestModifier;
import app.net.modifiers.TimeoutModifier;
import app.network.HttpRequestSender;
import app.network.HttpSender;
import logging.Log2;
import net.jalvovia.HttpRequest;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;

public class HttpClient {
    /**
     * Shared by all instances; when true, each request is logged just before it is sent.
     */
    public static boolean logEnabled;

    public static int retryCount;

    protected final String baseUrl;
    protected HttpSender sender = new HttpRequestSender();
    protected final Array<RequestModifier> interceptors = new Array<>();
    protected boolean async;

    public HttpClient() {
        this(null);
    }

    public HttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
        addInterceptor(new HeadersModifier());
        addInterceptor(new TimeoutModifier());
        addInterceptor(new QueryParamsModifier());
        addInterceptor(new JsonBodyModifier());
    }

    /**
     * Modifiers run in insertion order, so each one sees the request as the earlier ones left it.
     */
    private void applyInterceptors(Net.HttpRequest request, HttpRequest options) {
        for (int i = 0; i < interceptors.size; i++) {
            RequestModifier interceptor = interceptors.get(i);
            interceptor.apply(request, options);
        }
    }

    public void addInterceptor(RequestModifier interceptor) {
        interceptors.add(interceptor);
    }

    public Net.HttpRequest get(String url, HttpResponseHandler responseHandler) {
        return get(url, null, responseHandler);
    }

    public Net.HttpRequest get(String url, HttpRequest options, HttpResponseHandler responseHandler) {
        return sendRequest(url, Net.HttpMethods.GET, options, responseHandler);
    }

    public Net.HttpRequest post(String url, HttpResponseHandler responseHandler) {
        return post(url, null, responseHandler);
    }

    public Net.HttpRequest post(String url, HttpRequest options, HttpResponseHandler responseHandler) {
        return sendRequest(url, Net.HttpMethods.POST, options, responseHandler);
    }

    public Net.HttpRequest sendRequest(String requestUrl, String method, HttpRequest options, HttpResponseHandler responseHandler){
        // A missing options object is replaced by a default one, so modifiers never receive null
        // options.
        options = options != null ? options : new HttpRequest();
        // A slash is added only when the path lacks one: base "B" with path "items" gives
        // "B/items", and with "/items" it also gives "B/items". Without a base URL the path is
        // used unchanged.
        String prefix = requestUrl != null && !requestUrl.startsWith("/") ? "/" : "";
        String url = baseUrl != null ? baseUrl + prefix + requestUrl : requestUrl;

        Net.HttpRequest httpRequest = new Net.HttpRequest();
        httpRequest.setUrl(url);
        httpRequest.setMethod(method);
        try {
            applyInterceptors(httpRequest, options);
        } catch (Exception e) {
            Log2.exception(e);
            // Null tells the caller that nothing was sent.
            return null;
        }

        if (logEnabled) {
            final String query = httpRequest.getContent();
            final boolean isQueryEmpty = query == null || query.isEmpty();
            final boolean isGetRequest = method.equals(Net.HttpMethods.GET);
            // For GET, the request content is shown as a query string after the URL. For other
            // methods, it is logged separately after the URL.
            final String fullUrl = httpRequest.getUrl()+(isGetRequest && !isQueryEmpty ? "?"+query : "");
            if(!isGetRequest && !isQueryEmpty){
                Log2.infof("[%s] %s %s", method, fullUrl, query);
            }else{
                Log2.infof("[%s] %s", method, fullUrl);
            }
        }

        try {
            sender.send(httpRequest, responseHandler, async);
        } catch (Exception e) {
            Log2.exception(e);
            return null;
        }

        return httpRequest;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
