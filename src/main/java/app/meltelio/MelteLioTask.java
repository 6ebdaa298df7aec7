/*
 * Drives quick join from a loading screen: run records the start time and shows a LoadingScreen
 * that calls checkProgress on every frame. While the time limit lasts, checkProgress sends a join
 * request at most once a second; the finished flag is set while a request is pending and cleared
 * by its failure callback. After the limit, a no-game-found error leads to createGame, an
 * update-required error leads to the home screen with an update prompt, and any other outcome
 * returns to the quick join screen with an error.
 */
package app.meltelio;

import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.profile.exception.MelteLioNoGameFoundException;
import com.melbeno.pocket.profile.exception.UpdateRequiredException;

import app.callback.ResultCallback;
import app.config.RemoteConfig;
import app.core.GameBase;
import app.game.PlayerStatus;
import app.home.HomeScreen;
import app.menu2.MainMenu;
import app.multiplayer.CreateSettingsStore;
import app.popup.MenuDialog;
import app.popup.UpdatePromptDialog;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.room.RoomInfo;
import app.room.ServerInfo;
import app.text.Localization;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import app.prefs2.BasePreferences;

/**
 * Runs the quick join matchmaking flow: looks for a room until time runs out, creates one if none was found, and joins.
 */
public class MelteLioTask implements Runnable
{

	/**
	 * 
	 * Fields
	 * 
	 */
	private final GameBase screen;
	private final MelteLioFilters filters;
	/**
	 * Set in run; the search window is measured from this time.
	 */
	private long    startTime;
	/**
	 * Starts at 0, so the first retryJoin is not throttled.
	 */
	private long    lastAttemptTime;
	/**
	 * Failure from the latest join request; checkProgress picks the next step from its type.
	 */
	private Throwable lastError;
	/**
	 * True while a request is pending, after a join succeeds, or once creating has started;
	 * checkProgress does nothing further while it is set.
	 */
	private boolean finished;
	
	public MelteLioTask(GameBase screen, MelteLioFilters filters) {
		this.screen  = screen;
		this.filters = filters;
	}

	private void createGame()
	{
		// Never cleared here, so the game is created once and the per-frame checks stop.
		finished = true;
		
		/* Create prefs */
		CreateSettingsStore createPrefs = new CreateSettingsStore(screen.getAudio());
		ProfileSessionManager prefs = screen.getPrefs();
		UserProfile profile = prefs.getProfile();
		
		/* Get settings */
		final int mode = pickFilterValue(filters.modeIds, createPrefs.getCreateMode());
		final int rank = pickFilterValue(filters.rankIds, profile.getLevel());
		final int time = pickFilterValue(filters.timeIds,  createPrefs.getCreateTime());
		final boolean chatEnable  = createPrefs.isCreateChat();
		final boolean watchEnable = createPrefs.isCreateSpectate();
		
		/* Create game */
		prefs.createMultiplayerGame(mode, rank, time, chatEnable, watchEnable, null, new ResultCallback<ServerInfo>()
		{
			@Override
			public void onSuccess(ServerInfo result) 
			{
				PlayerStatus local = new PlayerStatus(time, mode, rank, true, false, false, chatEnable, watchEnable);
				
				GameSessionFactory sessionFactory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
				sessionFactory.createSessionExtended(screen, result, local, filters.cardsKey, filters.backgroundKey, false, null, false, 0).startGame();
			}
			
			@Override
			public void onFailure(Throwable e)
			{
				MainMenu menu = new MainMenu(screen);
				screen.setScreen(menu);
				
				if (e instanceof UpdateRequiredException)
				{
					menu.openScreen(new HomeScreen());
					menu.showPopup(new UpdatePromptDialog());
				}
				else
				{
					menu.openScreen(new MelteLioScreen());
					menu.showPopup(new MenuDialog(530, "logo/caution", Localization.getText("unknown-error")));
				}
			}
		});
	}
	
	/* Validate filter value against available options, fallback to first option if invalid */
	private int pickFilterValue(int[] values, int fallback) {
		// A fallback found among the options is kept; for example, rank options {2, 5} with level
		// 5 give 5, while level 3 gives 2. Empty options keep the fallback.
		if (values.length == 0) {
			return fallback;
		}
		for (int value : values) {
			if (value == fallback) {
				return fallback;
			}
		}
		return values[0];
	}

	private void retryJoin()
	{
		// While throttled, finished stays false, so the next frame tries again.
		if (TimeUtils.timeSinceMillis(lastAttemptTime) <= 1000)
		{
			return;
		}
		
		finished = true;
		lastAttemptTime = TimeUtils.millis();
		// Incremented before sending, so the first request carries 1, and that same count is
		// logged on success.
		filters.attemptCount += 1;

		final ProfileSessionManager prefs = screen.getPrefs();

		prefs.melteLio(filters.attemptCount, filters.modeIds, filters.rankIds, filters.timeIds, new ResultCallback<RoomInfo>()
		{
			@Override
			public void onSuccess(RoomInfo result)
			{
				final BasePreferences trackingPrefs = new BasePreferences();
				trackingPrefs.putString("quick_join_attempt", Integer.toString(filters.attemptCount));
				
				screen.getAnalytics().logEvent("quick_join", trackingPrefs);
				
				// The local player takes the room's time, mode, rank and chat setting, and
				// spectating is passed as false.
				PlayerStatus local = new PlayerStatus(result.getTime(), result.getMode(), result.getRank(), true, false, false, result.isChatEnabled(), false);
				
				GameSessionFactory sessionFactory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
				sessionFactory.createSessionExtended(screen, result.getHost(), local, filters.cardsKey, filters.backgroundKey, false, null, false, 0).startGame();
			}

			@Override
			public void onFailure(Throwable e)
			{
				lastError = e;
				// Clearing finished lets the next frame retry or, once the limit has passed, act
				// on this error.
				finished  = false;
			}
		});
	}

	private void checkProgress()
	{
		final ProfileSessionManager profile = screen.getPrefs();
		// Runs every frame, even while a request is pending.
		profile.update();
		
		if (finished) {
			return;
		}
		
		if (lastError != null && lastError instanceof UpdateRequiredException)
		{
			MainMenu menu = new MainMenu(screen);
			screen.setScreen(menu);
			menu.openScreen(new HomeScreen());
			menu.showPopup(new UpdatePromptDialog());
		}
		else if (TimeUtils.timeSinceMillis(startTime) < (RemoteConfig.getInt2("quick_join_max_duration_seconds", 10) * 1000L))
		{
			retryJoin();
		}
		else
		{
			if (lastError instanceof MelteLioNoGameFoundException)
			{
				screen.getAnalytics().logEvent("quick_join_timeout", null);
				createGame();
			}
			else
			{
				MainMenu menu = new MainMenu(screen);
				screen.setScreen(menu);
				menu.openScreen(new MelteLioScreen());
				menu.showPopup(new MenuDialog(530, "logo/caution", Localization.getText("unknown-error")));
			}
		}
	}

	@Override
	public void run()
	{
		startTime = TimeUtils.millis();
		
		screen.setScreen(new LoadingScreen(screen) {
			@Override
			public void act(float delta)
			{
				super.act(delta);
				// Called after the loading screen's own update on each frame.
				checkProgress();
			}
		});
	}
	
}
