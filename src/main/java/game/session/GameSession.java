/*
 * Base for one four-seat table session, typed by the seat subclass P. The constructor reads
 * settings, builds every seat through the subclass's createPlayer and loads the saved mute list;
 * subclasses supply joining, seat moves, chat and game start. The mode queries all come from the
 * PlayerStatus config: championship is isAllIn, friendly is isReady and offline is not isPassed.
 * Most gating methods combine these modes. Mute, invite and friend-request ids live in per-session
 * IntSets, and only the mute set is persisted, under "mute_list". The disposed flag is shared by
 * dispose, postPendingUpdate and isMatchActive.
 */
package game.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntSet;

import app.audio.SoundPlayer;
import app.callback.VoidCallback;
import app.core.GameBase;
import app.core.Updatable;
import app.game.ActionQueue;
import app.game.PlayerStatus;
import app.game.TierUtils;
import app.game.UserProfile;
import app.haptics.Haptics;
import app.prefs.JsonPreferences;
import app.session.ExitHandler;
import app.social.SessionUpdater;
import app.subscription.SubscriptionFeatures;
import app.util.shuffle.ShuffleOrder;
import events.EventHub;
import game.screen.BaseGameScreen;
import loading.ProgressListener;
import logging.Log2;
import settings.SettingsStore;
import ui.subscription.SubscriptionPopup;
import ui.timer.TimerClock.TimerListener;

/**
 * A game session
 */
public abstract class GameSession<P extends PlayerSeat> extends EventHub implements Updatable, Disposable
{
	public static boolean debugEnabled = false;

	protected final GameBase host;
	protected final String gameType;
	protected final SoundPlayer profile;
	protected final boolean practice, autoPlay;
	protected final String title;
	/**
	 * Ids of muted users, of seats already invited and of users already sent a friend request; an
	 * IntSet holds each id once, so repeated adds change nothing.
	 */
	protected final IntSet muted = new IntSet(), invited = new IntSet(), requested = new IntSet();
	protected final P players[];
	protected final Array<Integer> pendingPlayers = new Array();
	protected final PlayerStatus config;
	protected final ActionQueue stats;
	protected BaseGameScreen network;
	protected float countdown;
	protected int capacity, pendingIndex;
	protected TimerListener overlay;
	protected boolean disposed;
	protected String targetName;

	public GameSession(Class<P> playerType, GameBase host, PlayerStatus config, String gameType, String title, boolean practice)
	{
		this.host = host;
		this.config = config;
		this.gameType = gameType;
		// A championship table always gets the title "championship", whatever title was passed in.
		this.title = config.isAllIn()?"championship":title;
		this.practice = practice;
		profile = host.getSettings2();
		stats = new ActionQueue();

		SettingsStore games = host.getAds();
		// Read once here, so changing the setting later does not affect a running session.
		autoPlay = games.getBoolean("auto_play");
		// createPlayer is called from inside this constructor, so a subclass override runs before
		// that subclass's own field initializers have run.
		players = createPlayerArray(playerType);
		for (int i = 0; i < players.length; i++)
		{
			players[i] = createPlayer(i);
		}
		Haptics.setEnabled(games.getBoolean("vibration"));
		host.getInputs().loadIfReady();
		loadMuteList();
		if (!practice) host.getAnalytics().logEvent("play_game", null);
	}

	public boolean isOwnTurn()
	{
		// Only an active, online, non-friendly, non-practice, non-startable, non-championship
		// table with a known targetName can be the user's turn. It is the user's turn when the
		// logged-in username equals targetName: username "p1" with targetName "p1" gives true, and
		// a null username gives false.
		if (config.isActive() && targetName != null && !isOffline() && !isFriendly()
				&& !isPractice() && !isStartable() && !isChampionship())
		{
			String userName = host.getPrefs().getProfile().getUsername();
			return userName != null && userName.equals(targetName);
		}
		return false;
	}

	public void invitePlayer(int seat)
	{
		// Each seat is invited at most once per session, so the invite and its analytics event
		// happen only the first time.
		if (invited.contains(seat)) return;

		host.getPrefs().createInvite(seat);
		host.getAnalytics().logEvent("send_game_invite", null);
		invited.add(seat);
	}

	public boolean isChampionship()
	{
		return config.isAllIn();
	}

	public boolean isInvited(int seat)
	{
		return invited.contains(seat);
	}

	public boolean isMuted(int id)
	{
		return muted.contains(id);
	}

	public boolean isSeatMuted(int index)
	{
		// A seat with a null profile never counts as muted.
		UserProfile p = players[index].getSeatState();
		return p != null && muted.contains(p.getId());
	}

	public boolean isFriendly()
	{
		return config.isReady();
	}

	public boolean isFreeStart()
	{
		// A friendly table counts as a free start only while it has zero humans.
		return config.isReady() && getHumanCount() == 0;
	}

	public boolean isOffline()
	{
		return !config.isPassed();
	}

	public boolean isPractice()
	{
		return practice;
	}

	protected P[] createPlayerArray(Class<P> playerType)
	{
		// Reflection is used because Java cannot create a generic P array directly; the size is
		// fixed at four, and setMuted's loop relies on that.
		return (P[])(java.lang.reflect.Array.newInstance(playerType, 4));
	}

	public abstract boolean isWaitingForPlayers();

	public abstract boolean isStartable();

	protected abstract P createPlayer(int index);

	public abstract boolean isTurnLocked();

	public abstract void updateSeat(int seat, boolean ready, boolean sittingOut, boolean invite);

	public abstract int getHumanCount();

	public abstract int getPlayerCount();

	public abstract int getSeatCount();

	public abstract void sendChat(String text, boolean safe);

	public abstract void kickSeat(int seat);

	public abstract boolean isSeatOpen(int seat);

	public abstract int tryJoin(int seat, boolean autoConfirm);

	public abstract void moveSeat(int seat1, int seat2);

	public abstract void swapSeats(int seat1, int seat2);

	public abstract void handleEvent(Object event);

	public abstract int getLocalSeat();

	public void kickPlayer(int seat)
	{
		// canKick enforces the table rules first. Golden-tier users then kick the seat directly
		// and log the feature use; everyone else gets the subscription popup instead, which needs
		// network to be set.
		if (!canKick(seat)) return;

		if (TierUtils.isGolden(host.getPrefs().getProfile().getTier()))
		{
			kickSeat(seat);
			SubscriptionFeatures.logFeatureUse("kick-player", host);
		}
		else
		{
			network.showDialog(new SubscriptionPopup("kick-player"));
		}
	}

	public abstract void applyResult(int seat, int points, int cost);

	public void postPendingUpdate()
	{
		// The exit runs later on the libGDX render thread. If the session was disposed before the
		// runnable runs, the check drops it, and setting disposed makes any second posted exit do
		// nothing. pendingIndex is read when the runnable runs, not when it was posted.
		Gdx.app.postRunnable(new Runnable()
		{
			@Override public void run()
			{
				if (disposed) return;
				disposed = true;
				getEventBus().exitGame(pendingIndex);
			}
		});
	}

	protected abstract ExitHandler getEventBus();

	protected void loadMuteList()
	{
		try
		{
			int muteIds[] = host.getAudio().getObject("mute_list", int[].class);
			// The set is cleared before loading, so a reload replaces the old entries instead of
			// merging with them. The user's own id is then removed, so the local player can never
			// be muted. If reading fails, the error is only logged.
			muted.clear();
			if (muteIds != null)
			{
				muted.addAll(muteIds);
			}
			muted.remove(host.getPrefs().getProfile().getId());
		}
		catch (Exception e)
		{
			Log2.exception(e);
		}
	}

	public void setPendingIndex(int pendingIndex)
	{
		this.pendingIndex = pendingIndex;
		// Setting the index immediately schedules the exit that uses it.
		postPendingUpdate();
	}

	public void onTableReady()
	{
	}

	public void setOverlay(TimerListener back)
	{
		this.overlay = back;
		// The new overlay is told the local seat at once; passing null just clears it.
		if (back != null) back.showSecond(getLocalSeat());
	}

	public SessionUpdater getChat()
	{
		return host.getPrefs().getSessionSync();
	}

	public GameBase getHost()
	{
		return host;
	}

	public void resetCountdown()
	{
		countdown = -5;
	}

	protected void saveMuteList()
	{
		JsonPreferences settings = host.getAudio();
		// An empty set removes the key instead of storing an empty list.
		if (!muted.isEmpty())
			settings.putString("mute_list", muted.toString());
		else settings.remove("mute_list");
	}

	public String getTitle()
	{
		return title;
	}

	public String getGameType()
	{
		return gameType;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public abstract void startGame();

	@Override public void dispose()
	{
		try
		{
			// The flag is set before the screen is disposed, so any exit posted earlier is dropped
			// even if disposing the screen throws.
			disposed = true;
			if (network != null) network.dispose();
		}
		catch (Exception e)
		{
			Log2.exception(e);
		}
	}

	public void setMuted(int id, boolean mute)
	{
		if (mute)
		{
			muted.add(id);
		}
		else
		{
			muted.remove(id);
		}
		// The list is saved on every change. Each seat held by that user id then updates its view,
		// and ShuffleOrder.at maps seat i to its board position.
		saveMuteList();

		for (int i = 0; i < 4; i++)
		{
			UserProfile p = players[i].getSeatState();
			if (p != null && p.getId() == id)
			{
				network.getBoard().getSeatView(ShuffleOrder.at(i)).setMuted(mute);
			}
		}
	}

	public TimerListener getOverlay()
	{
		return overlay;
	}

	public boolean isReadyToStart()
	{
		// Requires an online, ranked, startable table that is not turn-locked and has reached
		// round 1; at round 0 this returns false.
		return !isOffline() && !isFriendly() && !isPractice() && !isChampionship() && isStartable()
				&& !isTurnLocked() && config.getRound() >= 1;
	}

	public String getShareKey()
	{
		return null;
	}

	/**
	 * The server's id of the game at this table; null where no server holds it.
	 */
	public String getGameId()
	{
		return null;
	}

	/**
	 * A match is running once the table no longer waits for players.
	 */
	public boolean isMatchActive()
	{
		return !disposed && !isWaitingForPlayers();
	}

	public void shareGame(final VoidCallback callback)
	{
		// When the config is inactive or there is no share key, the method returns without calling
		// the callback. On a successful unlock the config is deactivated before the callback runs,
		// so a second share call returns early.
		if (!config.isActive()) return;
		String key = getShareKey();
		if (key == null)
		{
			return;
		}
		host.getPrefs().unlockGame(getGameId(), new VoidCallback()
		{
			@Override public void onFailure(Throwable e)
			{
				if (callback != null) callback.onFailure(e);
			}

			@Override public void onSuccess()
			{
				config.deactivate();
				if (callback != null) callback.onSuccess();
			}
		});
	}

	protected void updateTimer(float delta)
	{
		try
		{
			// The frame delta is forwarded only when the current screen is a ProgressListener, and
			// anything the screen throws is caught and dropped here.
			if (!(host.getScreen() instanceof ProgressListener)) return;
			((ProgressListener)host.getScreen()).onProgress(delta);
		}
		catch (Throwable t)
		{
		}
	}

	public PlayerStatus getConfig()
	{
		return config;
	}

	public void addFriend(int userId, String name)
	{
		if (!canAddFriend(userId)) return;
		// Tracked per session so the same player is not asked twice.
		requested.add(userId);
		host.getPrefs().addFriend(name, null);
	}

	public boolean canAddFriend(int userId)
	{
		return !host.getPrefs().isFriend(userId) && !requested.contains(userId);
	}

	public boolean hasOpenSeat()
	{
		// Only online, ranked, non-startable tables can offer a seat. On such a table, any seat
		// with a null profile or id 0 counts as open.
		if (isOffline() || isFriendly() || isPractice() || isStartable() || isChampionship())
		{
			return false;
		}
		for (P player : players)
		{
			if (player.isEmpty()) return true;
		}
		return false;
	}

	public int countActivePlayers()
	{
		int count = 0;
		for (P player : players)
		{
			if (player.isActive()) count++;
		}
		return count;
	}

	public P getPlayer(int index)
	{
		return players[index];
	}

	public boolean canKick(int index)
	{
		// Seat 0 is never kickable, and at least three seats must be active before the kick: with
		// two active players this returns false. It also applies only to online, non-friendly,
		// non-championship tables.
		return config.isPassed() && !config.isReady() && !config.isAllIn() && index > 0 && countActivePlayers() >= 3;
	}

	public boolean isKickable(int index)
	{
		// This check is looser than canKick because it ignores championship mode and the active
		// count, so a seat can pass here while canKick still refuses it.
		return config.isPassed() && !config.isReady() && index > 0;
	}

	public ActionQueue getStats()
	{
		return stats;
	}
}
