/*
 * Tracks which achievements are unlocked in a libGDX Preferences store and keeps that state in
 * step with a remote game service. Subclasses register their achievements from defineAchievements,
 * which the constructor calls after it sets the service listener and starts sign-in. Unlock flags
 * are stored under "ach-" plus the full id, and counters under "callrecord" plus the call record
 * key. Remote states arrive through b(), and syncRemoteAchievements merges them once onReady has
 * set ready. XP is granted only by unlocks made through recordCall, unlockById and checkUnlocks.
 */
package achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.pocket.profile.solo.GameReward;

import app.core.GameBase;

import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;

import gameservice.GameService;

import logging.Log2;

import remoteachievements.AchievementsCallback;
import remoteachievements.RemoteAchievement;

import de.calronex.gdxgamesvcs.IGameServiceListener;

public abstract class AchievementManager implements IGameServiceListener
{

	protected final ObjectMap<String, Achievement> achievementsById;
	protected final ObjectMap<String, Achievement> achievementsByKey;
	protected final Array<RemoteAchievement> remoteAchievements;
	protected final Preferences prefs;
	protected final GameBase app;
	protected final GameService gameService;
	protected final Array<Achievement> localAchievements;
	protected boolean ready;
	protected boolean processing;

	public AchievementManager(final GameBase app, GameService gameService, String prefsKey)
	{
		achievementsById = new ObjectMap<>();
		achievementsByKey = new ObjectMap<>();
		remoteAchievements = new Array<>();
		localAchievements = new Array<>();
		this.prefs = Gdx.app.getPreferences(prefsKey);
		this.app = app;
		this.gameService = gameService;

		// The listener is set before signIn so that sign-in callbacks reach this manager.
		// defineAchievements runs inside this constructor, before any subclass field initialisers
		// have run, so overrides must not depend on subclass fields.
		gameService.setListener(this);
		gameService.signIn();
		defineAchievements();

	}

	private void syncRemoteAchievements()
	{
		if (processing)
			return;
		if (!ready)
			return;
		if (remoteAchievements.isEmpty())
			return;
		processing = true;
		UserProfile profile = app.getPrefs().getProfile();
		for (final RemoteAchievement remote : remoteAchievements)
		{
			// Remote ids are looked up in achievementsByKey, which register fills by display name;
			// remote entries with no match are skipped.
			Achievement achievement = achievementsByKey.get(remote.getAchievementId());
			if (achievement == null)
				continue;

			boolean localStatus = isUnlocked(achievement);
			// Unlocked locally but not remotely: the unlock is pushed to the service, and any
			// failure is logged so the loop goes on.
			if (localStatus && !remote.isUnlocked())
			{
				try
				{
					gameService.unlockAchievement(achievement.getDisplayName());
				} catch (Exception e)
				{
					Log2.exception(e);
				}
			} else if (remote.isUnlocked() && !localStatus)
			{
				// Unlocked remotely only: the unlock is recorded locally without XP, and unlock
				// also resends it to the service.
				unlock(achievement, false);
			} else if (!localStatus && achievement.isReached(profile, getCallCount(achievement)))
			{
				unlock(achievement, false);
			}
		}

	}

	@Override
	public void a(GsErrorType errorType, String error, Throwable t)
	{
		Log2.errorValue(error);
	}

	// Loads the remote achievement states and syncs them with the local ones
	@Override
	public void b()
	{
		gameService.submitScore(new AchievementsCallback() {
			@Override
			public void onAchievementsLoaded(final Array<RemoteAchievement> result)
			{
				// A null result leaves the previously loaded remote states in place.
				if (result == null)
					return;
				// The list is replaced and synced on the libGDX application thread through
				// postRunnable, not on the thread that delivers the callback.
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							remoteAchievements.clear();
							remoteAchievements.addAll(result);
							syncRemoteAchievements();
						} catch (Exception e)
						{
							Log2.exception(e);
						}
					}
				});
			}
		});
	}

	@Override
	public void c()
	{

	}

	protected void register(Achievement achievement)
	{
		localAchievements.add(achievement);
		achievementsById.put(achievement.getFullId(), achievement);
		// Keyed by display name, not getKey, matching the names used for remote lookups and
		// service unlocks.
		achievementsByKey.put(achievement.getDisplayName(), achievement);
	}

	protected abstract void defineAchievements();

	protected void rewardXp(int xp)
	{
		ProfileSessionManager profileSessionManager = app.getPrefs();
		GameReward gameReward = new GameReward();
		gameReward.xp = xp;
		profileSessionManager.addReward(gameReward);

	}



	/**
	 * Returns the first listed achievement that is not yet unlocked, or the last listed one if all
	 * are unlocked. With ids A, B and C and only A unlocked, it returns B. An unregistered id
	 * yields null, since isUnlocked(null) is false.
	 */
	protected Achievement firstUnlocked(String... achievementIds)
	{
		for (String id : achievementIds)
		{
			Achievement achievement = achievementsById.get(id);
			if (!isUnlocked(achievement))
				return achievement;
		}
		return achievementsById.get(achievementIds[achievementIds.length - 1]);
	}

	public int getCallCount(Achievement achievement)
	{
		if (!achievement.hasTarget())
			return 0;

		ProfileSessionManager profileSessionManager = app.getPrefs();
		String callRecordKey = achievement.getCallRecordKey();
		// The count comes from the stored counter when the achievement names one, and otherwise
		// from the profile's progress. An achievement with no target always counts 0.
		return callRecordKey != null ?
			prefs.getInteger("callrecord" + callRecordKey, 0) :
			achievement.getProgress(profileSessionManager.getProfile());
	}

	public int getTotalCount()
	{
		return getAchievements().size;
	}

	public int getUnlockedCount()
	{
		int res = 0;
		for(Achievement achievement : getAchievements())
		{
			if (isUnlocked(achievement))
				res++;
		}
		return res;
	}

	public void recordCall(String... achievementIds)
	{
		for (String achievementId : achievementIds)
		{
			Achievement achievement = achievementsById.get(achievementId);
			if (achievement != null && !isUnlocked(achievement))
			{
				String key = "callrecord" + achievement.getCallRecordKey();
				// Example: with target 5 and a stored count of 4, calls becomes 5, which unlocks
				// the achievement with XP and skips any remaining ids.
				int calls = getCallCount(achievement) + 1;
				prefs.putInteger(key, calls);
				prefs.flush();
				if (calls >= achievement.getTarget())
				{
					unlock(achievement, true);
					return;
				}

			}
		}

	}

	public boolean isSignedIn()
	{
		return gameService.isConnected();
	}

	public boolean isUnlocked(Achievement achievement)
	{
		return achievement != null && prefs.getBoolean("ach-" + achievement.getFullId(), false);
	}

	public void showAchievements()
	{
		try
		{
			gameService.isConnected();
		} catch (Exception e)
		{
			Log2.exception(e);
		}


	}

	public abstract Array<Achievement> getAchievements();

	/**
	 * The early return keeps XP from being granted twice. If the service call fails, the failure
	 * is logged and the local flag is still written and flushed.
	 */
	protected void unlock(Achievement achievement, boolean giveXp)
	{
		if (isUnlocked(achievement))
			return;

		String id = achievement.getFullId();
		try
		{
			gameService.unlockAchievement(achievement.getDisplayName());
		} catch (Exception e)
		{
			Log2.exception(e);
		}
		prefs.putBoolean("ach-" + id, true);
		prefs.flush();
		if (giveXp)
		{
			rewardXp(achievement.getXp());
		}
	}

	public void unlockById(String id)
	{
		Achievement achievement = achievementsById.get(id);
		if (achievement != null)
			unlock(achievement, true);
	}

	public void checkUnlocks(String... achievementIds)
	{
		for (String achievementId : achievementIds)
		{
			try
			{
				Achievement achievement = achievementsById.get(achievementId);
				if (achievement == null || isUnlocked(achievement))
					continue;
				ProfileSessionManager profileSessionManager = app.getPrefs();
				int val = getCallCount(achievement);
				if (achievement.isReached(profileSessionManager.getProfile(), val))
					unlock(achievement, true);

			} catch (Exception e)
			{
				Log2.exception(e);
			}
		}
	}

	public void onReady()
	{
		ready = true;
		try
		{
			syncRemoteAchievements();
		} catch (Exception e)
		{
			Log2.exception(e);
		}
		// This step runs in its own try block, so a sync failure still lets the local targets be
		// checked.
		try
		{
			UserProfile profile = app.getPrefs().getProfile();

			if (profile == null)
				return;

			for (Achievement achievement : localAchievements)
			{
				if (isUnlocked(achievement))
					continue;

				if (achievement.isReached(profile, getCallCount(achievement)))
					unlock(achievement, false);
			}
		} catch (Exception e)
		{
			Log2.exception(e);
		}
	}
}
