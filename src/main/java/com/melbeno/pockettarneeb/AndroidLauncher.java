/*
 * Main Android activity that starts the analytics, crash, messaging and ad SDKs and builds the
 * libGDX game view wrapped in the banner layout. It then answers the game's platform callbacks by
 * delegating to helper classes or by sending system intents. Deep links from onCreate and
 * onNewIntent end up as a path in pendingPath. Sign-in helpers created by getScreen are kept so
 * onActivityResult can forward results to them. Two asynchronous results arrive later: the
 * ad-blocker check sets adBlockDetected, which isPremium returns, and the messaging token is
 * stored on MessagingService, which getCountry returns.
 */
package com.melbeno.pockettarneeb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.Transaction;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;

import app.push.PushNotificationBundle;

import startup.FirebaseInit;

import app.ads.AdController;
import app.ads2.InterstitialAd2;
import app.ads3.BannerAd;
import app.ads3.InterstitialAdManager;
import app.ads3.RewardedAdManager;
import app.auth2.AuthCallback;
import app.platform.ActivityResultListener;
import app.platform.BundleConverter;
import app.platform.CrashlyticsLogger;
import app.platform.FinishListener;
import app.platform.LegacyCompat;
import app.platform.PurchaseRouter;
import app.platform.ReviewPrompter;
import app.platform.RalviniaApp;
import app.prefs2.Preferences2;
import app.rewarded.RewardedProvider;
import app.websocket.WebSocketBootstrap;

import auth.AppleSignIn;
import auth.FacebookSignIn;
import auth.GoogleSignIn;

import de.calronex.gdxgamesvcs.b_2;

import gameservice.GameService;

import logging.Log2;

import java.util.ArrayList;

import notification.ReviewPrompt;

public class AndroidLauncher extends AndroidApplication implements FinishListener {
    private FirebaseAnalytics analytics;
    private String pendingPath;
    /**
     * Entries are only added, never removed, so each google or facebook getScreen call adds
     * another recipient for every later activity result.
     */
    private final ArrayList<ActivityResultListener> activityResultHandlers = new ArrayList<ActivityResultListener>();
    private BannerAd adManager;
    /**
     * Stays false until the background ad-blocker check completes, so isPremium reports false in
     * the meantime.
     */
    private boolean adBlockDetected = false;
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        FirebaseInit.initialize(this);
        // pendingPath set here is read through getPlatform and cleared by restartGame.
        handleIntentLink(getIntent());
        FacebookSdk.O(this);
        AppEventsLogger.activateApp(getApplication());
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        adManager = new BannerAd(this);
        WebSocketBootstrap.initialize();
        AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useImmersiveMode = true;
        config.useWakelock = true;
        config.useCompass = false;
        // initializeForView creates the game view, and it must exist before wrapInLayout places it
        // inside the banner layout.
        View view = initializeForView(new RalviniaApp(), config);
        adManager.wrapInLayout(view);
        Log2.addLogger(new CrashlyticsLogger());
        // LegacyCompat.apply runs only on API level 25 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
            LegacyCompat.apply();
        }
        // The check runs off the main thread, and only its boolean outcome is kept.
        new AdBlockersDetector(this).detectAsync((success, result) -> {
            onAdBlockCheck(success, result);
        });
        // The token arrives asynchronously, and until it does getCountry returns whatever
        // MessagingService.token already holds.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            onFcmTokenResult(task);
        });
    }

    private void onAdBlockCheck(boolean success, AdBlockersDetector.DetectionResult result){
        adBlockDetected = success;
    }

    /**
     * Static, so it holds no reference to the activity; a failed task leaves the previous token
     * unchanged.
     */
    private static void onFcmTokenResult(Task<String> task) {
        if (task.isSuccessful()) {
            MessagingService.token = task.getResult();
        }
    }

    @Override
    public void refreshPushToken() {
        // Asks for the token again; the answer replaces the stored one only when it succeeds.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            onFcmTokenResult(task);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every registered helper sees every result whatever its request code; no filtering by
        // requestCode happens here.
        for (ActivityResultListener handler : activityResultHandlers) {
            handler.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super.onNewIntent does not replace getIntent, so getServices still reads the intent that
        // launched the activity.
        super.onNewIntent(intent);
        handleIntentLink(intent);
    }

    @Override
    public GameService getAdapter() {
        return new b_2().k(this, false);
    }

    @Override
    public String getCountry() {
        return MessagingService.token;
    }

    @Override
    public String getPlatform() {
        return pendingPath;
    }

    @Override
    public void restartGame() {
        pendingPath = null;
    }

    @Override
    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public PushNotificationBundle getServices() {
            // Returns null when there is no intent, no extras, or the converted extras are empty,
            // as in a plain launcher start. A conversion failure is logged and also gives null.
            try {
                Intent i = getIntent();
                if (i == null) {
                    return null;
                }
                Bundle b = i.getExtras();
                if (b == null) {
                    return null;
                }
                Preferences2 extras = BundleConverter.fromBundle(b);
                if (extras.get().isEmpty()) {
                    return null;
                }
                return new PushNotificationBundle(extras);
            } catch (Exception ex) {
                Log2.exception(ex);
            }
            return null;
    }

    @Override
    public AdController getProgress() {
        return adManager;
    }

    @Override
    public ReviewPrompt getNotifier() {
        return new ReviewPrompter(this);
    }

    @Override
    public AuthCallback getScreen(String provider) {
        // Unknown names fall through to null, and a null provider throws NullPointerException in
        // the switch. The apple helper is not registered for activity results.
        switch (provider){
            case "google":
                GoogleSignIn googleSignIn = new GoogleSignIn(this);
                activityResultHandlers.add(googleSignIn);
                return googleSignIn;
            case "apple":
                return new AppleSignIn(this, "YOUR_APPLE_SERVICE_ID","https://app.cardgame.example/auth");
            case "facebook":
                FacebookSignIn facebookSignIn = new FacebookSignIn(this);
                activityResultHandlers.add(facebookSignIn);
                return facebookSignIn;
        }
        return null;
    }

    @Override
    public RewardedProvider getStore() {
        return new RewardedAdManager(this);
    }

    @Override
    public PurchaseManager getPurchaseManager() {
        return new PurchaseRouter(this);
    }

    @Override
    public void hideLoading() {
        // Opens the store page for this app's own package.
        openStoreListing(getPackageName());
    }

    private void handleIntentLink(Intent intent){
        Uri deeplink = (intent != null)? intent.getData() : null;
        if (deeplink == null){
            return;
        }
        String path = deeplink.getPath();
        // Paths not starting with /link/ are kept directly with their query, e.g. path /table/7
        // with query seat=2 gives /table/7?seat=2. /link/ paths and links without a path go
        // through Firebase Dynamic Links instead.
        if (path != null && !path.startsWith("/link/")) {
            String query = deeplink.getQuery();
            query = (query != null)? ("?" + query) : "";
            pendingPath = path + query;
        } else {
            // The listener is bound to this activity, so it is removed if the activity stops
            // before the lookup finishes.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, (data) -> {
                handleDynamicLink(data);
            });
        }
    }

    private void handleDynamicLink(PendingDynamicLinkData data){
        if (data == null){
            return;
        }
        Uri deeplink = data.getLink();
        if (deeplink == null){
            return;
        }
        // Unlike direct links, only the path is kept here, so any query on the resolved link is
        // dropped.
        pendingPath = deeplink.getPath();
    }

    private void openStoreListing(String pkg){
        // Tries the store app's market scheme first and falls back to the web page when no
        // activity handles it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException anfe) {
            String urlString = "https://play.google.com/store/apps/details?id=" + pkg;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
        }
    }


    @Override
    public void onFinished() {
        openStoreListing("com.example.cardgame");
    }

    @Override
    public void openCalculatorListing() {
        openStoreListing("com.example.scorecalculator");
    }

    @Override
    public void showRateDialog2() {
        openStoreListing("com.example.actiongame");
    }

    @Override
    public void storeFile(String fileName, FileHandle handle){
        // The authority passed is the package name, so the manifest provider must declare that
        // same authority, or getUriForFile throws IllegalArgumentException.
        Uri pic = FileProvider.getUriForFile(this, this.getPackageName(), handle.file());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, pic);
        intent.setType("image/jpg");
        // ClipData together with the read-grant flag lets the chosen receiver open the content
        // URI.
        intent.setClipData(ClipData.newRawUri("", pic));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void saveString(String fileName, String data){
        String text = data;
        // A non-empty fileName becomes the first line, so ("scores", "12-7") shares
        // "scores\n12-7"; a null or empty name shares data alone.
        if (fileName != null && !fileName.isEmpty()){
            text = String.format("%s\n%s", fileName, data);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void setStreak(int v){
        // Zero or negative values become an empty string, e.g. 0 gives "" and 12 gives "12". The
        // same string is set as the user id for both analytics and crash reporting.
        String streakStr = (v <= 0)? "" : Integer.toString(v);
        analytics.setUserId(streakStr);
        FirebaseCrashlytics.getInstance().setUserId(streakStr);
    }

    @Override
    public InterstitialAd2 getStats(){
        return new InterstitialAdManager(this);
    }

    @Override
    public void handlePurchase(Transaction transaction){
    }

    @Override
    public void showRateDialog(){
        // The runtime notification permission exists only from API 33, so nothing is requested on
        // older versions. Request code 0 is used, and no result handling for it appears here.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.a_2.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
            }
        }
    }

    @Override
    public void registerListener(String eventName, Preferences2 eventParams){
        // Any failure in converting or logging is caught and logged, so reporting an event cannot
        // crash the caller.
        try {
            Bundle params = BundleConverter.toBundle(eventParams);
            analytics.logEvent(eventName, params);
        } catch (Throwable ex){
            Log2.exception(ex);
        }
    }

    @Override
    public boolean isPremium(){
        // Returns the ad-blocker outcome, which is false until the background check finishes.
        return adBlockDetected;
    }
}
