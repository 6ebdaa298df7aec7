/*
 * Gives the app a lasting device id. On start it reads device_id from the getAudio preferences and
 * keeps it if it parses as a UUID; otherwise it writes a fresh random one. The result is passed to
 * setLocale.
 */
package device;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

/**
 * <p>
 * Resolves and stores this device's id.
 * </p>
 */
public class DeviceModule extends Module {

    /**
     * <p>
     * Our constructor!
     * </p>
     */
    public DeviceModule() {
        super("device");
    }

    private String resolveDeviceId(BaseApplication application) {
        Preferences core = ((GameBase) application).getAudio();

        String device = core.getString("device_id");
        // A missing or empty id gets a new random UUID, stored with putString for later runs.
        if (device == null || device.isEmpty()) {
            device = UUID.randomUUID().toString();
            core.putString("device_id", device);

            return device;
        }

        try {
            // A value that parses comes back in canonical UUID form; one that fails is replaced
            // and stored the same way.
            return UUID.fromString(device).toString();
        } catch (Throwable t) {
            device = UUID.randomUUID().toString();
            core.putString("device_id", device);

            return device;
        }
    }

    @Override
    public void init(BaseApplication application) {
    }

    @Override
    public void start(BaseApplication application) {
        ((GameBase) application).setLocale(resolveDeviceId(application));
    }

    @Override
    public int getPriority() {
        return 100;
    }
}
