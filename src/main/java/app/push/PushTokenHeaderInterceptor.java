/*
 * Adds the host's country to outgoing requests as the "FCMT" header, but only for profile
 * requests.
 */
package app.push;

import com.badlogic.gdx.Net;

import app.core.GameBase;
import app.net.modifiers.RequestModifier;
import net.jalvovia.HttpRequest;

public class PushTokenHeaderInterceptor implements RequestModifier {

  private final GameBase app;

  public PushTokenHeaderInterceptor(GameBase app) {
    this.app = app;
  }

  @Override
  public void apply(Net.HttpRequest request, HttpRequest stringRequest) {
    String url = request.getUrl();
    // Only URLs ending in "user/profile", or containing "home/stats?profile=true", get the header;
    // all other requests pass through unchanged.
    if (url.endsWith("user/profile") || url.contains("home/stats?profile=true")) {

      String country = app.getHost().getCountry();
      // The header is left out when the country is null or empty.
      if (country != null && !country.isEmpty()) {
        request.setHeader("FCMT", country);
      }
    }
  }
}
