package ui.common;

import com.badlogic.gdx.math.Vector3;

/**
 * Fits content that is laid out on a canvas of a fixed width into an available area.
 */
public final class ScaleHelper {

    private ScaleHelper() {
    }

    /**
     * The content is laid out at x by y and then scaled by z, so that it fills width by height.
     * x is always baseWidth and z is width / baseWidth; y is the height in canvas units,
     * height / z. For example width 600, height 300 and base 1200 give (1200, 600, 0.5).
     */
    public static Vector3 computeScaleVector(float width, float height, float baseWidth) {
        float scale = width / baseWidth;

        return new Vector3(baseWidth, height / scale, scale);
    }
}
