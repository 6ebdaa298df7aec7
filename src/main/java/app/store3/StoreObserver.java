/*
 * Receives gdx-pay purchase and restore events and hands each to the current purchase or restore
 * listener on the libGDX application thread via postRunnable. Each listener is one-shot: after
 * delivering an event the runnable clears it, so a later event for the same request finds none and
 * is dropped. Install success is ignored and install failure is only logged.
 */
package app.store3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import logging.Log2;

public class StoreObserver implements PurchaseObserver {

    private PurchaseListener listener;
    private RestoreListener restoreListener;


    public StoreObserver() {
    }


    public void setPurchaseListener(final PurchaseListener listener) {
        this.listener = listener;
    }


    public void setRestoreListener(final RestoreListener listener) {
        restoreListener = listener;
    }


    @Override
    public void handleInstall() {
    }


    @Override
    public void handleInstallError(Throwable t) {
        Log2.infof("Failed to install purchase manager! %s", t.getMessage());
    }


    /**
     * The listener field is read when the runnable runs, not when the event arrives, so a listener
     * set in between receives this event.
     */
    @Override
    public void handlePurchase(final Transaction transaction) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchase(transaction);
                }

                listener = null;
            }
        });
    }


    @Override
    public void handlePurchaseCanceled() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }

                listener = null;
            }
        });
    }


    @Override
    public void handlePurchaseError(final Throwable t) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(t);
                }

                listener = null;
            }
        });
    }


    /**
     * Restore events use their own listener field, so a pending purchase listener is left
     * untouched.
     */
    @Override
    public void handleRestore(final Transaction[] transactions) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (restoreListener != null) {
                    restoreListener.onRestore(transactions);
                }

                restoreListener = null;
            }
        });
    }


    @Override
    public void handleRestoreError(final Throwable t) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (restoreListener != null) {
                    restoreListener.onError(t);
                }

                restoreListener = null;
            }
        });
    }
}
