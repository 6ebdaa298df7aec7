/*
 * Implemented by screens that VolumeAdListener pauses while an ad is open and resumes afterwards.
 */
package app.ads;

public interface PausableScene {
	void setPaused(boolean paused);
}
