/*
 * Runs the menu stage. It holds one MenuPage at a time, an optional slide-in side panel (a
 * LobbyPanel or a SettingsScreen), a toast bar and a popup stack, and it routes navigation, popups
 * and social actions through them. onContextAttached must run before any page, toast or popup is
 * shown, because it creates the background, toast bar and popup stack that switchScreen, showToast
 * and showPopup use. addActor keeps the toast bar and popup stack above each newly added actor.
 * wireActor gives each added actor the services it asks for through its interfaces.
 */
package app.menu2;

import app.ads.AdController;
import app.ads.PausableScene;
import app.ads.VolumeControl;
import app.core.GameBase;
import app.device.OrientationWatcher;
import app.device.SafeArea;
import app.language.LanguageListener;
import app.menu.MenuBackground;
import app.popup.PopupStack;
import app.popup.PopupView;
import app.popup.SignInPopup;
import app.popup.UpdatePromptDialog;
import app.popup5.ModalPopup;
import app.profile2.ProfileSessionManager;
import app.screen.StageScreen;
import app.settings2.SettingsScreen;
import app.social.Refreshable;
import app.social.SessionUpdater;
import app.social2.SocialPanel;
import app.text.Localization;
import app.lobby2.LobbyPanel;
import ui.group.ChildHandler;
import app.ui.popups.DuplicateSessionPopup;
import app.prefs2.BasePreferences;
import app.audio.SoundPlayerConsumer;
import assets.AssetLoadListener;
import dialog.base.FadingPanel;
import dialog.base.NotificationStack;
import dialog.base.PanelListener;
import registry.BundleRegistry;
import registry.StringBundle;
import settings.SettingsListener;
import ui.common.BoardListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import app.home.HomeScreen;

public class MainMenu extends StageScreen
	implements PanelListener, PausableScene, LanguageListener, Refreshable {

	private final ProfileSessionManager session;
	/**
	 * Name of the page shown before the latest switch; it stays null until a page is first
	 * replaced.
	 */
	private String previousScreen;
	private NotificationStack toastBar;
	private MenuBackground background;
	/**
	 * Holds an OrientationWatcher only when SafeArea reports a safe inset, and null otherwise;
	 * actStage polls it each frame.
	 */
	private final OrientationWatcher fpsCounter;
	private PopupStack overlay;
	private MenuPage currentScreen;
	private LobbyPanel sidePanel;
	private SettingsScreen tutorialPanel;

	public MainMenu(GameBase app) {
		super(app, "menu", 1920f, 1080f, new PolygonSpriteBatch());
    this.session = app.getPrefs();
		this.fpsCounter = !SafeArea.hasSafeInset() ? null
				: new OrientationWatcher() {
          @Override
          protected void onRotationChanged() {
            // Setting the shared flag makes the current page rebuild in its prepare step, even
            // when the new size equals the size it last recorded.
            MenuPage.resizing = true;
            MainMenu.this.resize(
                Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight()
            );
          }
				};
	}
	/**
	 * The lobby panel takes priority over the settings panel, so only one of them is laid out.
	 */
	private void positionSidePanel(boolean animate) {
		Actor panel = this.sidePanel != null
				? this.sidePanel
				: this.tutorialPanel;

		if (panel == null) {
			return;
		}
		panel.clearActions();

		// A panel at scale 1 with VolumeControl.getVolume() at 0.1 gives targetY 0.1 and a final
		// scale of 0.9, and it is vertically centred at (1080 - 108) / 2 = 486 on a 1080-high
		// stage.
		float scale = this.getVerticalScaleOffset() >= 0f
				? 1f
				: (1f + this.getScaleOffset());
		panel.setScale(scale);
    float targetY = panel.getScaleY() *
    VolumeControl.getVolume();
		panel.setScale(
        panel.getScaleY() - targetY
    );

		// The left margin is the safe inset plus 25, or just 10 with no inset; for example, an
		// inset of 40 puts the panel's left edge at 65.
		float v = SafeArea.getSafeInset();
		if (v > 0f) {
			v += 15f;
		} // if
    // When animated, the panel starts with its right edge at x = -100 (off the left side) and
    // slides to the margin in 0.15 seconds.
    if (animate) {
      panel.setPosition(
          -100f,
          (this.getHeight() - targetY*this.getHeight()) / 2f,
          Align.right
      );
      panel.addAction(
          Actions.moveToAligned(
              v + 10f,
              panel.getY(Align.left),
              Align.left,
              0.15f
          )
      );
    }
    else {
      panel.setPosition(
          v + 10f,
          (this.getHeight() - targetY*this.getHeight()) / 2f,
          Align.left
      );
    } // if
	}
	/**
	 * Each check is independent, so an actor implementing several of these interfaces receives
	 * every matching service.
	 */
	private void wireActor(final Actor actor) {
		if (actor instanceof BoardListener) {
			((BoardListener) actor).handle(this);
		}
		if (actor instanceof SettingsListener) {
			((SettingsListener) actor).onChanged(
          ((GameBase)this.app).getAds()
      );
		}
		if (actor instanceof AssetLoadListener) {
			((AssetLoadListener) actor).onLoaded(
          this.app.getStage()
      );
		}
		if (actor instanceof SoundPlayerConsumer) {
			((SoundPlayerConsumer) actor).accept(
          ((GameBase)this.app).getSettings2()
      );
		}
	}

	/**
	 * The result mixes single asset paths with wildcard bundles from BundleRegistry, and a copy of
	 * the collected bundle is returned.
	 */
	public static StringBundle createAssets() {
		StringBundle res = new StringBundle();
		res.add("texture/pixel");
		res.add("texture/modes/modes");
		res.add("texture/levels/levels");
		res.add("texture/store/store");
		res.merge(BundleRegistry.getBundle("texture/menu/*"));
		res.merge(BundleRegistry.getBundle("texture/misc/*"));
		res.merge(BundleRegistry.getBundle("texture/avatars"));
		res.merge(BundleRegistry.getBundle("audio/misc/*"));
		res.merge(BundleRegistry.getBundle("font/menu"));
		res.add("font/level/level");

		return res.copy();
	}
	private InputProcessor createBackKeyProcessor() {
		return new InputAdapter() {
			@Override
			public boolean keyDown(int keyCode) {
				// Only the back key is handled here; any other key returns false and so passes on
				// to other processors.
				switch (keyCode) {
				case Input.Keys.BACK:
					if (!MainMenu.this.isInputAllowed()) {
		        		return false;
		        	}
					// The back key is consumed (true) only when a page exists to send home, and it
					// is ignored while any popup is open.
					if (MainMenu.this.currentScreen != null) {
						MainMenu.this.currentScreen.goHome();
					}
					return MainMenu.this.currentScreen != null;
				}
				return false;
			}
		};
	}
  public boolean isInputAllowed() {
		return this.overlay.countPopups() == 0;
	}
  @Override
	public void addActor(Actor actor) {
		// The overlay goes to the front last, so popups always sit above toasts and above any page
		// or panel added later.
		super.addActor(actor);
		if (this.toastBar != null) {
			this.toastBar.toFront();
		}
		if (this.overlay != null) {
			this.overlay.toFront();
		}
	}

	public void showToast(FadingPanel panel) {
		this.toastBar.insertItem(panel, true);
	}
	public void openScreen(MenuPage screen) {
		this.switchScreen(screen, false);
	}
	/**
	 * The outgoing page's name is saved before it is torn down, which lets getPreviousScreenOrHome
	 * and getPreviousScreenName offer it as the way back.
	 */
	public void switchScreen(MenuPage page,
                           boolean playNavigationSound) {
		if (this.currentScreen != null) {
			this.previousScreen = this.currentScreen.getScreenName();
			this.currentScreen.dispose();
			this.currentScreen.onEnter();
			this.currentScreen.remove();
		}
		// Clears the background tint and closes all popups, so nothing from the old page stays
		// over the new one.
		this.background.setTint(null);
		this.overlay.setAllPopupsOpen(false);

    GameBase gameBase = (GameBase) this.app;
    AdController ads = gameBase.getTutorial();
    // Premium profiles get refreshAd on every switch, and all other profiles get show.
    if (this.session.getProfile().isPremium()) {
      ads.refreshAd();
    }
    else {
      ads.show();
    } // if
		this.currentScreen = page;
		this.currentScreen.setPosition(
        this.getWidth() / 2f,
        this.getHeight() / 2f,
        Align.center
    );
		this.wireActor(this.currentScreen);
		this.addActor(this.currentScreen);

		// Side panels are raised after the page is added so that the page never covers an open
		// panel.
		if (this.tutorialPanel != null) {
			this.tutorialPanel.toFront();
		}
		if (this.sidePanel != null) {
			this.sidePanel.toFront();
		}
		if (playNavigationSound) {
			gameBase.getInputs().onMenuPageChanged();
		}
		// The analytics event is logged only for named pages, with the page name and the fixed
		// class "MenuScreen".
		if (page.getScreenName() != null) {
			BasePreferences prefs = new BasePreferences();
			prefs.putString(
          "screen_name",
          page.getScreenName()
      );
			prefs.putString(
          "screen_class",
          "MenuScreen"
      );
			gameBase.getAnalytics().logEvent(
					"screen_view",
          prefs
      );
		} // if
	}
	public void showTutorial() {
		// A second call while the panel is still attached does nothing, which prevents two copies
		// of the panel.
		if (this.tutorialPanel != null
        && this.tutorialPanel.hasParent()) {
			return;
		}
		this.tutorialPanel = new SettingsScreen();
		this.wireActor(this.tutorialPanel);
		this.addActor(this.tutorialPanel);
		this.tutorialPanel.toFront();
		this.overlay.toFront();
		this.positionSidePanel(true);
	}

	public void showFriends(SocialPanel socialPanel) {
		if (this.sidePanel != null
        && this.sidePanel.hasParent()) {
			return;
		}
		this.sidePanel = new LobbyPanel(socialPanel);
		this.wireActor(this.sidePanel);
		this.addActor(this.sidePanel);
		this.sidePanel.toFront();
		this.overlay.toFront();
		// The lobby panel is registered to receive session refreshes for as long as it is open;
		// closeSidePanel removes that registration.
		this.session
				.getSessionSync()
				.setRefreshListener(this.sidePanel);
		this.positionSidePanel(true);
	}
	/**
	 * Acts as a toggle. An open side panel is closed; otherwise guests get a sign-in popup, then a
	 * required update, a duplicate session and a ready profile are checked in that order, and
	 * nothing is shown if none of them holds.
	 */
	public void onSocialClicked() {
		if (this.sidePanel != null) {
			this.closeSidePanel();
		}
		else if (this.session.getProfile().isGuest()) {
			this.showPopup(
					new SignInPopup(
							Localization.getText("friends-must-sign-in")
            )
      );
		}
		else {
			SessionUpdater updater = this.session
					.getSessionSync();

			if (updater.isUpdateRequired()) {
				this.showPopup(new UpdatePromptDialog());
			}
			else if (updater.isDuplicateSession()) {
        this.showPopup(
            new DuplicateSessionPopup()
        );
			}
			else if (this.session.isProfileReady()) {
				this.showFriends(null);
			} // if
		} // if
	}

	@Override
	public void queueToast(FadingPanel panel) {
		this.toastBar.addItem(panel);
	}

	@Override
	protected void onContextAttached() {
		// Order matters: the background is added while the toast bar and overlay are still null,
		// and the overlay is added last so it ends up in front.
		this.background = new MenuBackground(
				this.getWidth(),
				this.getHeight()
    );
		this.background.setPosition(
        this.getWidth() / 2f,
        this.getHeight() / 2f,
        Align.center
    );
		this.wireActor(this.background);
		this.addActor(this.background);

		// The toast bar spans the full base width and half the base height, and it is anchored to
		// the top edge.
		this.toastBar = new NotificationStack(
				this.baseWidth,
        this.baseHeight / 2f
    );
		this.toastBar.setPosition(
				this.getWidth() / 2f,
        this.getHeight(),
        Align.top
    );
		this.wireActor(this.toastBar);
		this.addActor(this.toastBar);

		this.overlay = new PopupStack(
				this.baseWidth,
        this.baseHeight
    );
		this.overlay.setPosition(
				this.getWidth() / 2f,
        this.getHeight() / 2f,
        Align.center
    );
		this.addActor(this.overlay);
	}
	@Override
	public void refresh() {
		MenuPage screen = this.getCurrentScreen();
		if (screen == null) {
			return;
		}
		if (screen instanceof Refreshable) {
			((Refreshable) screen).refresh();
		}
	}

  @Override
  public void resize(
      int width,
      int height
  ) {
    // The viewport is updated with its camera centred before the root is resized to the base size
    // grown by the scale offsets; for example, a horizontal offset of 0.1 makes the root 1.1 times
    // the base width.
    this.stage.getViewport().update(
        width,
        height,
        true
    );
    Actor target = this.stage.getRoot();

    target.setWidth(
        this.baseWidth
            * (this.getHorizontalScaleOffset() + 1f)
    );
    target.setHeight(
        this.baseHeight
            * (this.getVerticalScaleOffset() + 1f)
    );
    target.setOrigin(Align.center);

    target.setPosition(
        this.baseWidth / 2f,
        this.baseHeight / 2f,
        Align.center
    );

    this.setSize(
        target.getWidth(),
        target.getHeight()
    );
    this.setOrigin(Align.center);
    this.setPosition(
        this.getWidth() / 2f,
        this.getHeight() / 2f,
        Align.center
    );

    // The side panel is placed without animation so that it jumps straight to its new spot.
    this.positionSidePanel(false);

    Actor actor;
    Array<Actor> children = this.getChildren();

    for (int i = 0; i < children.size; ++i) {
      actor = children.get(i);
      // Each ChildHandler child gets prepare before dispatch, so a page can rebuild for the new
      // size before its own children are told about it.
      if (actor instanceof ChildHandler) {
        ChildHandler dispatcher = (ChildHandler) actor;
        dispatcher.prepare(this, width, height);
        dispatcher.dispatch(this, width, height);
      } // if
    } // for
  }

	@Override
	public void onDispose() {
		this.dispose();
	}

	@Override
	protected InputProcessor getInputProcessor() {
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(
        super.getInputProcessor()
    );
		multiplexer.addProcessor(
        this.createBackKeyProcessor()
    );
		return multiplexer;
	}
	public void showPopup(PopupView popup) {
		this.showPopupAnimated(popup, true);
	}
	/**
	 * Popups must be Actors; anything else throws IllegalArgumentException before the popup stack
	 * is touched.
	 */
	public void showPopupAnimated(PopupView popup,
                                boolean animate) {
		if (popup instanceof Actor) {
			Actor actor = (Actor) popup;
			this.wireActor(actor);
			this.overlay.addPopup(popup, animate);
		}
		else {
			throw new IllegalArgumentException();
		}
	}

  @Override
  public void actStage(float delta) {
    super.actStage(delta);
    this.session.update();
    if (this.fpsCounter != null) {
      this.fpsCounter.update();
    } // if
  } // m

	@Override
	public void setPaused(boolean v) {
    // The argument is ignored; any pause change forces the current page to rebuild at the current
    // window size.
    MenuPage.resizing = true;
    this.resize(
        Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight()
    );
	}

	/**
	 * If the current page already carries the saved name, a new HomeScreen is returned so the page
	 * does not lead back to itself. A null saved name means "home", and a name ScreenFactory does
	 * not know also gives HomeScreen.
	 */
	public MenuPage getPreviousScreenOrHome() {
		MenuPage screen = this.getCurrentScreen();
		if (screen != null
				&& screen.getScreenName() != null
				&& screen.getScreenName()
          .equals(this.previousScreen)) {
			return new HomeScreen();
		}
		else {
			screen = ScreenFactory.createScreen(
					this.previousScreen
							== null ? "home"
              : this.previousScreen
      );
			return screen == null ? new HomeScreen() : screen;
		}
	}
	public void setOverlayVisible(boolean visible) {
		this.overlay.setAllPopupsOpen(visible);
	}
	@Override
	public void show() {
		Gdx.input.setCatchKey(
        Input.Keys.BACK,
        true
    );
		super.show();
	}
	public MenuBackground getBackground() {
		return this.background;
	}
	/**
	 * Mirrors getPreviousScreenOrHome but returns a name, and it can return null when no page has
	 * been replaced yet.
	 */
	public String getPreviousScreenName() {
		MenuPage screen = this.getCurrentScreen();
		return (screen != null
				&& screen.getScreenName() != null
				&& screen.getScreenName()
          .equals(this.previousScreen))
        ? "home" : this.previousScreen;
	}
	public MenuPage getCurrentScreen() {
		return this.currentScreen;
	}
	public LobbyPanel getSidePanel() {
		return this.sidePanel;
	}
	public void closeSidePanel() {
		// The refresh listener is cleared first, even when no panel turns out to be open.
		this.session.getSessionSync().setRefreshListener(null);
    ModalPopup current = this.sidePanel != null
        ? this.sidePanel
        : this.tutorialPanel;

		if (current == null || !current.hasParent()) {
			return;
		}
		current.dismiss();
		current.clearActions();
		// The panel slides until its right edge is at x = -100 over 0.15 seconds, and is then
		// removed from the stage.
		current.addAction(
				Actions.sequence(Actions.moveToAligned(
            -100f,
            current.getY(Align.left),
            Align.right,
            0.15f
      ),
          Actions.removeActor())
    );
		// Only the dismissed panel's reference is cleared, so its next open creates a new panel.
		if (current == this.sidePanel) {
			this.sidePanel = null;
		}
		else {
			this.tutorialPanel = null;
		}

		Stage stage = this.getStage();
		if (stage == null) {
			return;
		}
    // Keyboard focus and the on-screen keyboard are dropped, so a text field inside the closed
    // panel cannot keep them.
    stage.setKeyboardFocus(
        null
    );
		Gdx.input.setOnscreenKeyboardVisible(false);
	}
}
