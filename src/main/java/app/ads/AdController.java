/*
 * Declares the calls for loading, hiding, refreshing and showing an ad, plus a listener told when
 * an ad opens with a volume and when it closes.
 */
package app.ads;

public interface AdController {

	public void loadAd();

	public void setListener(AdListener2 listener);
	
	public void hideAd();

	public void refreshAd();

	public void show();

	public static interface AdListener2 {		
		public void onAdClosed();
		public void onAdOpened(float volume);
	}
}
