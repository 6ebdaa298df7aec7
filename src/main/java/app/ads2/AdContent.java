package app.ads2;

/**
 * What waits behind an interstitial: it is told through onDone when it may go on, at once when no
 * ad is ready to be shown.
 */
public interface AdContent {
	void onDone();
}
