/*
 * Base application that holds the game's shared services. The constructor writes the game, variant
 * and script registry into static fields, so the static helpers work from anywhere once an
 * instance exists. Instance services are injected through setters and read back through getters.
 * create and resume start a CooldownTimer before handing off to the superclass.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.pocket.Game;

import achievements.AchievementManager;

import app.ads.AdController;
import app.ads2.AdDisplayPolicy;
import app.audio.SoundPlayer;
import app.auth2.AuthCallback;
import app.core2.BaseScreenApplication;
import app.language.LanguageManager;
import app.prefs.JsonPreferences;
import app.profile2.ProfileSessionManager;
import app.rewarded.RewardedProvider;
import app.screen.StageScreen;
import app.store3.PurchaseManagerBase;
import app.timer.CooldownTimer;

import notification.NotificationCenter;

import scripting.ScriptRegistry;

import services.Analytics;

import settings.GameSettings;

public abstract class GameBase extends BaseScreenApplication {
    /**
     * These statics are shared by all instances and stay null or zero until the first
     * construction; calling resolve before that dereferences a null registry.
     */
    protected static ScriptRegistry services;
    protected static Game sGame;
    protected static int variant;
    /**
     * Maps keys to callbacks for putScreen and findScreen; putting an existing key replaces its
     * value, and an unknown key returns null.
     */
    protected final ObjectMap<String, AuthCallback> resources = new ObjectMap<>();
    protected AdController tutorial;
    protected long timestamp;
    protected String locale;
    protected JsonPreferences audio;
    protected PurchaseManagerBase network;
    protected FileHandleResolver fileResolver;
    protected GameSettings ads;
    protected AdDisplayPolicy inputs;
    protected NotificationCenter notifications;
    protected AchievementManager currentScreen;
    protected LanguageManager social;
    protected SoundPlayer settings2;
    protected ProfileSessionManager prefs;
    protected RewardedProvider store;

    /**
     * Each construction overwrites the statics read by getVariant, isEstimation, isRalvinia and
     * resolve.
     */
    public GameBase(Game game, int gameVariant, ScriptRegistry registry) {
        GameBase.sGame = game;
        GameBase.variant = gameVariant;
        GameBase.services = registry;
    }

    public static int getVariant() {
        return variant;
    }

    public static boolean isEstimation() {
        // False before any construction, since sGame is still null then.
        return Game.ESTIMATION.equals(sGame);
    }

    public static boolean isRalvinia() {
        return Game.RALVINIA.equals(sGame);
    }

    /**
     * The key, the expected type and the arguments go to the registry unchanged.
     */
    public static <T> T resolve(String key, Class<T> type, Object... args) {
        return services.call(key, type, args);
    }

    public JsonPreferences getAudio() {
        return audio;
    }

    public ProfileSessionManager getPrefs() {
        return prefs;
    }

    public PurchaseManagerBase getNetwork() {
        return network;
    }

    public RewardedProvider getStore() {
        return store;
    }

    public GameSettings getAds() {
        return ads;
    }

    public NotificationCenter getNotifications() {
        return notifications;
    }

    public LanguageManager getSocial() {
        return social;
    }

    public void setCurrentScreen(AchievementManager currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The value is stored in settings2 and read back by getSettings2.
     */
    public void setSettings(SoundPlayer settingsManager) {
        this.settings2 = settingsManager;
    }

    public void putScreen(String key, AuthCallback callback) {
        resources.put(key, callback);
    }

    public void setTutorial(AdController tutorialScreen) {
        this.tutorial = tutorialScreen;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setFileResolver(FileHandleResolver fileResolver) {
        this.fileResolver = fileResolver;
    }

    public void setInputs(AdDisplayPolicy inputManager) {
        this.inputs = inputManager;
    }

    public void setAudio(JsonPreferences preferences) {
        this.audio = preferences;
    }

    public void setPrefs(ProfileSessionManager preferences) {
        this.prefs = preferences;
    }

    public void setNetwork(PurchaseManagerBase networkManager) {
        this.network = networkManager;
    }

    public void setStore(RewardedProvider storeService) {
        this.store = storeService;
    }

    public void setAds(GameSettings adSettings) {
        this.ads = adSettings;
    }

    public void setNotifications(NotificationCenter notificationCenter) {
        this.notifications = notificationCenter;
    }

    public void setSocial(LanguageManager socialAuthManager) {
        this.social = socialAuthManager;
    }

    @Override
    public void create() {
        // The 10-second timer starts before the notification centre is built from the host's
        // notifier and before super.create runs.
        CooldownTimer.start(10000L);
        setNotifications(new NotificationCenter(getHost().getNotifier()));
        super.create();
    }

    /**
     * An empty hook that subclasses can override to react to screen changes.
     */
    public void onScreenChanged(StageScreen screen) {

    }

    public AchievementManager getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public void resume() {
        // On resume the timer restarts with a shorter 5-second span.
        CooldownTimer.start(5000L);
        super.resume();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public SoundPlayer getSettings2() {
        return settings2;
    }

    public AuthCallback findScreen(String key) {
        return resources.get(key);
    }

    public GameHost getHost() {
        // Casts the current libGDX application, so the backend's Application must implement
        // GameHost.
        return (GameHost) Gdx.app;
    }

    /**
     * The "analytics" module; null if no such module is registered.
     */
    public Analytics getAnalytics() {
        return (Analytics) getService("analytics");
    }

    public AdController getTutorial() {
        return tutorial;
    }

    public String getLocale() {
        return locale;
    }

    public FileHandleResolver getFileResolver() {
        return fileResolver;
    }

    public AdDisplayPolicy getInputs() {
        return inputs;
    }
}
