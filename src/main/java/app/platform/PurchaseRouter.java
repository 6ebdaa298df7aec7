/*
 * Routes in-app purchases between two Google Billing managers by offer type. install records every
 * offer by identifier and sends subscriptions to one manager's config and all other offers to the
 * other's. The same observer goes to both. getInformation and purchase look the identifier up in
 * that map, and an identifier that is missing, including every one before install runs, goes to
 * the subscription manager. installed needs both managers ready, and restore picks one manager
 * from a static dialog flag.
 */
package app.platform;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.utils.ObjectMap;

import settings2.RestorePurchasesDialog;

public class PurchaseRouter implements PurchaseManager {

    private final PurchaseManager googleManager;
    private final PurchaseManager subscriptionManager;

    /**
     * Filled only by install, and repeated installs overwrite entries with the same identifier.
     */
    private final ObjectMap<String, Offer> offers = new ObjectMap<>();

    public PurchaseRouter(Activity activity) {
        googleManager = new PurchaseManagerGoogleBilling(activity);
        subscriptionManager = new PurchaseManagerGoogleBilling(activity);
    }

    @Override
    public void dispose() {
        googleManager.dispose();
        subscriptionManager.dispose();
    }

    @Override
    public Information getInformation(String identifier) {
        Offer offer = offers.get(identifier, null);

        if (offer == null || offer.getType().equals(OfferType.SUBSCRIPTION))
            return subscriptionManager.getInformation(identifier);

        return googleManager.getInformation(identifier);
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        PurchaseManagerConfig googleConfig = new PurchaseManagerConfig();
        PurchaseManagerConfig subscriptionConfig = new PurchaseManagerConfig();

        for (int i = 0; i < config.getOfferCount(); i++) {
            Offer offer = config.getOffer(i);
            offers.put(offer.getIdentifier(), offer);

            if (offer.getType().equals(OfferType.SUBSCRIPTION))
                subscriptionConfig.addOffer(offer);
            else
                googleConfig.addOffer(offer);
        }

        // Both managers are installed with the caller's observer, so it receives callbacks from
        // each of them.
        googleManager.install(observer, googleConfig, autoFetchInformation);
        subscriptionManager.install(observer, subscriptionConfig, autoFetchInformation);
    }

    @Override
    public boolean installed() {
        return googleManager.installed() && subscriptionManager.installed();
    }

    @Override
    public void purchase(String identifier) {
        Offer offer = offers.get(identifier, null);

        if (offer == null || offer.getType().equals(OfferType.SUBSCRIPTION))
            subscriptionManager.purchase(identifier);
        else
            googleManager.purchase(identifier);
    }

    @Override
    public void purchaseRestore() {
        // Restores only one manager's purchases per call, chosen by the static flag at the moment
        // of the call.
        if (RestorePurchasesDialog.returnOnSuccess)
            subscriptionManager.purchaseRestore();
        else
            googleManager.purchaseRestore();
    }

    @Override
    public String storeName() {
        // Both managers are the same Google Billing type, so the name is taken from the
        // non-subscription one.
        return googleManager.storeName();
    }

}
