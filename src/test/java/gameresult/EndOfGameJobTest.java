package gameresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.packets.GameRewardResultPacket;

import device.OtherPlayer;
import device.Phone;

/** The end of an online game, against the server stand-in and its table host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class EndOfGameJobTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        server.StandInServer.start();
    }

    @After
    public void stop() {
        server.StandInServer.stop();
    }

    @Test
    public void playsAGameToItsEnd() throws Exception {
        OtherPlayer layla = new OtherPlayer("Layla");
        JsonValue table = layla.create(11, 5, null);
        layla.sit(table.getString("id"), table.getString("server"));
        phone = new Phone().boot(true);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        phone.frames(150);
        phone.tapActor(phone.findKind("NavButton", 0));
        assertTrue(phone.describe(), phone.waitFor("Layla", 100));
        phone.tap("Layla");
        assertTrue(phone.describe(), phone.waitFor("join-game", 100));
        phone.tap("join-game");
        assertTrue(phone.describe(), phone.waitFor("voting-start-with-bots", 300));
        phone.frames(100);
        phone.tap("yes");
        assertTrue(phone.describe(), phone.waitFor("Bot 2", 600));
        layla.leave();
        int xp = profile().getXp(), coins = profile().getCoins();
        // An offline game's XP, held back for the next profile request: half the first level. The
        // XP bar then fills on from past half, not from empty.
        com.melbeno.pocket.profile.solo.GameReward offline = new com.melbeno.pocket.profile.solo.GameReward();
        offline.xp = level.LevelTable.infoFor(0).getTierSize() / 2;
        app.GameApp.getSessionManager().addReward(offline);
        assertTrue(phone.describe(), phone.playUntil("RewardResultDialog", 3000));
        app.levelup.ProgressBar bar = levelBar(phone.findKind("XpWidget", 0));
        java.lang.reflect.Field filled = app.levelup.ProgressBar.class.getDeclaredField("progress");
        filled.setAccessible(true);
        assertTrue(String.valueOf(filled.getFloat(bar)), filled.getFloat(bar) >= 50);
        GameRewardResultPacket reward = packet();
        phone.frames(200);
        // The XP and coins earned count up to the packet's figures.
        assertTrue(phone.describe(), phone.find("+" + reward.xp) != null && phone.find("+" + reward.coins) != null);
        assertTrue(phone.tapClass("LeaveButton", 0));
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 600));
        // Left without an error; the profile read on the way back holds what the game earned.
        assertNull(phone.describe(), phone.findKind("MenuDialog", 0));
        assertTrue(profile().getXp() + " " + profile().getCoins() + " " + reward.xp + " " + reward.coins,
                profile().getXp() >= xp + reward.xp && profile().getCoins() >= coins + reward.coins);
        // Sharing the game: nothing opens the games list whose ShareCard makes this call, so the test
        // makes it on the menu. The stand-in draws the game's image; the phone's share sheet opens.
        menu().showPopup(new share.popup.SharePopup("game", table.getString("id") + "-1"));
        Intent chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            phone.frames(1);
            chooser = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString(), image.getPath().endsWith("share-image.jpg"));
        // The score sheet, as a championship row opens it: the game's rounds from its data URL.
        phone.back();
        menu().showPopup(app.core.GameBase.resolve("scores-popup", app.popup.PopupView.class,
                "http://localhost:18306/game/data/" + table.getString("id") + "-1.json"));
        phone.frames(200);
        String sheet = texts(phone.findKind("RoundResultPanel", 0));
        assertTrue(sheet, sheet.contains(" " + profile().getUsername() + " ") && sheet.contains(" Bot 1 ") && !sheet.contains("failed-to-load"));
    }

    private GameRewardResultPacket packet() throws Exception {
        java.lang.reflect.Field field = RewardResultDialog.class.getDeclaredField("packet");
        field.setAccessible(true);
        return (GameRewardResultPacket) field.get(phone.findKind("RewardResultDialog", 0));
    }

    private static app.levelup.ProgressBar levelBar(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        if (actor instanceof app.levelup.ProgressBar) return (app.levelup.ProgressBar) actor;
        if (!(actor instanceof com.badlogic.gdx.scenes.scene2d.Group)) return null;
        for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
            app.levelup.ProgressBar found = levelBar(child);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts an actor and those inside it show, each between spaces. */
    private static String texts(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        String out = " " + Phone.text(actor) + " ";
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) out += texts(child);
        }
        return out;
    }

    private app.menu2.MainMenu menu() {
        return (app.menu2.MainMenu) ((app.core2.BaseScreenApplication) Gdx.app.getApplicationListener()).getScreen();
    }

    private app.profile2.UserProfile profile() {
        return ((app.core.GameBase) Gdx.app.getApplicationListener()).getPrefs().getProfile();
    }
}
