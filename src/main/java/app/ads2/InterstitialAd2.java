/*
 * Interstitial ad that loads, shows and reports its events through Listener2.
 */
package app.ads2;

public interface InterstitialAd2 {
	void show();

	boolean isLoaded();
	
	void setListener(Listener2 listener);
	
	void setContent(AdContent ad);

	void loadAd(); 

	public interface Listener2 {
		void onAdFailed(Throwable error);

		void onAdShown();

		void onAdClosed();
	}
}
