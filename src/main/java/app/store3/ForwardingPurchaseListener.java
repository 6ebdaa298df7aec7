/*
 * Base purchase listener that passes cancel and error events to a wrapped delegate and ignores
 * them when the delegate is null; subclasses supply onPurchase.
 */
package app.store3;

public abstract class ForwardingPurchaseListener implements PurchaseListener {

    protected final PurchaseListener delegate;


    public ForwardingPurchaseListener(PurchaseListener delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }


    @Override
    public void onError(Throwable e) {
        if (delegate != null) {
            delegate.onError(e);
        }
    }
}
