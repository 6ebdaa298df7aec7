/*
 * Runnable that setContent posts to the UI thread; it shows the manager's loaded ad and passes
 * null as the content.
 */
package app.ads3;

import app.ads2.AdContent;

public final class InterstitialShowTask implements Runnable {

    public final InterstitialAdManager manager;

    public InterstitialShowTask(InterstitialAdManager manager, AdContent content) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        InterstitialAdManager.dispatchShow(manager, null);
    }
}
