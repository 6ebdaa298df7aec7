/*
 * Builds the game session that matches how a game is started. The server-backed call returns a
 * LanGame, the call without server info returns an OfflineGameScreen, and the call with extra,
 * autoPlay and level arguments returns an ExtendedGameSession. Each call passes its arguments
 * straight through to the constructor it picks.
 */
package game2;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.lan.LanGame;
import app.offline.OfflineGameScreen;
import app.room.ServerInfo;
import extended.ExtendedGameSession;
import game.session.GameSession;
import game.session.GameSessionFactory;

public class GameFactory implements GameSessionFactory {

    @Override
    public GameSession createSession(GameBase app, ServerInfo server, PlayerStatus status, String code, String name, boolean practice) {
        return new LanGame(app, server, status, code, name, practice);
    }

    @Override
    public GameSession createSessionLite(GameBase app, PlayerStatus status, String code, String name, boolean practice) {
        return new OfflineGameScreen(app, status, code, name, practice);
    }

    @Override
    public GameSession createSessionExtended(GameBase app, ServerInfo server, PlayerStatus status, String code, String name, boolean practice, String extra, boolean autoPlay, int level) {
        return new ExtendedGameSession(app, server, status, code, name, practice, extra, autoPlay, level);
    }
}
