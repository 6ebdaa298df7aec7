/*
 * Module registered as "rewarded_ad" that wires rewarded ads in at start-up; init does nothing.
 * start takes the host's ad provider and stores it on the game, so later getStore calls return it.
 * It then adds a RewardedAdLoader to the preferences as a listener and registers a handler on
 * profile loads.
 */
package app.rewarded;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.events.Event;
import app.events.EventListener;
import app.module.Module;
import app.profile2.ProfileSessionManager;

public class RewardedAdAction extends Module {

    public RewardedAdAction() {
        super("rewarded_ad");
    }

    @Override
    public void init(BaseApplication application) {}

    @Override
    public void start(BaseApplication application) {
        final GameBase game = (GameBase) application;
        RewardedProvider provider = game.getHost().getStore();
        game.setStore(provider);
        ProfileSessionManager prefs = game.getPrefs();
        prefs.addListener(new RewardedAdLoader(prefs, provider));
        // plays the purchase sound when a loaded profile reports an earned rewarded ad
        prefs.addHandler("RewardedAdBundle", new EventListener() {
            @Override
            public void onEvent(Event event) {
                if (event.getBoolean2("rewarded_ad_earned")) {
                    game.getSettings2().play2("audio/misc/buy");
                }
            }
        }, "profile_load");
    }

}
