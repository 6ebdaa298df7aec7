package net.jalvovia;

import com.badlogic.gdx.utils.ObjectMap;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

public class HttpRequest extends BasePreferences {

    /**
     * Restored by reset; setTimeout values last only until then.
     */
    private final int defaultTimeout = 5000;
    private ObjectMap<String, String> headers = new ObjectMap<>();
    private int timeout = defaultTimeout;
    private String url;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Clears headers and timeout only; url and the inherited values are left as is by this method.
     */
    @Override
    public void reset() {
        super.reset();
        headers.clear();
        timeout = defaultTimeout;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Uses the same "Content-Type" key as setContentType, so setHeader with that key changes it
     * too.
     */
    public String getContentType() {
        return headers.get("Content-Type");
    }

    /**
     * Returns the live map, so changes made through it act on this request.
     */
    public ObjectMap<String, String> getHeaders() {
        return headers;
    }

    public ObjectMap<String, Object> getValues() {
        return values;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContentType(String contentType) {
        headers.put("Content-Type", contentType);
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * The request's parameters: the values stored through the put and addParam methods. The
     * modifiers send them as the query string of a GET or the JSON body of a POST or PUT.
     */
    public ObjectMap<String, Object> getParameters() {
        return values;
    }

    public void putInt(String key, int value) {
        putInteger(key, value);
    }

    /**
     * Stores the value as given; arrays are sent as their text form in a query and as JSON arrays
     * in a body.
     */
    public void addParam(String key, Object value) {
        putObject(key, value);
    }

    /**
     * Replaces the parameters with the query's values.
     */
    public void setQuery(Preferences2 query) {
        values.clear();
        putAll(query);
    }
}
