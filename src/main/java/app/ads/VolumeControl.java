/*
 * Holds one shared volume multiplier; zero disables sound, and scale(0.8) gives 0.4 at volume 0.5.
 */
package app.ads;

public final class VolumeControl {

	static float volume;
	
	public static float scale(float f) {
		return f * volume;
	}
	
	public static float getVolume() {
		return volume;
	}
	
	public static boolean isEnabled() {
		return volume > 0;
	}
}
