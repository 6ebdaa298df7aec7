package assets;

import app.core.GameBase;
import app.net.modifiers.RequestModifier;
import com.badlogic.gdx.Net;
import net.jalvovia.HttpRequest;

/**
 * <p>
 * Adds an {@code Assets-Version} header with the current assets version to HTTP requests.
 * </p>
 */
public class AssetsVersionHeader implements RequestModifier {

    private final GameBase app;

    public AssetsVersionHeader(GameBase app) {
        this.app = app;
    }

    @Override
    public void apply(Net.HttpRequest http, HttpRequest request) {
        // Sends the descriptor version recorded on the application during AssetsModule.init, as a
        // decimal string.
        http.setHeader("Assets-Version", Long.toString(app.getTimestamp()));
    }
}
