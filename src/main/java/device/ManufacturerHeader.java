package device;

import app.core.GameBase;
import app.net.modifiers.RequestModifier;
import com.badlogic.gdx.Net;
import net.jalvovia.HttpRequest;

/**
 * <p>
 * Adds a {@code Manufacturer} header to HTTP requests when the manufacturer is known.
 * </p>
 */
public class ManufacturerHeader implements RequestModifier {

    private final GameBase app;

    public ManufacturerHeader(GameBase app) {
        this.app = app;
    }

    @Override
    public void apply(Net.HttpRequest http, HttpRequest request) {
        String manufacturer = app.getHost().getManufacturer();
        // The header is left out when the platform reports no manufacturer, so requests never
        // carry an empty Manufacturer value.
        if (manufacturer != null && !manufacturer.isEmpty()) {
            http.setHeader("Manufacturer", manufacturer);
        }
    }
}
