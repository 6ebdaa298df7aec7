/*
 * Base for the game screens: a stage screen that hands session, screen and sound services to
 * actors as they are added, and keeps a second popup stack whose popups block the back key. Input
 * goes first to the stage, then to a back-key handler that pauses the game when no popup is open.
 * resize re-lays out the root and its adaptive children, and setupLifecycle can trigger it on
 * rotation. Timers tick after each stage update, resume replays the session's queued actions
 * silently, and subclasses supply the board, chat, pause and game start and end behaviour.
 */
package game.screen;

import app.popup.PopupStack;
import app.popup.PopupView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.ads.PausableScene;
import app.ads.VolumeControl;

import app.movie2.Countdown;
import app.movie2.MovieRegistry;

import app.game.cards.CardSlotRing;
import app.game.cards.PowerPlayPanel;

import dialog.base.FadingPanel;
import dialog.base.NotificationStack;

import app.screen.StageScreen;

import app.render.FrameHook;

import app.core.GameBase;

import game.session.GameSession;
import game.session.GameSessionListener;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;

import app.game.ActionQueue;

import ui.common.BoardListener;

import app.device.OrientationWatcher;

import registry.StringBundle;
import registry.BundleRegistry;

import app.card.CardActor;
import app.backgrounds.BackgroundActor;
import app.content.TauntRegistry;

import assets.AssetLoadListener;

import app.ui.avatar.AvatarSlotsPanel;
import app.chat.ChatDrawer;

import app.prefs2.BasePreferences;

import ui.group.ChildHandler;

public abstract class BaseGameScreen extends StageScreen implements PausableScene
{
	public static long frameTime = 0L;

	protected NotificationStack hud;
	protected PopupStack overlay;

	/**
	 * Popups pushed by addStageActor; while any is open, isInteractive is false and the back key
	 * is ignored.
	 */
	protected PopupStack stage2;

	protected final Countdown timers = new Countdown();

	/**
	 * Last value from pickRandomIndex; it starts at 0, outside the 1..7 range, so the first pick
	 * never retries.
	 */
	protected int lastRandom;

	/**
	 * Sound player handed to every SoundPlayerConsumer; resume mutes it while flushing.
	 */
	protected final SoundPlayer analytics;
	protected final GameSession session;

	public BaseGameScreen(GameBase game, GameSession session)
	{
		super(game, "game", 1280, 720, new PolygonSpriteBatch());
		this.session = session;
		this.analytics = game.getSettings2();

		// Practice sessions skip the ad refresh.
		if (!session.isPractice())
			game.getTutorial().refreshAd();
	}

	public static StringBundle createAssetQueue(String themeName, String avatarBackground)
	{
		// Collects the asset paths a game needs: fixed atlases, the theme's card textures, the
		// chosen background, shared misc, font and audio bundles, plus the taunt and movie assets
		// added by their registries.
		StringBundle list = new StringBundle();

		// pixel image (for filling)
		list.add("texture/pixel");

		// game atlases
		list.add("texture/game/game");
		list.add("texture/modes/modes");
		list.add("texture/levels/levels");
		list.add("texture/movies/movies");
		list.add("texture/talsaren/talsaren");

		// game theme sprites
		list.merge(CardActor.loadCardTextures(themeName));

		// selected background
		list.merge(BackgroundActor.listAssets(avatarBackground));

		// misc assets
		list.merge(BundleRegistry.getBundle("texture/misc/*"));
		list.merge(BundleRegistry.getBundle("texture/avatars"));

		// fonts
		list.merge(BundleRegistry.getBundle("font/*"));

		// audio
		list.merge(BundleRegistry.getBundle("audio/game/*"));
		list.merge(BundleRegistry.getBundle("audio/misc/*"));

		list.add("audio/talsaren/feather");

		TauntRegistry.preloadAssets(list);
		MovieRegistry.preloadMovies(list);

		return list.copy();
	}

	public abstract CardSlotRing getPlayerData();

	public abstract boolean handleBack(Object ignore, boolean yes);

	private InputProcessor createBackKeyProcessor()
	{
		return new InputAdapter()
		{
			public boolean keyDown(int keycode)
			{
				// Keys not handled here are reported as unhandled.
				if (keycode != Input.Keys.BACK)
					return false;

				if (!isInteractive())
					return false;

				setPaused2(true);
				onGameStart();

				return true;
			}
		};
	}

	@Override
	public void addActor(Actor actor)
	{
		// Services are handed over before super.addActor, so the actor already has them when it
		// joins the screen.
		if (actor instanceof GameSessionListener)
			((GameSessionListener)actor).onSessionChanged(session);

		if (actor instanceof BoardListener)
			((BoardListener)actor).handle(this);

		if (actor instanceof GameAware)
			((GameAware)actor).attachTo(this);

		if (actor instanceof SoundPlayerConsumer)
			((SoundPlayerConsumer)actor).accept(analytics);

		super.addActor(actor);
	}

	public boolean isInteractive()
	{
		// Interactive only while the popup stack is empty.
		return stage2.countPopups() == 0;
	}

	public void showDialog(FadingPanel dialog)
	{
		hud.insertItem(dialog, true);
	}

	protected void setupLifecycle()
	{
		final OrientationWatcher watcher = new OrientationWatcher()
		{
			protected void onRotationChanged()
			{
				// Re-lays out with the new back-buffer size.
				resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			}
		};

		addPanel(new FrameHook()
		{
			@Override
			public void beforeFrame()
			{
			}

			@Override
			public void afterFrame()
			{
				// Rotation is polled once after every frame.
				watcher.update();
			}
		});
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Countdowns advance after the actors have acted for this frame.
		timers.tick(delta);
	}

	@Override
	public void resize(int width, int height)
	{
		// true recentres the camera on the viewport.
		stage.getViewport().update(width, height, true);

		Actor scaledActor = stage.getRoot();

		// The root grows by the scale offsets around the base size, e.g. baseWidth 1280 with a
		// horizontal offset of 0.1 gives 1408, centred on half the base size.
		scaledActor.setWidth(baseWidth * (getHorizontalScaleOffset() + 1f));
		scaledActor.setHeight(baseHeight * (getVerticalScaleOffset() + 1f));
		scaledActor.setOrigin(Align.center);
		scaledActor.setPosition(baseWidth / 2f, baseHeight / 2f, Align.center);

		setSize(scaledActor.getWidth(), scaledActor.getHeight());
		setOrigin(Align.center);
		// getHeight is overridden below, so this centring uses the reduced height.
		setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

		Array<Actor> list = getChildren();

		for (int i = 0; i < list.size; ++i)
		{
			Actor child = list.get(i);

			if (child instanceof ChildHandler)
			{
				ChildHandler adaptive = (ChildHandler) child;
				// Each ChildHandler child is prepared, then dispatched, with the new window size.
				adaptive.prepare(this, width, height);
				adaptive.dispatch(this, width, height);
			}
		}
	}

	@Override
	public float getHeight()
	{
		// Every getHeight call, including those in resize, sees the height reduced by half of
		// VolumeControl.scale(baseHeight).
		return super.getHeight() - VolumeControl.scale(baseHeight) / 2f;
	}

	@Override
	protected InputProcessor getInputProcessor()
	{
		InputMultiplexer multiplexer = new InputMultiplexer();
		// The stage's processor comes first, so the back-key adapter only sees keys the stage
		// leaves unhandled.
		multiplexer.addProcessor(super.getInputProcessor());
		multiplexer.addProcessor(createBackKeyProcessor());
		return multiplexer;
	}

	public void addStageActor(PopupView actor)
	{
		// Popups must be actors so that services can be attached to them; anything else is
		// rejected.
		if (!(actor instanceof Actor))
			throw new IllegalArgumentException();

		attachListeners((Actor) actor);
		stage2.push(actor);
	}

	/**
	 * The pause flag is ignored; pausing or resuming only re-lays out the screen.
	 */
	@Override
	public void setPaused(boolean pause)
	{
		//update the layout to the current screen size
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	// hands the screen's services to an actor
	// that implements the matching interfaces
	protected void attachListeners(Actor actor)
	{
		// Also notifies AssetLoadListener, which addActor does not; addStageActor uses this for
		// popups that go into stage2 instead of through addActor.
		if (actor instanceof BoardListener)
			((BoardListener)actor).handle(this);

		if (actor instanceof GameAware)
			((GameAware)actor).attachTo(this);

		if (actor instanceof GameSessionListener)
			((GameSessionListener)actor).onSessionChanged(session);

		if (actor instanceof AssetLoadListener)
			((AssetLoadListener)actor).onLoaded(app.getStage());

		if (actor instanceof SoundPlayerConsumer)
			((SoundPlayerConsumer)actor).accept(analytics);
	}

	@Override
	public void resume()
	{
		//flush queued actions with sound muted, then restore the mute state
		ActionQueue queue = session.getStats();

		// The previous state is restored rather than simply unmuting, so a player who had muted
		// stays muted.
		boolean wasMuted = analytics.isMuted();
		analytics.setMuted(true);

		queue.flush();

		analytics.setMuted(wasMuted);
	}

	@Override
	public void show()
	{
		// BACK is caught so the system does not act on it and the back-key processor receives it
		// instead.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		super.show();

		// log the screen view
		BasePreferences params = new BasePreferences();
		params.putString("screen_name", "game");
		params.putString("screen_class", "GameScreen");
		((GameBase) app).getAnalytics().logEvent("screen_view", params);
	}

	protected abstract void onGameStart();

	public abstract void onGameEnd();

	protected abstract void setPaused2(boolean isGamePause);

	public abstract AvatarSlotsPanel getBoard();

	public abstract ChatDrawer getWorld();

	/**
	 * Called once the player has answered a call or farsh popup; the screen then shows that it
	 * waits for the other players.
	 */
	public abstract void closePopup();

	/**
	 * Called on each tap in a call or farsh popup. The session's ad countdown starts over, so no
	 * ad comes up while the player is choosing.
	 */
	public void onUserInput()
	{
		session.resetCountdown();
	}

	public Countdown getTimers()
	{
		return timers;
	}

	protected int pickRandomIndex()
	{
		//avoid repeating the previous value, giving up after five tries
		int tries = 0;
		int index;

		do
		{
			// Draws from 1 to 7 inclusive with at most five draws, and the fifth is kept even if
			// it repeats; e.g. after 3, the draws 3, 3, 5 return 5.
			index = MathUtils.random(1, 7);
		}
		while (index == lastRandom && ++tries < 5);

		lastRandom = index;

		return index;
	}

	public abstract PowerPlayPanel getSoundManager();

	public GameSession getSession()
	{
		return session;
	}

	public float getBaseHeight()
	{
		return baseHeight;
	}
}
