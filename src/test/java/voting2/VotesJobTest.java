package voting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.packets.InstantExecutionPacket;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import device.OtherPlayer;
import device.Phone;

/** The votes at an online table, against the server stand-in's table host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class VotesJobTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    private void tapAndWait(String target, String then, int frames) throws Exception {
        assertTrue(phone.describe(), phone.tap(target));
        assertTrue(phone.describe(), phone.waitFor(then, frames));
    }

    /** The vote dialog's countdown, or null while it shows the yes and no buttons instead. */
    private String countdown() {
        for (Actor actor : ((Group) phone.findKind("VoteDialog", 0)).getChildren()) {
            if (actor.getClass() == Label.class && actor.isVisible()) return ((Label) actor).getText().toString();
        }
        return null;
    }

    private VoteSnapshotPacket lastSnapshot(OtherPlayer player) {
        VoteSnapshotPacket last = null;
        for (Object seen : player.seen) if (seen instanceof VoteSnapshotPacket) last = (VoteSnapshotPacket) seen;
        return last;
    }

    @Test
    public void startsWithBotsRestartsTheRoundAndKicks() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        layla.tier = "gold";
        JsonValue table = layla.create(11, 20, null);
        layla.sit(table.getString("id"), table.getString("server"));
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        phone.frames(150);
        phone.tapActor(phone.findKind("NavButton", 0));
        assertTrue(phone.describe(), phone.waitFor("Layla", 100));
        phone.frames(60);
        tapAndWait("Layla", "join-game", 60);
        // Start with bots: Layla said yes; the player has yes and no, and no countdown yet.
        tapAndWait("join-game", "voting-start-with-bots", 300);
        assertNull(countdown());
        phone.frames(100);
        tapAndWait("yes", "Bot 2", 600);

        // Restart the round: the player asked, so the dialog counts down while Layla thinks.
        layla.answer(null);
        phone.frames(100);
        assertTrue(phone.tapImage("settings/button"));
        phone.frames(30);
        tapAndWait("restart-round", "voting-restart-round", 100);
        assertTrue(phone.tapImage("voting/button"));
        phone.frames(30);
        assertTrue(countdown(), Integer.parseInt(countdown()) > 20);
        VoteSnapshotPacket asked = lastSnapshot(layla);
        assertEquals(1, asked.type);
        assertEquals(2, asked.index.length);
        layla.answer(true);
        phone.frames(100);
        assertNull(phone.describe(), phone.find("voting-restart-round"));
        // Layla's table deals the round again under the same number.
        int executed = layla.seen.indexOf(layla.seen.stream().filter(p -> p instanceof InstantExecutionPacket).findFirst().get());
        NewRoundPacket[] rounds = layla.seen.stream().filter(p -> p instanceof NewRoundPacket).toArray(NewRoundPacket[]::new);
        assertTrue(layla.seen.indexOf(rounds[rounds.length - 1]) > executed);
        assertEquals(rounds[0].number, rounds[rounds.length - 1].number);

        // Kick: two more people take the bots' seats; Layla asks to kick Omar and the others vote.
        OtherPlayer omar = new OtherPlayer("Omar"), karim = new OtherPlayer("Karim");
        omar.sit(table.getString("id"), table.getString("server"));
        karim.sit(table.getString("id"), table.getString("server"));
        assertTrue(phone.describe(), phone.waitFor("Karim", 200));
        layla.send(new KickRequestPacket(layla.seat(), omar.id()));
        assertTrue(phone.describe(), phone.waitFor("voting-kick", 200));
        assertNotNull(phone.findImage("voting/kick"));
        assertEquals(omar.seat(), lastSnapshot(karim).tmp);
        phone.frames(60);
        tapAndWait("yes", "Bot " + (omar.seat() + 1), 200);
        assertNull(phone.describe(), phone.find("Omar"));
        // The one voted on is never asked.
        assertNull(lastSnapshot(omar));
    }
}
