/*
 * One step that copies part of an app request onto the outgoing libGDX request.
 */
package app.net.modifiers;

import com.badlogic.gdx.Net;
import net.jalvovia.HttpRequest;

public interface RequestModifier {
    void apply(Net.HttpRequest httpRequest, HttpRequest appRequest);
}
