/*
 * Wraps a gdx-pay PurchaseManager for one game. Subclasses name the entitlement, consumable and
 * subscription product ids, which the constructor registers as offers before installing the
 * manager with a single StoreObserver. Purchase and restore events pass through listener wrappers
 * into processTransaction, which serializes each transaction to JSON and sends it for server
 * verification through the host's prefs. The payload stays in the "purchase" preferences until
 * verification succeeds or rejects it as invalid. The entitlement is recorded locally once
 * verified, or at once when restored, and product queries build ProductInfo objects from the
 * manager's store information.
 */
package app.store3;

import app.callback.VoidCallback;
import app.core.GameBase;
import app.prefs.JsonPreferences;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.melbeno.pocket.profile.exception.InvalidTransactionException;
import logging.Log2;

public abstract class PurchaseManagerBase {

    private final Preferences preferences;
    private final PurchaseManager manager;
    private final StoreObserver observer;

    final GameBase host;


    /**
     * addOffers calls the abstract id getters from this constructor, so subclass overrides run
     * before the subclass's own field initializers and must not depend on those fields.
     */
    protected PurchaseManagerBase(final GameBase host, final PurchaseManager manager) {
        this.host = host;
        this.manager = manager;

        final PurchaseManagerConfig config;

        observer = new StoreObserver();
        preferences = new JsonPreferences("purchase");
        config = new PurchaseManagerConfig();

        addOffers(config);
        manager.install(observer, config, true);
    }


    /**
     * The entitlement is recorded without a server check when restore is true; on a new purchase
     * it is recorded only after the server accepts the transaction. Every other product is
     * uploaded and its result passed to callback. callback may be null, as restores pass it, and
     * each branch checks it before use.
     */
    final void processTransaction(final Transaction transaction,
                                  final CompletionCallback callback, boolean restore) {

        if (transaction.getIdentifier().equals(getEntitlementId())) {
            if (restore) {
                recordEntitlement();

                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                sendTransaction(transaction, new CompletionCallback() {

                    @Override
                    public void onError(Throwable t) {
                        if (callback != null) {
                            callback.onError(t);
                        }
                    }


                    @Override
                    public void onSuccess() {
                        recordEntitlement();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        } else {
            sendTransaction(transaction, callback);
        }
    }


    /**
     * Reports whether the serialized transaction's "identifier" field names one of the
     * subscription ids; a missing field gives false, and any parse failure is logged and also
     * gives false.
     */
    private boolean isSubscribed(final String transactionPayload) {
        try {
            final JsonValue transaction;
            final String identifier;

            transaction = new JsonReader().parse(transactionPayload);
            identifier = transaction.getString("identifier", null);

            return identifier != null && new Array<>(getSubscriptionIds()).contains(identifier, false);

        } catch (final Throwable t) {
            Log2.exception(t);

            return false;
        }
    }


    /**
     * Adds one entitlement offer, then one consumable offer per consumable id and one subscription
     * offer per subscription id; an empty id array adds none.
     */
    private void addOffers(final PurchaseManagerConfig config) {
        // entitlement
        Offer offer = new Offer();
        offer.setIdentifier(getEntitlementId());
        offer.setType(OfferType.ENTITLEMENT);
        config.addOffer(offer);

        // consumables
        for (String identifier : getConsumableIds()) {
            offer = new Offer();
            offer.setIdentifier(identifier);
            offer.setType(OfferType.CONSUMABLE);
            config.addOffer(offer);
        }

        // subscriptions
        for (String identifier : getSubscriptionIds()) {
            offer = new Offer();
            offer.setIdentifier(identifier);
            offer.setType(OfferType.SUBSCRIPTION);
            config.addOffer(offer);
        }
    }


    /**
     * Stores the flag under the entitlement id, the key isEntitled reads, before notifying the
     * host's inputs and tutorial.
     */
    private void recordEntitlement() {
        preferences.putBoolean(getEntitlementId(), true);

        host.getInputs().loadIfReady();
        host.getTutorial().refreshAd();
    }


    private void sendTransaction(final Transaction transaction, final CompletionCallback callback) {
        // Serializes the whole transaction as plain JSON, which gives isSubscribed an "identifier"
        // field to read.
        uploadTransaction(new Json(JsonWriter.OutputType.json).toJson(transaction), callback);
    }


    private void uploadTransaction(final String string, final CompletionCallback callback) {

        // The payload is saved before verification starts, so it remains stored after any failure
        // other than InvalidTransactionException. Only one payload is kept: a second upload
        // overwrites the key, and whichever verification finishes first removes it.
        preferences.putString("transaction_payload", string);
        host.getPrefs().verifyTransactionWithRetry(string, isSubscribed(string), new VoidCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (t instanceof InvalidTransactionException) {
                    preferences.remove("transaction_payload");
                }

                if (callback != null) {
                    callback.onError(t);
                }
            }


            @Override
            public void onSuccess() {
                preferences.remove("transaction_payload");

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    public abstract String[] getConsumableIds();


    protected abstract int getCashAmount(String productIdentifier);


    /**
     * Builds a non-trial ProductInfo tagged with the subclass's cash amount. Exactly 50000 marks
     * it most popular and exactly 500000 marks it best value, so a product worth 5000 gets neither
     * flag.
     */
    public ProductInfo getProduct(final String identifier) {
        final Information info = manager.getInformation(identifier);
        final ProductInfo product = new ProductInfo(identifier, info, false);
        final int cash = getCashAmount(identifier);

        product.putInteger("cash", cash);

        if (cash == 50000) {
            product.putBoolean("most_popular", true);
        }

        if (cash == 500000) {
            product.putBoolean("best_value", true);
        }

        return product;
    }


    /**
     * Lists only consumables, in getConsumableIds order; the entitlement and subscriptions are
     * left out.
     */
    public Array<ProductInfo> getProducts() {
        final Array<ProductInfo> list = new Array<>();

        for (final String id : getConsumableIds()) {
            list.add(getProduct(id));
        }

        return list;
    }


    public abstract String getEntitlementId();


    public abstract String[] getSubscriptionIds();


    public ProductInfo getTrialProduct(final String identifier) {
        return new ProductInfo(identifier, manager.getInformation(identifier), true);
    }


    /**
     * Returns a trial product for the first subscription id, in array order, that contains both
     * the given text and "monthly" or "annual". For example, "pro" with monthly false matches
     * "pro_annual". Returns null when no id matches.
     */
    public ProductInfo findSubscription(final String contains, boolean monthly) {
        String suffix = monthly ? "monthly" : "annual";

        for (final String id : getSubscriptionIds()) {
            if (id.contains(contains) && id.contains(suffix)) {
                return getTrialProduct(id);
            }
        }

        return null;
    }


    /**
     * @see PurchaseManager#installed()
     */
    public boolean isReady() {
        return manager.installed();
    }


    /**
     * Reads only the locally stored flag; it stays false until recordEntitlement runs after a
     * verified purchase or a restore.
     */
    public boolean isEntitled() {
        return preferences.getBoolean(getEntitlementId(), false);
    }


    /**
     * @see PurchaseManager#purchase(String)
     */
    public void purchase(final String offerIdentifier, final PurchaseListener listener) {
        // When not ready, the error goes straight to the listener and the observer's listener is
        // left unchanged.
        if (!isReady()) {
            listener.onError(new Exception("Purchase manager is not ready!"));
            return;
        }

        // The observer keeps a single purchase listener, replaced here and cleared after the first
        // event it delivers.
        observer.setPurchaseListener(new PurchaseForwarder(this, listener));
        manager.purchase(offerIdentifier);
    }


    /**
     * Restores previously purchased offers.
     *
     * @see PurchaseManager#purchaseRestore()
     */
    public void restorePurchases(final RestoreListener listener) {
        if (!isReady()) {
            listener.onError(new Exception("Purchase manager is not ready!"));
            return;
        }

        // On iOS, restored transactions whose id is a subscription are skipped. All others are
        // processed as restores with no callback and passed on, so the caller's listener sees only
        // those, before any verification finishes.
        observer.setRestoreListener(new ForwardingRestoreListener(listener) {
            @Override
            public void onRestore(Transaction[] transactions) {

                // subscriptions are skipped on iOS
                Array<String> subscriptionIds;
                Array<Transaction> consumed;

                subscriptionIds = new Array<>(getSubscriptionIds());
                consumed = new Array<>();
                for (Transaction transaction : transactions) {

                    if (!Gdx.app.getType().equals(Application.ApplicationType.iOS) ||
                            !subscriptionIds.contains(transaction.getIdentifier(), false)) {

                        processTransaction(transaction, null, true);
                        consumed.add(transaction);
                    }
                }

                super.onRestore(consumed.toArray(Transaction.class));
            }
        });
        manager.purchaseRestore();
    }
}
