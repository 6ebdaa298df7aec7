package net.jalvovia;

import com.badlogic.gdx.utils.ObjectMap;

import app.prefs2.BasePreferences;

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
}
