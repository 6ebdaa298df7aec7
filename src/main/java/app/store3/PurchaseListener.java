/*
 * Receives the outcome of one purchase: cancellation, completed transaction or error.
 */
package app.store3;

import com.badlogic.gdx.pay.Transaction;

public interface PurchaseListener {

    void onCancel();

    void onPurchase(Transaction transaction);

    void onError(Throwable e);
}
