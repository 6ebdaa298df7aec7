/*
 * Reacts to interstitial events: a failed load is retried after 2.5 seconds on the libGDX Timer,
 * up to five times, and a close resets that count and reloads when iad_load_after_close is set.
 */
package app.ads2;

import app.config.RemoteConfig;
import com.badlogic.gdx.utils.Timer;

public class AdRetryListener implements InterstitialAd2.Listener2 {
	private final InterstitialAd2 ad;
	private int failCount = 0;

	public AdRetryListener(InterstitialAd2 ad) {
		this.ad = ad;
	}

	@Override
	public void onAdClosed() {
		this.failCount = 0;
		
		boolean load_after_close = RemoteConfig.getBoolean3("iad_load_after_close", false);
		if (load_after_close) {
			ad.loadAd();	
		}
	}

	@Override
	public void onAdFailed(Throwable exception) {
		if (failCount < 5) {
			failCount++;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					ad.loadAd();
				}
			}, 2.5f);
		}
	}

	@Override
	public void onAdShown() {
	}
	

}
