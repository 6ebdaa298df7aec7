/*
 * Caches home-screen reward data (streak, championship winner, leaderboard winner and RP booster)
 * both in memory and as JSON strings in preferences. storeResponse fills both copies from a server
 * response, and each getter returns the in-memory object or rebuilds one from the stored string.
 * update triggers a refresh through service.loadHomeStats whenever the data is stale, at most once
 * every 10 s. sendPendingSync repeats a refresh flagged by markSyncPending until one succeeds.
 */
package app.reward;

import app.boost.ActiveBoost;
import app.callback.VoidCallback;
import app.core.GameBase;
import app.core.Updatable;
import app.profile2.ProfileSessionManager;
import app.progress.ProgressData;
import logging.Log2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;

public class RewardCache implements Updatable {
    private final ProfileSessionManager service;
    private final Preferences preferences;

    private ProgressData streak;
    private ChampionshipWinner championshipWinner;
    private LeaderboardWinner leaderboardWinner;
    private ActiveBoost rpBooster;
    /**
     * Time of the last refresh request or stored response; it gates the 10 s throttle in update.
     */
    private long lastRefreshMillis;
    private boolean stale;
    private boolean refreshing;
    private boolean pendingSync;

    public RewardCache(GameBase app, ProfileSessionManager service) {
        this.service = service;
        preferences = app.getAudio();
    }

    /**
     * Returns null when the key is missing; a string that fails to parse is deleted so later reads
     * don't fail on it again.
     */
    private JsonValue readJson(String key) {
        try {
            String raw = preferences.getString(key, null);
            return raw != null ? new JsonReader().parse(raw) : null;
        } catch (Throwable t) {
            preferences.remove(key);
            return null;
        }
    }

    @Override
    public void update() {
        if (!service.isProfileReady()) {
            return;
        }
        // A missing in-memory streak forces a refresh, which drives the first load once the
        // profile is ready.
        if (streak == null) {
            stale = true;
        }
        // refreshing blocks a second request while one is in flight.
        if (!stale || refreshing) {
            return;
        }
        // At most one refresh every 10 seconds
        if (TimeUtils.timeSinceMillis(lastRefreshMillis) < 10000L) {
            return;
        }

        refreshing = true;
        lastRefreshMillis = TimeUtils.millis();
        service.loadHomeStats(new VoidCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                refreshing = false;
            }

            @Override
            public void onSuccess() {
                refreshing = false;
                stale = false;
            }
        }, false);
    }

    /**
     * Stored fallbacks are parsed on every call and not kept in the field; any failure deletes the
     * stored key, logs it and returns null.
     */
    public ChampionshipWinner getChampionshipWinner() {
        try {
            if (championshipWinner != null) {
                return championshipWinner;
            }
            JsonValue json = readJson("championship_winner");
            return json != null ? new ChampionshipWinner(json) : null;
        } catch (Throwable t) {
            preferences.remove("championship_winner");
            Log2.exception(t);
            return null;
        }
    }

    public ActiveBoost getRpBooster() {
        try {
            if (rpBooster != null) {
                return rpBooster;
            }
            JsonValue json = readJson("rp_booster");
            return json != null ? new ActiveBoost(json) : null;
        } catch (Throwable t) {
            preferences.remove("rp_booster");
            Log2.exception(t);
            return null;
        }
    }

    public LeaderboardWinner getLeaderboardWinner() {
        try {
            if (leaderboardWinner != null) {
                return leaderboardWinner;
            }
            JsonValue json = readJson("rp_leaderboard_winner");
            return json != null ? new LeaderboardWinner(json) : null;
        } catch (Throwable t) {
            preferences.remove("rp_leaderboard_winner");
            Log2.exception(t);
            return null;
        }
    }

    public ProgressData getStreak() {
        try {
            if (streak != null) {
                return streak;
            }
            JsonValue json = readJson("streak");
            return json != null ? new ProgressData(json) : null;
        } catch (Throwable t) {
            preferences.remove("streak");
            Log2.exception(t);
            return null;
        }
    }

    public void storeResponse(JsonValue response) {
        // Restarts the throttle so update waits 10 s after fresh data arrives.
        lastRefreshMillis = TimeUtils.millis();

        JsonValue streakJson = response.get("streak");
        // A null entry clears only the in-memory value; an earlier stored string is kept, so the
        // getter falls back to it.
        if (!streakJson.isNull()) {
            preferences.putString("streak", streakJson.toJson(JsonWriter.OutputType.json));
        }
        streak = streakJson.isNull() ? null : new ProgressData(streakJson);

        JsonValue championshipJson = response.get("championship_winner");
        if (!championshipJson.isNull()) {
            preferences.putString("championship_winner", championshipJson.toJson(JsonWriter.OutputType.json));
        }
        championshipWinner = championshipJson.isNull() ? null : new ChampionshipWinner(championshipJson);

        JsonValue leaderboardJson = response.get("rp_leaderboard_winner");
        if (!leaderboardJson.isNull()) {
            preferences.putString("rp_leaderboard_winner", leaderboardJson.toJson(JsonWriter.OutputType.json));
        }
        leaderboardWinner = leaderboardJson.isNull() ? null : new LeaderboardWinner(leaderboardJson);

        JsonValue boosterJson = response.get("rp_booster");
        if (!boosterJson.isNull()) {
            preferences.putString("rp_booster", boosterJson.toJson(JsonWriter.OutputType.json));
        }
        rpBooster = boosterJson.isNull() ? null : new ActiveBoost(boosterJson);
    }

    public void markSyncPending() {
        pendingSync = true;
    }

    public void sendPendingSync() {
        // The flag is cleared only on success, so a failed sync is retried on the next call.
        if (!pendingSync) {
            return;
        }
        service.loadHomeStats(new VoidCallback() {
            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess() {
                pendingSync = false;
            }
        }, false);
    }

    public void clearStreak() {
        streak = null;
        preferences.remove("streak");
        // Zeroing the timestamp and dropping the streak make the next update refresh at once,
        // provided the profile is ready.
        lastRefreshMillis = 0L;
    }
}
