/*
 * Shows an animated logo while the remote asset updater runs, and pumps the updater every frame.
 * Once more than one second has passed and the updater is not busy, it loads the menu and data
 * bundles, switches to MainMenu, and opens the screen chosen by a deep link or a pending push. It
 * then unloads the intro-only assets. introPending makes sure that transition is started only
 * once.
 */
package app.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.championship5.ChampionshipScreen;
import app.challenges.ChallengesPopup;
import app.core.GameBase;
import app.deeplink.DynamicLinkHandler;
import app.home.HomeScreen;
import app.menu2.MainMenu;
import multiplayer.lobby.MultiplayerScreen;
import app.prefs2.BasePreferences;
import app.push.PushNotificationBundle;
import app.screen.StageScreen;
import app.ui.context.ContextGroup;
import app.ui.popups.GameInvitePopup;
import assets.AssetRegistrar;
import assets.PixmapCache;
import assets2.RemoteAssetsUpdater;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import registry.BundleRegistry;
import registry.StringBundle;

// 启动画面：预加载主菜单资源后进入主菜单 MainMenu
public class SplashScreen extends StageScreen {
    private final RemoteAssetsUpdater loader;
    private boolean introPending;
    private float elapsedTime;
    private final String deepLink;

    public SplashScreen(final GameBase game, final RemoteAssetsUpdater loader) {
        this(game, loader, null);
    }

    private void loadAndTransition() {
        // Clearing the flag first stops act from starting a second load while this one is running.
        introPending = false;
        AssetRegistrar.register((GameBase) app);
        final StringBundle intro = createIntroAssets();
        final StringBundle stringBundle = MainMenu.createAssets();
        stringBundle.merge(BundleRegistry.getBundle("data"));
        // Intro assets that the menu also uses are removed from the unload set, so unloading later
        // does not drop anything the menu needs.
        intro.removeAll(stringBundle);
        stringBundle.setVersion(-1);
        app.getStage().loadAssets(stringBundle, new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                ((PixmapCache) context).initialize(((GameBase) app).getAudio());
                final MainMenu menu = new MainMenu((GameBase) app);
                app.setScreen(menu);
                routeToPushTarget(menu);
                // The set unloaded here is the intro-only assets plus the data bundle.
                intro.merge(BundleRegistry.getBundle("data"));
                app.getStage().unloadAssets(intro, null);
                ((GameBase) app).getCurrentScreen().onReady();
            }
        });
    }

    public static StringBundle createIntroAssets() {
        // StartupScreen preloads this same list before the splash exists. Any texture used by
        // buildIntroLayout or LoadingSpinner therefore has to appear here.
        final StringBundle stringBundle = new StringBundle();
        stringBundle.add("texture/splash/pocket-logo.png");
        stringBundle.add("texture/splash/pocket-text.png");
        stringBundle.add("texture/splash/loading-spinner.png");
        stringBundle.add("texture/splash/loading-spinner-center.png");
        stringBundle.add("audio/intro.mp3");
        return stringBundle.copy();
    }

    private void buildIntroLayout() {
        ((GameBase) app).getSettings2().preload("audio/intro.mp3");
        final ContextGroup group = new ContextGroup();
        group.setSize(this.getWidth(), this.getHeight());
        group.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
        group.setOrigin(1);
        // The whole logo group is drawn at 70% size around the screen center.
        group.setScale(0.7f);
        this.addActor(group);
        final Actor image = new Image(context.loadTexture("texture/splash/pocket-logo.png"));
        image.setOrigin(1);
        image.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
        image.setScale(0.0f);
        group.addActor(image);
        // The logo pops from 0 to 1.05 and back to 1.0 in 0.1 s, holds for 0.45 s, then rises 100
        // units.
        image.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.delay(0.45f), Actions.moveBy(0.0f, 100.0f, 0.05f)));
        final Actor image2 = new Image(context.loadTexture("texture/splash/pocket-text.png"));
        image2.setOrigin(1);
        image2.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 120.0f, 1);
        image2.getColor().a = 0.0f;
        group.addActor(image2);
        // The text fades in at 0.55 s, just as the logo starts to rise above it.
        image2.addAction(Actions.sequence(Actions.delay(0.55f), Actions.alpha(1.0f, 0.05f)));
        // The spinner appears only if the updater is still downloading after 4 seconds.
        final Actor actor = new LoadingSpinner(this.loader, 4.0f);
        actor.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 200.0f, 1);
        actor.setScale(0.75f);
        this.addActor(actor);
    }

    private void routeToPushTarget(final MainMenu mainMenu) {
        // A deep link takes precedence over any pending push.
        if (this.deepLink != null) {
            mainMenu.openScreen(new HomeScreen());
            new DynamicLinkHandler((GameBase) app).handleLink(this.deepLink);
            return;
        }
        final PushNotificationBundle pendingPush = ((GameBase) app).getAnalytics().getPendingPush();
        // With no push, or an expired one, the app opens on the home screen.
        if (pendingPush == null || pendingPush.isExpired()) {
            mainMenu.openScreen(new HomeScreen());
            return;
        }
        final String type = pendingPush.getType();
        switch (type) {
            case "join-championship":
            case "championship-entry-promo": {
                mainMenu.openScreen(new ChampionshipScreen(2));
                break;
            }
            case "challenges": {
                mainMenu.openScreen(new MultiplayerScreen());
                mainMenu.showPopup(new ChallengesPopup());
                break;
            }
            case "multiplayer":
            case "championship-game-reminder": {
                mainMenu.openScreen(new MultiplayerScreen());
                break;
            }
            case "championship":
            case "championship-promo": {
                mainMenu.openScreen(new ChampionshipScreen());
                break;
            }
            case "invite":
            case "game-invite": {
                mainMenu.openScreen(new HomeScreen());
                final String string = pendingPush.getString("invite_code");
                mainMenu.showPopup(new GameInvitePopup(string));
                break;
            }
            case "dynamic-link": {
                mainMenu.openScreen(new HomeScreen());
                final String string2 = pendingPush.getString("dynamic_link_path");
                new DynamicLinkHandler((GameBase) app).handleLink(string2);
                break;
            }
            default: {
                mainMenu.openScreen(new HomeScreen());
                break;
            }
        }
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        // The updater is pumped every frame, even after the transition has started.
        this.loader.update();
        final boolean busy = this.loader.isBusy();
        if (this.introPending) {
            this.elapsedTime += delta;
            // elapsedTime has to exceed one second, so at 60 fps the transition starts on about
            // the 61st frame, provided the updater is idle by then.
            if (this.elapsedTime > 1.0f && !busy) {
                this.loadAndTransition();
            }
        }
    }

    @Override
    protected void onContextAttached() {
        try {
            this.buildIntroLayout();
        } catch (Throwable error) {
            Log2.exception(error);
            // A failed layout is cleared away. act still moves on to the menu, because it does not
            // depend on the layout.
            this.clear();
        }
    }

    @Override
    public void clearFrame() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared, to opaque black.
        Gdx.gl.glClear(16384);
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);
        this.setScale(1.0f);
    }

    @Override
    public void hide() {
        // Hiding disposes the screen, so a SplashScreen is never shown twice.
        this.dispose();
    }

    @Override
    public void show() {
        // Key code 4 is the Android back key. Catching it stops back from leaving the app during
        // the splash.
        Gdx.input.setCatchKey(4, true);
        super.show();
        final BasePreferences parameters = new BasePreferences();
        parameters.putString("screen_name", "splash");
        parameters.putString("screen_class", "SplashScreen");
        ((GameBase) app).getAnalytics().logEvent("screen_view", parameters);
    }

    {
        // This initializer runs before either constructor body, so every instance starts with the
        // intro pending.
        this.introPending = true;
        this.elapsedTime = 0.0f;
    }

    public SplashScreen(final GameBase game, final RemoteAssetsUpdater loader, final String deepLink) {
        // The stage uses a virtual 1920 by 1080 size, and all layout offsets are in those units.
        super(game, "splash", 1920.0f, 1080.0f);
        this.loader = loader;
        this.deepLink = deepLink;
    }
}
