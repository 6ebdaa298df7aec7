// Stand-in for com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling (gdx-pay's
// Google Play Billing backend, not served here). There is no Play Billing behind it: it installs,
// knows no prices, answers every purchase as cancelled and every restore with no transactions, so
// nothing bought is ever reported. Only tests may set it paid (PAID, in test code): then a purchase
// answers with a transaction for the offer, and a restore with the transactions bought so far.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class PurchaseManagerGoogleBilling implements PurchaseManager {

    /** Unpaid unless a test sets it. */
    public static boolean PAID;
    private static final java.util.List<Transaction> BOUGHT = new java.util.ArrayList<>();

    private final Activity activity;
    private PurchaseObserver observer;
    private boolean installed;

    public PurchaseManagerGoogleBilling(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.installed = true;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return installed;
    }

    @Override
    public void dispose() {
        installed = false;
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer != null && PAID) {
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setStoreName(storeName());
            transaction.setOrderId("order-" + (BOUGHT.size() + 1));
            transaction.setPurchaseTime(new java.util.Date());
            BOUGHT.add(transaction);
            observer.handlePurchase(transaction);
        } else if (observer != null) {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer != null) {
            observer.handleRestore(PAID ? BOUGHT.toArray(new Transaction[0]) : new Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
