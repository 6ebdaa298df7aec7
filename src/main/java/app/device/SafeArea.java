/*
 * Computes horizontal safe-area insets, which are non-zero only on iOS and use the larger of the
 * left and right insets. The inset is zeroed on the left at rotation 270 and on the right at
 * rotation 90.
 */
package app.device;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class SafeArea {
    public static float getLeftInset() {
        return Gdx.input.getRotation() == 270 ? 0 : getSafeInset();
    }

    public static float getRightInset() {
        return Gdx.input.getRotation() == 90 ? 0 : getSafeInset();
    }

    public static float getSafeInset() {
        if (!Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
            return 0.0f;
        }
        return Math.max(Gdx.graphics.getSafeInsetRight(), Gdx.graphics.getSafeInsetLeft());
    }

    public static boolean hasSafeInset() {
        return getSafeInset() > 0;
    }
}
