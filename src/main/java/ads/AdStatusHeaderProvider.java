/*
 * Adds status headers to outgoing HTTP requests. Each apply call reads the session's purchase
 * manager and host, sets "ADR" when the player is entitled and "ADB" when the host reports
 * premium, and leaves the request untouched if either object is null.
 */
package ads;

import com.badlogic.gdx.Net;

import app.core.GameBase;
import app.core.GameHost;
import net.jalvovia.HttpRequest;
import app.store3.PurchaseManagerBase;
import app.net.modifiers.RequestModifier;

public class AdStatusHeaderProvider implements RequestModifier {

    private final GameBase session;

    public AdStatusHeaderProvider(GameBase session) {
        this.session = session;
    }

    @Override
    public void apply(Net.HttpRequest request, HttpRequest domainRequest) {
        PurchaseManagerBase purchaseManager = session.getNetwork();
        GameHost host = session.getHost();

        if (purchaseManager == null || host == null) {
            return;
        }

        if (purchaseManager.isEntitled()) {
            request.setHeader("ADR", "true");
        }

        if (host.isPremium()) {
            request.setHeader("ADB", "true");
        }
    }

}
