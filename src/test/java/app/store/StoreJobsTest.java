/*
 * Runs the store's jobs against StandInServer, each starting from the home page with a fresh
 * guest. Coin balances are checked against the 250 a guest starts with: buying an avatar body,
 * buying cards and a table and then lacking coins, cancelled coin and subscription purchases, a
 * restore that finds nothing, ads that never show, and the booster status. The taps go by image
 * region or by text through helpers that put the screen's contents into any failure message.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;

import app.GameApp;
import app.ads2.AdDisplayPolicy;
import app.core.GameBase;
import app.profile2.UserProfile;
import device.Phone;

/** Jobs 22 to 27 from the program's start, against the server stand-in; a guest has 250 coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class StoreJobsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets the phone that start() booted
     * for it.
     */
    Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        // The extra frames let the home page finish appearing before the first tap.
        phone.frames(60);
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    static UserProfile profile() {
        return GameApp.getSessionManager().getProfile();
    }

    /**
     * On failure the message lists the image regions on screen, which helps when a region name has
     * changed.
     */
    void tapImage(String region, int frames) throws InterruptedException {
        assertTrue(region + "\n" + phone.describeImages(), phone.tapImage(region));
        phone.frames(frames);
    }

    void tap(String text, int frames) throws InterruptedException {
        assertTrue(text + "\n" + phone.describe(), phone.tap(text));
        phone.frames(frames);
    }

    @Test
    public void bodyBoughtWithCoinsIsOwned() throws Exception {
        tapImage("navigation/store-icon", 30);
        tapImage("store/category-icons/store-avatars", 60);
        tapImage("store/avatars/category/body", 30);
        tapImage("body/body-2-color", 30);
        tapImage("store/avatars/color/button", 30);
        assertTrue(phone.tapImage("settings/color-slot", 2));
        tap("apply", 30);
        tap("buy", 30);
        // Two buy taps are needed before the purchase completes; the longer wait lets it finish.
        tap("buy", 120);
        // 250 - 150 = 100, the body's price with the chosen colour.
        assertEquals(150, profile().getCoins());
        assertTrue(profile().getAvatar(), profile().getAvatar().contains("b2x"));
        // The regex keeps "b2x" and the digits and hyphens after it; "x|b2x-4|y" gives "b2x-4",
        // which must be in the inventory.
        assertTrue(profile().getAvatarInventory().contains(profile().getAvatar().replaceAll(".*(b2x[-0-9]+).*", "$1")));
        tapImage("texture/avatars/empty.png", 120);
        // Tapping the empty slot saves the current avatar as preset 2.
        assertEquals(profile().getAvatar(), profile().getAvatarPresets()[2]);
    }

    @Test
    public void cardsBoughtAndEquippedThenTooFewCoins() throws Exception {
        tapImage("navigation/store-icon", 30);
        tapImage("store/category-icons/store-cards", 30);
        tapImage("cards/classic", 10);
        tap("buy", 90);
        tapImage("cards/classic", 20);
        tap("equip-cards", 60);
        assertEquals("classic", profile().getCardsEquipped());
        tapImage("store/category-icons/store-backgrounds", 30);
        tapImage("tables/blue", 10);
        tap("buy", 90);
        // From 250 down to 50, so the cards and the table cost 200 together.
        assertEquals(50, profile().getCoins());
        tapImage("store/category-icons/store-talsaren", 30);
        tapImage("feather/logo", 10);
        tap("buy", 30);
        assertNotNull(phone.find("not-enough-coins"));
        // The refused purchase leaves the balance at 50.
        assertEquals(50, profile().getCoins());
    }

    @Test
    public void coinsPurchaseCancelledAndNothingRestored() throws Exception {
        tapImage("store/coins-bar/plus-store-button", 30);
        // No frames are run here; the wait below runs them until the cancellation shows.
        tap("10,000", 0);
        assertTrue(phone.describe(), phone.waitFor("purchase-cancelled", 120));
        assertNotNull(phone.find("try-again"));
        tapImage("logo/side-list", 20);
        tapImage("logo/side-list", 60);
        tap("restore-purchases", 0);
        assertTrue(phone.describe(), phone.waitFor("0 found", 120));
        // Neither the cancelled purchase nor the restore changed coins or the entitlement.
        assertEquals(250, profile().getCoins());
        assertFalse(GameApp.getPurchaseManager().isEntitled());
    }

    @Test
    public void subscriptionOfferedNotGranted() throws Exception {
        tapImage("subscription/subscribe-eng", 60);
        assertNotNull(phone.find("sf-title-no-ads"));
        tap("SUBSCRIBE-NOW", 0);
        assertTrue(phone.describe(), phone.waitFor("purchase-cancelled", 120));
        tapImage("subscription/silver", 20);
        tapImage("subscription/silver", 30);
        assertNotNull(phone.find("sf-title-avatar-frame-silver"));
        tap("SUBSCRIBE-NOW", 0);
        assertTrue(phone.waitFor("purchase-cancelled", 120));
        // Both subscription offers were cancelled, so the profile stays non-premium.
        assertFalse(profile().isPremium());
    }

    @Test
    public void noAdLoadsSoNoneShowsAndNothingIsPaid() throws Exception {
        tapImage("store/coins-bar/plus-store-button", 120);
        // The rewarded ad reports itself available, yet tapping it leaves the loading line up and
        // pays nothing.
        assertTrue(GameApp.getSessionManager().getRewardedAd().isAvailable());
        tap("watch-ad-loading-line-1", 60);
        assertNotNull(phone.find("watch-ad-loading-line-1"));
        assertEquals(250, profile().getCoins());
        View banner = phone.activity.findViewById(app.platform.IconResIds.iconResId);
        // The banner view stays hidden.
        assertEquals(View.GONE, banner.getVisibility());
        AdDisplayPolicy interstitials = ((GameBase) phone.activity.getApplicationListener()).getInputs();
        // With showAdIfAllowed(true) returning false, no interstitial shows.
        assertFalse(interstitials.showAdIfAllowed(true));
        // Without remove-ads the interstitial manager is not switched off, only empty.
        Field ad = AdDisplayPolicy.class.getDeclaredField("ad");
        // The private field is opened by reflection to read its object's destroyed flag.
        ad.setAccessible(true);
        Field destroyed = ad.get(interstitials).getClass().getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertFalse(destroyed.getBoolean(ad.get(interstitials)));
    }

    @Test
    public void boosterStatusAndGuestGetsPremiumPrompt() throws Exception {
        tap("rp-booster", 0);
        // The booster button shows a 24-hour status and that no booster is active.
        assertTrue(phone.describe(), phone.waitFor("24 rp-hours-s", 120));
        assertNotNull(phone.find("rp-not-active"));
        tap("24 rp-hours-s", 30);
        // Tapping the status asks the guest to subscribe for this premium feature.
        assertNotNull(phone.find("subscription-premium-feature"));
    }
}
