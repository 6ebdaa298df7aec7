/*
 * Routes the event bus's tracker start, stop and data events through a replaceable RequestHandler
 * before the base EventBus handles them. Each overridden bus method passes the tracker to the
 * handler with this object as its callback. The callback methods then call the superclass
 * versions: onDone reaches onTrackerStart, onError reaches onTrackerStop and onData reaches
 * forward.
 */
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
        // Calls the superclass method directly, because this.onTrackerStop would hand the tracker
        // back to the handler again.
        super.onTrackerStop(tracker);
    }


    @Override
    public void onData(Tracker tracker, Object data) {
        super.forward(tracker, data);
    }


    @Override
    public void onDone(Tracker tracker) {
        super.onTrackerStart(tracker);
    }


    @Override
    public final void onTrackerStart(Tracker tracker) {
        // delegate all call backs to this instance
        handler.complete(tracker, this);
    }


    @Override
    public final void onTrackerStop(Tracker tracker) {
        // delegate all call backs to this instance
        handler.fail(tracker, this);
    }


    @Override
    public final void forward(Tracker tracker, Object data) {
        // delegate all call backs to this instance
        handler.respond(tracker, data, this);
    }


    public void setHandler(RequestHandler handler) {
        this.handler = handler;
    }
}
