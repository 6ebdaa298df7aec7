/*
 * Ad listener that sets adLoaded on its BannerAd when a banner arrives, which lets BannerAd.show
 * go ahead.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;

class BannerListener extends AdListener {

    final BannerAd bannerAd;

    BannerListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdLoaded() {
        bannerAd.adLoaded = true;
    }

}
