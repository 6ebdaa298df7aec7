/*
 * Places an AdMob banner above the libGDX view and switches it between visible and hidden,
 * reporting each change back to the game. wrapInLayout must run first, because it builds the
 * AdView that the load and visibility methods use. hideAd starts a load on the UI thread, and
 * BannerListener then sets adLoaded. show only makes the banner visible once adLoaded is set,
 * paused is false and the banner is not already shown. View changes run on the UI thread, and
 * listener notifications are posted to the libGDX render thread.
 */
package app.ads3;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdController;

import app.platform.IconResIds;

public class BannerAd implements AdController {

    private final Activity activity;
    /**
     * Created only in wrapInLayout; loadBannerAd, showAdView and hideAdView use it without a null
     * check, so they need that call to have happened.
     */
    private AdView adView;
    private AdListener2 listener;
    /**
     * Only loadAd assigns this, always to true, and nothing in this class clears it; while it is
     * true, show does nothing.
     */
    private boolean paused;
    /**
     * Flipped on the calling thread before the view change is posted, so a second show or
     * refreshAd made before the UI thread runs finds the new value and posts nothing.
     */
    private boolean shown;

    /**
     * Package-private so the load callback can write it; nothing here resets it, so after one
     * successful load show treats the banner as ready.
     */
    boolean adLoaded; // Set by BannerListener

    public BannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Converts the display width from pixels to density-independent units, which the adaptive size
     * call takes; for example, 2400 pixels at density 3.0 gives 800, and the int cast rounds any
     * fraction down.
     */
    private AdSize getAdSize() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        // Landscape anchored adaptive banner across the screen width
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Runs on the UI thread through hideAd. Size and listener are set on the AdView before loadAd,
     * and each call attaches a new BannerListener tied to this instance.
     */
    private void loadBannerAd() {

        // Load the banner ad
        AdListener listener = new BannerListener(this);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set ad size
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Set ad listener
        adView.setAdListener(listener);

        // Request the ad for load
        adView.loadAd(adRequest);
    }

    /**
     * GONE hides the banner without removing it from the layout, so a later showAdView can bring
     * it back without rebuilding anything.
     */
    private void hideAdView() {
        adView.setVisibility(View.GONE);
        Gdx.app.postRunnable(this::notifyHidden);
    }

    private void showAdView() {
        adView.setVisibility(View.VISIBLE);
        Gdx.app.postRunnable(this::notifyShown);
    }

    /**
     * Runs on the libGDX thread; with no listener set, the change is simply not reported.
     */
    private void notifyHidden() {
        if (this.listener != null)
            this.listener.onAdClosed();
    }

    /**
     * Posted by showAdView after the view is made visible, so the game hears of it on its own
     * thread.
     */
    private void notifyShown() {
        if (this.listener != null)
            this.listener.onAdOpened(0);
    }

    /**
     * Must be called once, before hideAd or show. requestWindowFeature throws if content has
     * already been set, so the window calls sit in a try that ignores such failures and the layout
     * is still built.
     */
    public void wrapInLayout(View gdxView) {
        // Working with dynamic layout here
        try {
            this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Exception ignored) { }

        // Set layout to relative
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        // Add ad view
        this.adView = new AdView(this.activity);
        // The banner needs an id so that the game view's BELOW rule further down can point to it.
        adView.setId(IconResIds.iconResId);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Starts hidden; only show makes it visible.
        adView.setVisibility(View.GONE);

        // Full width, with the height taken from the ad, pinned to the top and centred.
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        adView.setLayoutParams(adViewParams);
        adView.setBackgroundColor(Color.BLACK);

        layout.addView(adView);

        // Add LibGDX view
        RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the bottom and placed below the banner, so a visible banner sits above the
        // game view.
        gameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        gameViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameViewParams.addRule(RelativeLayout.BELOW, adView.getId());

        gdxView.setLayoutParams(gameViewParams);

        layout.addView(gdxView);

        // Create a dynamic layout
        this.activity.setContentView(layout);
    }

    /** ************************************** PUBLIC METHODS  ***************************************** */

    @Override
    public void loadAd() {
        // Disable the banner and hide it
        this.paused = true;
        // refreshAd only acts while the banner is shown, so this hides a visible banner. With
        // paused now set, show will not bring it back; no ad is requested here.
        this.refreshAd();
    }

    @Override
    public void setListener(AdListener2 listener) {
        // The listener gets onAdOpened and onAdClosed on the libGDX thread; null silences them.
        this.listener = listener;
    }

    @Override
    public void hideAd() {
        // Starts a banner load on the UI thread and does not change visibility; adLoaded becomes
        // true only when the load callback fires.
        activity.runOnUiThread(this::loadBannerAd);
    }

    @Override
    public void refreshAd() {
        // Hides only a banner marked as shown; otherwise nothing is posted.
        if (!shown)
            return;

        this.shown = false;
        activity.runOnUiThread(this::hideAdView);
    }

    @Override
    public void show() {
        // For example, before any banner has loaded adLoaded is false, so the call returns and
        // nothing is posted.
        if (paused || !adLoaded || shown)
            return;

        this.shown = true;
        activity.runOnUiThread(this::showAdView);
    }

}
