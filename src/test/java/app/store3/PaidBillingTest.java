package app.store3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import app.GameApp;
import app.prefs.JsonPreferences;
import device.Phone;

/**
 * The billing stand-in set paid (tests only): the server stand-in refuses every transaction, so a
 * paid purchase ends in the final error and grants nothing; a restore records the remove-ads
 * entitlement on the device without the server, and grants no restored coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class PaidBillingTest {
    @After
    public void unpaid() {
        PurchaseManagerGoogleBilling.PAID = false;
        server.StandInServer.stop();
    }

    @Test
    public void refusedPurchaseIsFinalAndRestoreRecordsOnlyTheEntitlement() throws Exception {
        server.StandInServer.start();
        Phone phone = new Phone().boot(true);
        assertTrue(phone.waitFor("quick-join-button", 600));
        phone.frames(60);
        PurchaseManagerGoogleBilling.PAID = true;
        assertTrue(phone.tapImage("store/coins-bar/plus-store-button"));
        phone.frames(30);
        assertTrue(phone.tap("10,000"));
        assertTrue(phone.describe(), phone.waitFor("purchase-error", 200));
        // A 4xx answer is final: no retry, the contact line instead, the kept payload dropped.
        assertTrue(phone.find("try-again") == null && phone.find("please-contact-us-at\nsupport@studio.example") != null);
        assertNull(new JsonPreferences("purchase").getString("transaction_payload", null));

        PurchaseManagerBase billing = GameApp.getPurchaseManager();
        billing.purchase("remove_ads", new PurchaseListener() {
            public void onPurchase(Transaction t) { }
            public void onCancel() { }
            public void onError(Throwable t) { }
        });
        phone.frames(100);
        assertFalse(billing.isEntitled());
        phone.tapImage("logo/side-list");
        phone.frames(20);
        phone.tapImage("logo/side-list");
        phone.frames(60);
        phone.tap("restore-purchases");
        assertTrue(phone.describe(), phone.waitFor("1 found (Remove Advertisements)", 200));
        assertTrue(billing.isEntitled());
        phone.frames(100);
        assertEquals(250, GameApp.getSessionManager().getProfile().getCoins());
    }
}
