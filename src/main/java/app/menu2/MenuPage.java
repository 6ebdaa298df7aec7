/*
 * Provides the base for full-size menu pages that MainMenu shows one at a time. When attached, a
 * page sizes itself to the menu, works out a scale factor, rebuilds its content through build()
 * and may show a pending vote popup. The static resizing flag, which MainMenu sets, together with
 * the last recorded window size decides in prepare whether the page tears down and rebuilds.
 * dispatch then passes the size on to child handlers.
 */
package app.menu2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.profile2.Message;

import app.ads.VolumeControl;

import app.core.Updatable;

import app.home.HomeScreen;

import app.screen.StageScreen;

import app.ui.binding.BindableGroup;

import ui.group.ChildHandler;

import app.vote.VotePopup;
import app.GameApp;

public abstract class MenuPage
    extends BindableGroup
    implements ChildHandler {
  /**
   * Each entry is called once per act, after the group's own actions; the list is emptied on every
   * rebuild.
   */
  protected final Array<Updatable> updaters = new Array<Updatable>();
  private int lastWidth;
  private int lastHeight;
  /**
   * This flag is shared by all pages, and the first page whose prepare sees it clears it.
   */
  public static boolean resizing;
  private float scale = 1f;
  private final String screenName;

  public MenuPage(String screenName) {
    this.screenName = screenName;
    this.setSize(1920f, 1080f);
    this.setOrigin(Align.center);
  } // m

  /**
   * Returns false for the listed sub-pages, which resolveParentScreen uses to skip back to home
   * between two such pages.
   */
  private boolean isNavigable(String screenName) {
    switch (screenName) {
      case "multiplayer-filters":
      case "multiplayer-join":
      case "profile-championship":
      case "multiplayer-quick-join":
      case "rp-booster":
      case "profile":
      case "tutorial":
      case "subscription":
      case "profile-home":
      case "multiplayer-create":
      case "subscription-management":
      case "profile-achievements":
      case "profile-chart":
      case "profile-items": {
        return false;
      } default: {
        return true;
      }
    } // switch
  } // m
  @Override
  public void act(float delta) {
    super.act(delta);
    if (!this.updaters.isEmpty()) {
      for (final Updatable updater : this.updaters) {
        updater.update();
      } // for
    } // if
  } // m
  @Override
  protected void onContextAttached() {
    this.lastWidth = Gdx.graphics.getWidth();
    this.lastHeight = Gdx.graphics.getHeight();

    // The scale equals the smaller of width/1920 and height/1080, clamped to 0.25..1; for example,
    // 1920 by 972 gives 0.9, and a 400-wide menu gives 0.208, which is raised to 0.25.
    float height = this.viewModel.getHeight() - VolumeControl
        .scale(this.viewModel.getHeight());
    this.scale = MathUtils.clamp(
        1f - Math.max(
            1f - this.viewModel.getWidth()
                / 1920f,
            1f - height
                / 1080f),
        0.25f,
        1f
    );
    this.setSize(
        this.viewModel.getWidth(),
        height
    );

    this.setPosition(
        this.viewModel.getWidth() / 2f,
        0f,
        Align.bottom
    );
    // Content is cleared and rebuilt from nothing, so build() must recreate every child and
    // updater.
    this.updaters.clear();
    this.dispose();
    this.clear();
    this.build();
    this.checkPendingScreen();
  } // m

  protected abstract void build();

  public void checkPendingScreen() {
    if (this.screenName == null) {
      return;
    } // if

    // The popup appears only when the first session message matches this page and no other popup
    // is open; casting the view model requires the page to sit inside MainMenu.
    Message mo = GameApp.getSessionManager().getFirstMessage();
    if (
        mo != null
            && mo.matchesLocation(this.screenName)
    ) {
      MainMenu mainMenu = (MainMenu) this.viewModel;
      if (mainMenu.isInputAllowed()) {
        mainMenu.showPopup(new VotePopup(mo));
      } // if
    } // if
  } // m
  protected String resolveParentScreen() {
    String previous = ((MainMenu) this.viewModel)
        .getPreviousScreenName();
    if (previous == null) {
      return null;
    } // if

    // For example, current "profile-chart" with previous "profile" gives "home", while current
    // "profile" with previous "store" gives "store".
    return (!this.isNavigable(this.screenName)
        && !this.isNavigable(previous)) ? "home"
        : previous;
  } // m
  public String getScreenName() {
    return this.screenName;
  } // m

  public float getScale() {
    return this.scale;
  } // m

  protected void goHome() {
    ((MainMenu) this.viewModel).switchScreen(
        new HomeScreen(),
        true
    );
  } // m
  protected void onEnter() {
  }
  protected void reset() {
    this.updaters.clear();
    this.dispose();
    this.clear();
    // Clearing the flag allows attach to run again with the stored context.
    this.attached = false;
    this.attach(
        this.context
    );
  } // m

  @Override
  public void prepare(
      StageScreen screen,
      int width,
      int height
  ) {
    // A rebuild happens when the resize flag is set or when the window size differs from the one
    // recorded at attach.
    if (resizing
        || this.lastWidth != width
        || this.lastHeight != height) {
      resizing = false;
      this.reset();
    } // if
  } // m

  @Override
  public void dispatch(
      StageScreen screen,
      int width,
      int height
  ) {
    Actor child;
    Array<Actor> children = getChildren();

    // Only direct children are visited here; nested handlers can repeat the same walk for their
    // own children.
    for (int i = 0; i < children.size; ++i) {
      child = children.get(i);
      if (child instanceof ChildHandler) {
        ChildHandler handler = (ChildHandler) child;
        handler.prepare(
            screen,
            width,
            height
        );
        handler.dispatch(
            screen,
            width,
            height
        );
      } // if
    } // for
  } // m
} // c
