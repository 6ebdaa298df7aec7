/*
 * Connects the profile session manager to the remote service. It supplies the profile, summary and
 * session types, clears two saved game keys on session reset, fetches game history and the current
 * rank point matrix, and reads saved lobby filters. Both fetches report HTTP failures with the
 * status code in the exception message and pass transport errors through unchanged, so callers get
 * either onSuccess or onFailure.
 */
package remote;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.menu.multiplayer.filter.RalviniaGameFilters;

import app.callback.ResultCallback;
import app.core.GameBase;
import app.http.JsonResponseHandler;
import app.http2.HttpClient;
import app.profile2.PlayerSummary;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.replay.GameHistory;
import game.rank.RankPoints;
import game3.DefaultPlayer;
import logging.Log2;

public class RemoteApi extends ProfileSessionManager {
	public RemoteApi(GameBase app, boolean localStack) {
		super(app, localStack, "https://api.cardgame.example");
	}

	@Override
	public DefaultPlayer newSessionSnapshot() {
		return new DefaultPlayer();
	}

	@Override
	protected UserProfile parseProfile(JsonValue json) {
		// A null body yields an empty profile instead of one parsed from JSON.
		return json == null ? new HandStatsList() : new HandStatsList(json);
	}

	@Override
	protected PlayerSummary parseUserProfile(JsonValue json) {
		return new HandStatsGroup(json);
	}

	@Override
	protected void resetSession(boolean result) {
		preferences.remove("lan_game");
		preferences.remove("offline_game");
		super.resetSession(result);
	}

	public void fetchProfile(String url, final ResultCallback<GameHistory> callback) {
		// Uses a fresh asynchronous client with the full URL given, unlike fetchRpMatrix, which
		// uses the inherited client and a relative path.
		HttpClient client = new HttpClient();
		client.setAsync(true);
		client.get(url, new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, JsonValue body) {
				callback.onFailure(new Exception("Remote response " + statusCode));
			}

			@Override
			public void onSuccess(JsonValue body) {
				callback.onSuccess(new GameHistory(body));
			}

			@Override
			public void onError(Throwable e) {
				callback.onFailure(e);
			}
		});
	}

	public RalviniaGameFilters loadFilters(String lobbyId) {
		try {
			// A null lobbyId reads the plain game_filters key; a missing value and any parse error
			// both return null, the error after being logged.
			String value = preferences.getString("game_filters" + (lobbyId == null ? "" : lobbyId), null);
			if (value == null)
				return null;

			return new Json().fromJson(RalviniaGameFilters.class, value);
		}
		catch (Exception ex) {
			Log2.exception(ex);
			return null;
		}
	}

	public void fetchRpMatrix(final ResultCallback<RankPoints> callback) {
		httpClient.get("/rp/matrix/current", new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, JsonValue body) {
				callback.onFailure(new Exception("Remote response " + statusCode));
			}

			@Override
			public void onSuccess(JsonValue body) {
				callback.onSuccess(new RankPoints(body));
			}

			@Override
			public void onError(Throwable e) {
				callback.onFailure(e);
			}
		});
	}
}
