/*
 * Creates sessions in three variants: with server info, without it, or with server info plus a
 * share key, an auto-play flag and a game code.
 */
package game.session;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.room.ServerInfo;

public interface GameSessionFactory
{
	GameSession createSession(GameBase host, ServerInfo serverInfo, PlayerStatus config, String gameType, String title, boolean practice);

	GameSession createSessionLite(GameBase host, PlayerStatus config, String gameType, String title, boolean practice);

	GameSession createSessionExtended(GameBase host, ServerInfo serverInfo, PlayerStatus config, String gameType, String title, boolean practice, String shareKey, boolean autoPlay, int gameCode);
}
