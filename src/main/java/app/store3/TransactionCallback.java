/*
 * Completes a purchase after the server's verdict. On failure the wrapped listener gets the error.
 * On success it gets the transaction, then the game host handles the purchase, and any exception
 * thrown there is logged rather than propagated.
 */
package app.store3;

import com.badlogic.gdx.pay.Transaction;
import logging.Log2;

class TransactionCallback implements CompletionCallback {

    final PurchaseForwarder forwarder;
    final Transaction transaction;


    TransactionCallback(PurchaseForwarder forwarder, Transaction transaction) {
        this.forwarder = forwarder;
        this.transaction = transaction;
    }


    @Override
    public void onError(Throwable t) {
        if (forwarder.delegate != null) {
            forwarder.delegate.onError(t);
        }
    }


    @Override
    public void onSuccess() {
        if (forwarder.delegate != null) {
            forwarder.delegate.onPurchase(transaction);
        }
        try {
            forwarder.outer.host.getHost().handlePurchase(transaction);

        } catch (Throwable throwable) {
            Log2.exception(throwable);
        }
    }
}
