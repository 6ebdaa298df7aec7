/*
 * Receives transactions restored by a restore request, or its error.
 */
package app.store3;

import com.badlogic.gdx.pay.Transaction;

public interface RestoreListener {

    void onRestore(Transaction[] transactions);

    void onError(Throwable t);
}
