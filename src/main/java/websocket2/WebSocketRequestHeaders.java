/*
 * Adds a WS-Connected header to each HTTP request, set to "true" or "false" from the session
 * updater's hasPending result.
 */
package websocket2;

import com.badlogic.gdx.Net;

import app.net.modifiers.RequestModifier;
import app.social.SessionUpdater;
import net.jalvovia.HttpRequest;

public class WebSocketRequestHeaders implements RequestModifier {
   private final SessionUpdater connection;

   public WebSocketRequestHeaders(SessionUpdater connection) {
      this.connection = connection;
   }

   @Override
   public void apply(Net.HttpRequest request, HttpRequest copy) {
      request.setHeader("WS-Connected", Boolean.toString(this.connection.hasPending()));
   }
}
