/*
 * Caches the auth token in memory and mirrors every write and removal to Preferences under the key
 * "token".
 */
package app.auth;

import com.badlogic.gdx.Preferences;

public class TokenStore {

    private final Preferences prefs;
    private String token;

    public TokenStore(Preferences prefs) {
        this.prefs = prefs;
        // Read once here; a missing key yields null, so hasToken starts false.
        this.token = prefs.getString("token", null);
    }

    public boolean hasToken(){
        return token != null;
    }

    public void clearToken(){
        prefs.remove("token");
        token = null;
    }

    public void setToken(String token) {
        this.token = token;
        prefs.putString("token", token);
    }

    public String getToken() {
        return token;
    }
}
