/*
 * Completes a championship action after the profile reload: it forwards the outcome to the caller,
 * and on success fires the stored event name when one was given.
 */
package app.profile2;

import app.callback.VoidCallback;

class ChampionshipActionListener implements VoidCallback {
    final ChampionshipActionCallback actionCallback;

    ChampionshipActionListener(ChampionshipActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onFailure(Throwable t) {
        this.actionCallback.callback.onFailure(t);
    }

    @Override
    public void onSuccess() {
        this.actionCallback.callback.onSuccess();
        if (this.actionCallback.eventName != null) {
            this.actionCallback.manager.fire(this.actionCallback.eventName);
        }

    }
}
