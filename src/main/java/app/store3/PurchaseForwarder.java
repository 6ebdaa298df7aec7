/*
 * Per-purchase listener: a completed purchase goes to the manager for verification as a new
 * purchase, and the wrapped listener learns of it only through TransactionCallback.
 */
package app.store3;

import com.badlogic.gdx.pay.Transaction;

class PurchaseForwarder extends ForwardingPurchaseListener {

    final PurchaseManagerBase outer;


    PurchaseForwarder(PurchaseManagerBase outer, PurchaseListener listener) {
        super(listener);
        this.outer = outer;
    }


    @Override
    public void onPurchase(Transaction transaction) {
        outer.processTransaction(transaction, new TransactionCallback(this, transaction), false);
    }
}
