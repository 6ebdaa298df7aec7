package extended;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.room.ServerInfo;
import online.MultiplayerGame;

/**
 * An online table: the server named by the room (create, quick join, lobby, invites,
 * championships). The player asks for a team when joining from the lobby's team picker.
 */
public class ExtendedGameSession extends MultiplayerGame {

    private final int team;

    public ExtendedGameSession(GameBase game, ServerInfo server, PlayerStatus status, String gameType, String title,
            boolean practice, String shareKey, boolean autoJoin, int team) {
        super(game, server, status, gameType, title, practice, shareKey, autoJoin);
        this.team = team;
    }

    @Override
    protected int getTeam() {
        return team;
    }
}
