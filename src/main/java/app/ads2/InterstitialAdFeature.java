/*
 * Module that on start builds an AdDisplayPolicy from the host's ad and the profile session, hands
 * it to the game through setInputs, and attaches an AdRetryListener to the ad.
 */
package app.ads2;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;
import app.profile2.ProfileSessionManager;

public class InterstitialAdFeature extends Module {

	public InterstitialAdFeature() {
		super("interstitial_ad");
	}

	@Override
	public void init(BaseApplication app) {

	}

	@Override
	public void start(BaseApplication app) {
		GameBase game = (GameBase) app;
		InterstitialAd2 ad = game.getHost().getStats();
		ProfileSessionManager gameState = game.getPrefs();
		
		AdDisplayPolicy policy = new AdDisplayPolicy(ad, gameState);
		game.setInputs(policy);
		
		// The listener is attached first. A remove-ads entitlement disables interstitials (show).
		ad.setListener(new AdRetryListener(ad));
		// When the network reports isEntitled, show() is called on the ad right after the listener
		// is set.
		if (game.getNetwork().isEntitled()) {
			ad.show();
		}
	}

}
