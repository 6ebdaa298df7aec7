/*
 * Sets up an offline room for one local player, who always takes seat 0. A new game fills every
 * other seat with a bot profile and then starts play. A resumed game only reseats the player and
 * resumes the idle turn, relying on the seat state already restored into the room.
 */
package app.offline;

import com.melbeno.pocket.game.InvalidPlayerJoinException;

import app.game.PlayerStatus;
import app.game.UserProfile;
import app.timer.Tracker;
import game3.DefaultPlayer;
import game3.GameRoom;

public class OfflineGame extends GameRoom {

    public OfflineGame() {
        super();
    }

    public OfflineGame(PlayerStatus status) {
        super(status);
    }

    public void startGame(Tracker listener, UserProfile profile, boolean newGame) throws InvalidPlayerJoinException {
        if (newGame) {
            startWithBots(listener, profile);
        } else {
            startHumanGame(listener, profile);
        }

    }

    // rejoin the player to a restored game
    private void startHumanGame(Tracker listener, UserProfile profile) throws InvalidPlayerJoinException {
        seatPlayer(0, listener, profile);
        resumeIdleTurn();
    }

    // seat the player next to bots
    private void startWithBots(Tracker listener, UserProfile profile) throws InvalidPlayerJoinException {
        // fill the remaining seats with bots
        for (int i = 1; i < seats.length; i++) {
            // Every bot gets id -1 and a numbered name such as "Bot 1". Its avatar value comes
            // from generateTableId.
            UserProfile bot = new DefaultPlayer();
            bot.setId(-1);
            bot.setUsername("Bot " + i);
            bot.setAvatar(generateTableId());

            seats[i].setPlayer(bot);
            seats[i].setMode(2);
        }

        // seat the player
        seatPlayer(0, listener, profile);
        // start the game
        startGame();
    }
}
