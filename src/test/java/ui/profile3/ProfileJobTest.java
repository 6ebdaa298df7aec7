package ui.profile3;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import app.profile2.UserProfile;
import device.Phone;
import server.StandInServer;

/** The own profile's five tabs, with the profile the server stand-in gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ProfileJobTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    private static Phone bootHome() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        assertTrue(phone.waitFor("quick-join-button", 600));
        phone.frames(60);
        return phone;
    }

    @Test
    public void statsChartsItemsAchievementsAndChampionshipTabs() throws Exception {
        Phone phone = bootHome();
        String name = app.GameApp.getSessionManager().getProfile().getUsername();
        phone.tapClass("HomeProfileButton", 0);
        assertTrue(phone.describe(), phone.waitFor("profile-games-played", 60) && phone.find(name) != null);
        String[] shows = {"side-panel-positioning", "store-cards", "achievement-games_1-title", "profile-championship"};
        // Tabs 1 to 4 each expect shows[tab - 1], so tab 1 expects the positioning panel.
        for (int tab = 1; tab <= 4; tab++) {
            phone.tapClass("ProfileNavButton", tab);
            assertTrue(phone.describe(), phone.waitFor(shows[tab - 1], 60));
        }
        assertTrue(phone.describe(), phone.find("not-enough-data") != null);
    }

    @Test
    public void theModeChartDrawsRatiosRoundedPastAFullCircle() throws Exception {
        Phone phone = bootHome();
        // 4, 10 and 1 of 15 games by type: 0.27 + 0.67 + 0.07 is trimmed back to about 1.
        UserProfile me = app.GameApp.getSessionManager().getProfile();
        String games = "111,".repeat(4) + "121,".repeat(10) + "131";
        // Serializes the profile, swaps its empty stats array for fifteen entries and reads the
        // result back into the same object; this depends on the JSON holding online_game_stats:[]
        // exactly as written.
        me.read(new Json(), new JsonReader().parse(new Json().toJson(me).replace("online_game_stats:[]", "online_game_stats:[" + games + "]")));
        phone.tapClass("HomeProfileButton", 0);
        assertTrue(phone.describe(), phone.waitFor("profile-games-played", 60));
        phone.tapClass("ProfileNavButton", 1);
        assertTrue(phone.describe(), phone.waitFor("side-panel-bola-types", 60));
        // Each of the three pie charts must have drawn children for the ratios.
        for (int i = 0; i < 3; i++) assertTrue("pie " + i, ((Group) phone.findClass("PieChart", i)).hasChildren());
    }
}
