/*
 * Adds a Version header carrying the string given at construction. A null or empty version adds no
 * header, for every request this instance handles.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;

import net.jalvovia.HttpRequest;

public class VersionHeaderModifier implements RequestModifier {
    
    private final String version;
    
    public VersionHeaderModifier(String version) {
        this.version = version;
    }
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        if (version != null && !version.isEmpty()) {
            httpRequest.setHeader("Version", version);
        }
    }
}
