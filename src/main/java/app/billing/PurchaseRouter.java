package app.billing;

import app.timer.Tracker;
import event.bus.EventBus;
import net.ixleza.DirectDispatcher;
import net.ixleza.RequestHandler;

public class PurchaseRouter extends EventBus
        implements RequestHandler.ResponseCallback {

    private RequestHandler handler;

    public PurchaseRouter() {
        handler = new DirectDispatcher();
    }


    @Override
    public void onError(Tracker tracker) {
        super.fail(tracker);
    }


    @Override
    public void onData(Tracker tracker, Object data) {
        super.respond(tracker, data);
    }


    @Override
    public void onDone(Tracker tracker) {
        super.complete(tracker);
    }


    @Override
    public final void complete(Tracker tracker) {
        // delegate all call backs to this instance
        handler.complete(tracker, this);
    }


    @Override
    public final void fail(Tracker tracker) {
        // delegate all call backs to this instance
        handler.fail(tracker, this);
    }


    @Override
    public final void respond(Tracker tracker, Object data) {
        // delegate all call backs to this instance
        handler.respond(tracker, data, this);
    }


    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }
}
