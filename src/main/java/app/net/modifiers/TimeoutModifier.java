/*
 * Copies the app request's timeout onto the libGDX request, which reads it as milliseconds.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;

import net.jalvovia.HttpRequest;

public class TimeoutModifier implements RequestModifier {
    
    @Override
    public void apply(Net.HttpRequest httpRequest, HttpRequest appRequest) {
        httpRequest.setTimeOut(appRequest.getTimeout());
    }
}
