package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import device.OtherPlayer;
import device.Phone;

/** Chat, taunts and memes at an online table reach the other seat (Layla's table client). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class TableChatJobTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    private void tapKind(String kind, int nth, int frames) throws Exception {
        assertTrue(kind + "\n" + phone.describe(), phone.tapActor(phone.findKind(kind, nth)));
        phone.frames(frames);
    }

    private boolean seen(OtherPlayer other, String what) throws Exception {
        return phone.waitUntil(() -> other.seenAtTable.contains(what), 200);
    }

    /** Layla opens a table of this mode and sits; the phone starts and joins it from the lobby. */
    private void joinTableOf(OtherPlayer layla, int mode) throws Exception {
        JsonValue table = layla.create(mode, 5, null);
        layla.sit(table.getString("id"), table.getString("server"));
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        phone.frames(150);
        tapKind("NavButton", 0, 100);
        assertTrue(phone.describe(), phone.tap("Layla"));
        phone.frames(60);
        assertTrue(phone.tap("join-game"));
        assertTrue(phone.describe(), phone.waitFor("voting-start-with-bots", 300));
    }

    @Test
    public void chatTauntAndMemeReachTheOtherSeat() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        joinTableOf(layla, 11);
        String me = ((app.core.GameBase) Gdx.app.getApplicationListener()).getPrefs().getProfile().getUsername();

        // Chat: blank text is dropped by the input bar, the same text again within a second by the
        // table's rate limiter; Layla's answer shows in the panel.
        tapKind("ChatAlertButton", 0, 60);
        // Enter hides the keyboard, so the field is tapped before each message.
        for (String text : new String[] {"   \n", "hello layla\n", "hello layla\n"}) {
            tapKind("ArTextField", 0, 1);
            phone.type(text);
        }
        assertTrue(layla.seenAtTable.toString(), seen(layla, "chat " + me + ": hello layla"));
        phone.frames(60);
        assertEquals(layla.seenAtTable.toString(), 1, layla.seenAtTable.size());
        layla.say("hi there");
        assertTrue(phone.describe(), phone.waitFor("hi there", 100));

        assertTrue(phone.tap("yes"));
        assertTrue(phone.describe(), phone.waitFor("Bot 2", 300));
        phone.frames(100);
        // Taunt Layla (seat 0; the player sits at 2): with none of it the purchase dialog opens.
        tapKind("AvatarView", 2, 60);
        tapKind("TauntButton", 0, 60);
        tapKind("CoinPanelDialog", 0, 100);
        assertTrue(((app.core.GameBase) Gdx.app.getApplicationListener()).getPrefs().getProfile().getTalsaren().getCount("feather") > 0);
        tapKind("AvatarView", 2, 60);
        tapKind("TauntButton", 0, 60);
        assertTrue(layla.seenAtTable.toString(), seen(layla, "taunt -1 from seat 2 at seat 0"));
        // A meme over the own avatar, bought first as well.
        tapKind("AvatarView", 0, 60);
        assertTrue(phone.tap("store-memes"));
        phone.frames(30);
        tapKind("MemeTile", 0, 60);
        tapKind("CoinPanelDialog", 0, 100);
        tapKind("AvatarView", 0, 60);
        tapKind("MemeTile", 0, 60);
        assertTrue(layla.seenAtTable.toString(), seen(layla, "meme 0 over seat 2"));
    }

    @Test
    public void quickCommentInTheBiddingReachesTheOtherSeat() throws Exception {
        // Comments are offered only at a red-type table (mode 12); Layla, the partner, bids.
        OtherPlayer layla = new OtherPlayer("Layla");
        layla.bids = true;
        joinTableOf(layla, 12);
        phone.frames(100);
        assertTrue(phone.tap("yes"));
        assertTrue(phone.describe(), phone.playUntil("CallComment", 80));
        // Each comment goes once: a second tap on it sends nothing.
        com.badlogic.gdx.scenes.scene2d.Actor comment = phone.findKind("CallComment", 0);
        assertTrue(phone.tapActor(comment));
        phone.frames(5);
        phone.tapActor(comment);
        assertTrue(layla.seenAtTable.toString(), phone.waitUntil(() -> layla.seenAtTable.stream().anyMatch(c -> c.matches("comment [1-4] from seat 2")), 200));
        phone.frames(60);
        assertEquals(layla.seenAtTable.toString(), 1, layla.seenAtTable.size());
    }
}
