/*
 * Holds the app's shared Color constants as static instances. Some are written directly as 0-1
 * floats and some through Color255 from 0-255 values. registerColors puts a subset of them under
 * string keys into libGDX's global Colors table, so text color markup can name them. Those keys
 * resolve only after it has run.
 */
package theme;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;

public final class ColorPalette {

	/**
	 * Channels here are already normalized to 0-1, so these use plain Color, not Color255.
	 */
	public final static Color whiteLabel = new Color(0.9019608f, 0.9019608f, 0.9019608f, 1f);
	public final static Color lightGray = new Color(0.78431374f, 0.78431374f, 0.78431374f, 1f);
	public final static Color redLabel = new Color(0.92156863f, 0.18431373f, 0.18431373f, 1f);
	public final static Color lightRedLabel = new Color(0.9411765f, 0.25882354f, 0.25882354f, 1f);
	public final static Color greenLabel = new Color(0.0f, 0.7058824f, 0.019607844f, 1f);
	public final static Color paleGreen = new Color(0.39215687f, 0.8627451f, 0.39215687f, 1f);
	public final static Color blue = new Color(0.18431373f, 0.43529412f, 1.0f, 1f);
	public final static Color violet = new Color(0.7058824f, 0.18431373f, 1.0f, 1f);
	public final static Color orange = new Color(1.0f, 0.6f, 0.13725491f, 1f);
	public final static Color goldCoins = new Color(1.0f, 0.8039216f, 0.0f, 1f);
	public final static Color teal = new Color(0.15686275f, 0.78431374f, 0.78431374f, 1f);
	public final static Color navyBlue = new Color(0.05882353f, 0.23529412f, 0.6666667f, 1f);
	public final static Color cream = new Color(1.0f, 0.9411765f, 0.5882353f, 1f);
	public final static Color cornflowerBlue = new Color(0.21568628f, 0.5686275f, 0.92156863f, 1f);
	public final static Color skyBlue = new Color(0.101960786f, 0.60784316f, 1.0f, 1f);
	public final static Color paleBlue = new Color(0.6862745f, 0.84313726f, 1.0f, 1f);
	public final static Color amber = new Color(1.0f, 0.8235294f, 0.19607843f, 1f);
	public final static Color tangerine = new Color(1.0f, 0.64705884f, 0.11764706f, 1f);

	/**
	 * Color255 divides by 255, so 82 becomes about 0.32 per channel.
	 */
	public final static Color darkGray = new Color255(82f, 82f, 82f);
	public final static Color bronze = new Color255(90f, 75f, 35f);

	/**
	 * badge2 and badge5 hold equal channel values but are separate instances.
	 */
	public static final Color badge1 = new Color255(255, 165, 30);
	public static final Color badge2 = new Color255(218, 218, 218);
	public static final Color badge3 = new Color255(240, 131, 87);
	public static final Color badge4 = new Color255(211, 117, 117);
	public static final Color badge5 = new Color255(218, 218, 218);

	// Registers the named colors used in label markup
	public static void registerColors() {
		// The table stores these same instances, so changing a field's components also changes
		// what markup with that key draws; a repeated call just puts the same entries again.
		Colors.put("LABEL_WHITE", whiteLabel);
		Colors.put("LABEL_RED", redLabel);
		Colors.put("LABEL_LIGHT_RED", lightRedLabel);
		Colors.put("LABEL_GREEN", greenLabel);
		Colors.put("COINS_GOLD", goldCoins);
		// Only BADGE_1 to BADGE_4 get their own colors.
		Colors.put("BADGE_1", badge1);
		Colors.put("BADGE_2", badge2);
		Colors.put("BADGE_3", badge3);
		Colors.put("BADGE_4", badge4);
		// Runs for i = 5 through 10, so six keys, BADGE_5 to BADGE_10, all map to the single
		// badge5 instance.
		for (int i = 5; i <= 10; i++) {
			Colors.put("BADGE_" + i, badge5);
		}
	}

}
