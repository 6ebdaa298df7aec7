/*
 * Tags each request with a Platform header holding the name of the running libGDX application
 * type, such as Android or Desktop.
 */
package app.net.modifiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import net.jalvovia.HttpRequest;

public class PlatformHeaderModifier implements RequestModifier {
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        httpRequest.setHeader("Platform", Gdx.app.getType().name());
    }
}
