/*
 * Scales 0-255 red, green and blue values down to the 0-1 range that libGDX Color uses.
 */
package theme;

import com.badlogic.gdx.graphics.Color;

// Color built from 0-255 channel values
public class Color255 extends Color {

	public Color255(float r, float g, float b) {
		this(r, g, b, 1f);
	}

	public Color255(float r255, float g255, float b255, float a) {
		// Alpha is not divided, so it stays in 0-1; 255f for alpha would give an opaque value far
		// above 1.
		super(r255 / 255, g255 / 255, b255 / 255, a);
	}

}
