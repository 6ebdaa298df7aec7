package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;

import app.core2.BaseScreenApplication;
import device.Phone;
import game.table.TableScreen;
import game2.GameSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class OfflineGameTest {
    private final int[] userCards = new int[1];

    private static GameSession session() {
        Object screen = ((BaseScreenApplication) Gdx.app.getApplicationListener()).getScreen();
        return screen instanceof TableScreen ? (GameSession) ((TableScreen) screen).getSession() : null;
    }

    /** The user answers each call popup and taps the cards of the hand until the round is over. */
    private void playRound(Phone phone) throws Exception {
        for (int i = 0; i < 60 && phone.find("round 2") == null; i++) {
            if (!phone.tap("caller-pass")) phone.tap("caller-confirm");
            phone.tapAll("CardActor");
            phone.frames(100);
        }
    }

    @Test
    public void newGameRoundWithTheUsersTapsScoresThenContinues() throws Exception {
        Phone phone = new Phone().boot(false);
        assertTrue(phone.waitFor("quick-join-button", 600));
        phone.frames(60);
        phone.tap(phone.findClass("NavButton", 1));
        assertTrue(phone.describe(), phone.waitFor("start-playing", 60));
        phone.tap("start-playing");
        // Cards are dealt, the bidding runs: the user's first call is the lowest one offered.
        assertTrue(phone.describe(), phone.waitFor("caller-call", 600));
        session().addHandler("test.card", event -> {
            if (event.getIntOrZero("index") == 0) userCards[0]++;
        }, "card");
        phone.tap("caller-call");
        playRound(phone);
        assertEquals("the user's taps played a whole hand", 13, userCards[0]);

        // The score sheet under the round indicator shows round 1 with the user's team's score.
        GameSession game = session();
        int ours = Math.max(game.getPlayer(0).getScore(), game.getPlayer(2).getScore());
        phone.tap("round 2");
        phone.frames(30);
        assertTrue(phone.describe(), phone.find("1") != null && phone.find(Integer.toString(ours)) != null);

        // Leaving saves the game; "continue" brings back the table with the score.
        phone.back();
        phone.frames(30);
        phone.tap("yes");
        assertTrue(phone.waitFor("quick-join-button", 300));
        phone.frames(60);
        phone.tap(phone.findClass("NavButton", 1));
        assertTrue(phone.describe(), phone.waitFor("continue-game-offline-title", 60));
        phone.tap("continue-game-offline-title");
        assertTrue(phone.describe(), phone.waitFor("round 2", 600));
        phone.frames(60);
        assertEquals(ours, Math.max(session().getPlayer(0).getScore(), session().getPlayer(2).getScore()));
    }
}
