/*
 * Restore listener that passes restored transactions and errors to a wrapped delegate and does
 * nothing when the delegate is null. Subclasses can override onRestore to filter transactions and
 * then call super.
 */
package app.store3;

import com.badlogic.gdx.pay.Transaction;

public class ForwardingRestoreListener implements RestoreListener {

    protected final RestoreListener delegate;


    public ForwardingRestoreListener(RestoreListener delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onRestore(Transaction[] transactions) {
        if (delegate != null) {
            delegate.onRestore(transactions);
        }
    }


    @Override
    public void onError(Throwable t) {
        if (delegate != null) {
            delegate.onError(t);
        }
    }
}
