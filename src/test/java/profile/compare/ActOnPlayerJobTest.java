/*
 * Plays through acting on another player at an online table. One client creates a table, and a
 * second one, Omar, registers and sits. The registered phone then joins from the table list, taps
 * Omar's seat, and mutes him, sends him a friend request, reports him and tries to kick him.
 * Reports and kicks reach the table host's request list, which the test checks by count and
 * content; the kick is refused until the profile's tier is set to golden.
 */
package profile.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.ReportPacket;

import app.core.GameBase;
import device.OtherPlayer;
import device.Phone;
import server.TableHost;

/** At an online table, tap another player's seat and act on them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ActOnPlayerJobTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
        // Cleared per test so the request indexes checked below start at zero.
        TableHost.requests.clear();
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    private void tapAndWait(String target, String then) throws Exception {
        assertTrue(phone.describe(), phone.tap(target));
        // The awaited name may be a shown text or an actor kind; 30 more frames then let the
        // screen settle before the next tap.
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.find(then) != null || phone.findKind(then, 0) != null, 300));
        phone.frames(30);
    }

    @Test
    public void mutesBefriendsReportsAndKicksAnotherPlayer() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        JsonValue table = layla.create(23, 5, null);
        layla.sit(table.getString("id"), table.getString("server"));
        OtherPlayer omar = new OtherPlayer("Omar");
        omar.register("omarpass");
        omar.sit(table.getString("id"), table.getString("server"));
        int omarId = omar.call("GET", "/user/profile", null).getInt("id");
        phone = new Phone().boot(true);
        // Only signed-in players may ask for friends.
        phone.register("alice7", "secret123");
        phone.back();
        phone.frames(60);
        phone.tapActor(phone.findKind("NavButton", 0));
        assertTrue(phone.describe(), phone.waitFor("search-table-button", 100));
        phone.frames(60);
        tapAndWait("Layla", "join-game");
        phone.frames(200);
        tapAndWait("join-game", "SeatSlot");
        phone.frames(60);
        // Omar's seat: his profile from the server, with the actions on him.
        tapAndWait("Omar", "voting-kick-label");
        assertTrue(phone.describe(), phone.findClass("ProfileCompareDialog", 0) != null && phone.find("report") != null);
        tapAndWait("mute", "unmute");
        GameBase game = (GameBase) Gdx.app.getApplicationListener();
        // The mute list is stored as a JSON array of muted ids, here only Omar's.
        assertEquals("[" + omarId + "]", game.getAudio().getString("mute_list", null));
        assertTrue(phone.tap(phone.findKind("FriendButton", 0)));
        assertTrue(phone.describe(), phone.waitFor("friend-request-sent", 60));
        phone.frames(60);
        assertEquals("alice7", omar.call("GET", "/friend/request/list", null).get("received").get(0).getString("username"));
        tapAndWait("report", "send-report");
        // Nothing ticked: the form stays and nothing is sent.
        phone.tap("send-report");
        phone.frames(60);
        assertTrue(phone.describe(), phone.find("curse") != null && TableHost.requests.isEmpty());
        phone.tap("curse");
        phone.frames(10);
        tapAndWait("send-report", "report-success");
        // The report reaches the host asynchronously, hence the wait before reading it.
        assertTrue(phone.waitUntil(() -> !TableHost.requests.isEmpty(), 200));
        ReportPacket report = (ReportPacket) TableHost.requests.get(0);
        // Only the curse reason was ticked, so calls and cheat stay false.
        assertTrue(report.userId == omarId && report.curse && !report.calls && !report.cheat);
        tapAndWait("dismiss", "Omar");
        // Not golden: the subscription popup, no request to the table.
        tapAndWait("Omar", "voting-kick-label");
        tapAndWait("voting-kick-label", "subscription-premium-feature");
        phone.frames(100);
        // Still one request, the report: the refused kick sent nothing.
        assertEquals(1, TableHost.requests.size());
        // A golden subscriber (set here by the test) asks the table to kick him.
        Field tier = app.profile2.UserProfile.class.getDeclaredField("tier");
        tier.setAccessible(true);
        tier.set(game.getPrefs().getProfile(), "golden");
        tapAndWait("Omar", "voting-kick-label");
        phone.tap("voting-kick-label");
        assertTrue(phone.waitUntil(() -> TableHost.requests.size() == 2, 200));
        // The second request is the kick, aimed at Omar's id.
        assertEquals(omarId, ((KickRequestPacket) TableHost.requests.get(1)).userId);
    }
}
