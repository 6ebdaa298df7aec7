package device;

import app.core.GameBase;
import app.net.modifiers.RequestModifier;
import com.badlogic.gdx.Net;
import net.jalvovia.HttpRequest;

/**
 * <p>
 * Adds a {@code Device} header to HTTP requests when a device id is known.
 * </p>
 */
public class DeviceHeader implements RequestModifier {

    private final GameBase app;

    public DeviceHeader(GameBase app) {
        this.app = app;
    }

    @Override
    public void apply(Net.HttpRequest http, HttpRequest request) {
        // This holds the device id set by DeviceModule.start. The header is left out while it is
        // null or empty.
        String device = app.getLocale();
        if (device != null && !device.isEmpty()) {
            http.setHeader("Device", device);
        }
    }
}
