/*
 * Sets up the Ralvinia game on GameBase and lists the modules it registers.
 */
package app.platform;

import app.ads.BannerAdScreen;
import app.ads2.InterstitialAdFeature;
import app.audio.AudioModule;
import app.auth2.AuthModule;
import app.core.GameBase;
import app.deeplink.DynamicLinkFeature;
import app.language.TextModule;
import app.layout.LayoutPlugin;
import app.logging.LoggingModule;
import app.preferences.PreferencesRoute;
import app.push.PushNotificationHandler;
import app.rewarded.RewardedAdAction;
import app.settings.SettingsScreen;
import app.splash.StartupScreen;
import assets.AssetsModule;
import device.DeviceModule;
import features.FeatureModule;
import app.modules.ModuleRegistry;
import app.store4.PurchaseModule;
import registry2.FactoryRegistry;
import remote.ProfileState;
import services.Analytics;
import store.StoreModule;
import tutorial.TutorialModule;

import com.melbeno.pocket.Game;

/**
 * Ralvinia game entry point. It passes Game.RALVINIA, 600 and a new FactoryRegistry to GameBase.
 */
public class RalviniaApp extends GameBase {

    public RalviniaApp() {
        super(Game.RALVINIA, 600, new FactoryRegistry());
    }

    @Override
    protected void registerGameModules(ModuleRegistry modules) {
        // The modules reach ModuleRegistry in the order they are added below, starting with
        // assets.
        modules.add(new AssetsModule());

        modules.add(new DeviceModule());
        modules.add(new PurchaseModule());
        modules.add(new InterstitialAdFeature());
        modules.add(new RewardedAdAction());
        modules.add(new BannerAdScreen());
        modules.add(new Analytics());
        modules.add(new SettingsScreen());
        modules.add(new StartupScreen());
        // The preferences module is given the fixed storage name "pocket-ralvinia-v5".
        modules.add(new PreferencesRoute("pocket-ralvinia-v5"));
        modules.add(new TutorialModule());
        modules.add(new AuthModule());
        modules.add(new ProfileState());
        modules.add(new LoggingModule());
        modules.add(new StoreModule());
        modules.add(new AudioModule());
        modules.add(new TextModule());
        modules.add(new FeatureModule());
        modules.add(new LayoutPlugin());
        modules.add(new DynamicLinkFeature());
        modules.add(new PushNotificationHandler());
    }

}
