/*
 * A global on/off switch for a fixed 150 ms device vibration. It starts disabled, and vibrate
 * ignores any Exception the input layer throws.
 */
package app.haptics;

import com.badlogic.gdx.Gdx;

public class Haptics {
    private static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static void vibrate() {
        try {
            if (enabled) {
                Gdx.input.vibrate(150);
            }
        } catch (Exception ignored) {
        }
    }
}
