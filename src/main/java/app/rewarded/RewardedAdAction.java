package app.rewarded;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.events.Event;
import app.events.EventListener;
import app.modules.Module;
import app.profile2.ProfileSessionManager;

/**
 * Sets up the rewarded-ad provider, its polling loader and the purchase sound for the
 * "rewarded_ad" module.
 */
public class RewardedAdAction extends Module {

    public RewardedAdAction() {
        super("rewarded_ad");
    }

    @Override
    public void unload(BaseApplication application) {}

    @Override
    public void load(BaseApplication application) {
        // The application must be a GameBase, or the cast throws.
        final GameBase game = (GameBase) application;
        RewardedProvider provider = game.getPlatform().getRewardedProvider();
        // RewardPanel reads this provider back through getStore.
        game.setStore(provider);
        ProfileSessionManager prefs = game.getPrefs();
        // Driven by the prefs' updatables; it does nothing until a profile is ready.
        prefs.addUpdatable(new RewardedAdLoader(prefs, provider));
        // plays the purchase sound when a loaded profile reports an earned rewarded ad
        prefs.subscribe("RewardedAdBundle", new EventListener() {
            @Override
            public void onEvent(Event event) {
                if (event.getBoolean("rewarded_ad_earned")) {
                    game.getAudio().play("audio/misc/buy");
                }
            }
        }, "profile_load");
    }

}
