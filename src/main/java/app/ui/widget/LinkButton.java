/*
 * Notification-style button that, when pressed, either hands its URL to DynamicLinkHandler or
 * opens it through the platform's URI handler, depending on the inApp flag.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import app.deeplink.DynamicLinkHandler;
import app.menu.NotificationButton;
import com.badlogic.gdx.Gdx;

public class LinkButton extends NotificationButton {
    private final String url;
    private final boolean inApp;
    private boolean attachRequested;

    public LinkButton(float width, float height, String url, String icon, String text, float scale, boolean inApp) {
        super(width, height, 5, text, icon, scale);
        this.url = url;
        this.inApp = inApp;
    }

    @Override
    public void attach(AssetProvider assets) {
        // Later attach calls are ignored, so the superclass builds the content only once.
        if (attachRequested) return;
        attachRequested = true;
        super.attach(assets);
    }

    @Override
    protected void onPressed() {
        // inApp routes the URL to in-app link handling, using the inherited styleBinding.
        if (inApp) {
            new DynamicLinkHandler(styleBinding).handleLink(url);
        } else {
            Gdx.net.openURI(url);
        }
    }
}
