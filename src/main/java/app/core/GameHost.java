/*
 * Defines the platform-side services that GameBase reaches through getHost, which casts Gdx.app to
 * this interface. An implementation supplies purchasing through PurchaseManager and Transaction,
 * file and string storage, push and game-service adapters, dialog and loading-screen control, and
 * device facts such as the platform, manufacturer and country.
 */
package app.core;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.Transaction;

import app.ads.AdController;
import app.ads2.InterstitialAd2;
import app.auth2.AuthCallback;
import app.prefs2.Preferences2;
import app.push.PushNotificationBundle;
import app.rewarded.RewardedProvider;

import gameservice.GameService;

import notification.ReviewPrompt;

public interface GameHost {
    AuthCallback getScreen(String activity);
    void restartGame();
    void handlePurchase(Transaction transaction);

    PushNotificationBundle getServices();

    GameService getAdapter();

    void storeFile(String path, FileHandle fileHandle);
    RewardedProvider getStore();

    PurchaseManager getPurchaseManager();

    AdController getProgress();

    InterstitialAd2 getStats();

    void setStreak(int i);

    void saveString(String key, String value);

    void refreshPushToken();

    boolean isPremium();

    void registerListener(String key, Preferences2 listener);

    void showRateDialog();

    String getManufacturer();

    String getCountry();

    String getPlatform();

    ReviewPrompt getNotifier();

    void hideLoading();
}
