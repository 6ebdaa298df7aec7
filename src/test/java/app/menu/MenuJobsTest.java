/*
 * Drives the menus on a Robolectric phone against StandInServer: leaderboard, championships,
 * challenges, streak bar, achievements, settings and language, tutorial, feedback, polls, push
 * payloads and links. Every test starts the server and boots the phone to the main menu. It then
 * taps by label text or by actor class and waits for texts to show, failing with the screen's
 * description. Other players and server data are set up or read back through api,
 * device.SecondClient or StandInServer's accessors. rows flattens the rows on screen into label
 * strings, so a whole row can be compared at once.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.core.GameBase;
import device.Phone;
import server.StandInServer;

/** The menu jobs (28-37) from the program's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MenuJobsTest {
    private Phone phone;

    @Before
    public void start() throws Exception {
        StandInServer.start();
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    private void boot(String... push) throws Exception {
        phone = new Phone().boot(true);
        // The push payload is handed over before waiting for the main menu, so the push can pick
        // the page the app opens.
        if (push.length > 0) phone.pushPayload(push);
        assertTrue(phone.describe(), phone.waitFor("quick-join-button", 900));
        // The extra frames let the menu finish loading and animating before the first tap.
        phone.frames(150);
    }

    private void tap(String text) throws Exception {
        // A failed tap fails the test with the screen's description; the 30 frames let the tap
        // take effect.
        assertTrue(text + " in\n" + phone.describe(), phone.tap(text));
        phone.frames(30);
    }

    private void tapClass(String cls, int n) throws Exception {
        assertTrue(cls + " in\n" + phone.describe(), phone.tapClass(cls, n));
        phone.frames(30);
    }

    private GameBase app() {
        return (GameBase) phone.activity.getApplicationListener();
    }

    private void see(String text) throws Exception {
        assertTrue(text + " in\n" + phone.describe(), phone.waitFor(text, 300));
    }

    /** Another client's call: its JSON answer. */
    static JsonValue api(String token, String method, String path, String ogrd, String json) throws Exception {
        // Talks to the server on its local port directly, as a client other than the phone.
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:18306" + path).openConnection();
        http.setRequestMethod(method);
        // The Version header is sent on every call; Authorization is added only when a token is
        // given.
        http.setRequestProperty("Version", "600");
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        // OGRD carries the given JSON as UTF-8 Base64; the leaderboard test uses it to give each
        // guest's profile an XP value.
        if (ogrd != null) http.setRequestProperty("OGRD", Base64.getEncoder().encodeToString(ogrd.getBytes(StandardCharsets.UTF_8)));
        if (json != null) {
            // setDoOutput must come before getOutputStream, and a body is sent only when json is
            // non-null.
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection's getInputStream throws on an error status, so a failed call fails the
        // test here instead of being parsed.
        return new JsonReader().parse(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The label texts of each shown actor of this class, joined by "|". */
    private List<String> rows(String cls) {
        List<String> out = new ArrayList<>();
        // out.size() serves as the next index, so row n is the nth actor of the class, and the
        // loop stops at the first index with no actor.
        for (Actor row; (row = phone.findClass(cls, out.size())) != null; ) {
            StringBuilder texts = new StringBuilder();
            collect(row, texts);
            out.add(texts.toString());
        }
        return out;
    }

    private static void collect(Actor actor, StringBuilder texts) {
        // Labels are visited depth-first in child order, each followed by "|": level 1, a name and
        // 600 give "1|name|600|".
        if (actor instanceof Label) texts.append(((Label) actor).getText()).append('|');
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
    }

    @Test
    public void leaderboardListsThePlayersByXp() throws Exception {
        String[] names = new String[3];
        int[] xp = {300, 900, 600};
        for (int i = 0; i < 3; i++) {
            JsonValue guest = api(null, "POST", "/user/register/guest", null, null);
            // Each guest's XP is set through the OGRD header of a profile call, and the answer
            // gives the generated username.
            names[i] = api(guest.getString("token"), "GET", "/user/profile", "{\"xp\":" + xp[i] + "}", null).getString("username");
        }
        boot();
        tapClass("WeeklyWinnerPanel", 0);
        see("XP");
        tap("XP");
        // The test waits for the top scorer's name, 900 XP, before reading the rows.
        see(names[1]);
        // The podium shows 2nd, 1st and 3rd (each row: level, name, XP); the app's own player,
        // with no XP, is 4th in the list below it.
        assertEquals(List.of("1|" + names[2] + "|600|", "1|" + names[1] + "|900|", "1|" + names[0] + "|300|"), rows("TopPlayerRow"));
        // The app's own player has no XP, so after the three guests it ranks 4th and is a Guest-
        // name.
        assertTrue(rows("LeaderboardEntryRow").toString(), rows("LeaderboardEntryRow").get(0).contains("4|Guest-"));
    }

    @Test
    public void joinTheNextChampionshipWithATicketThenItsStandings() throws Exception {
        device.SecondClient omar = new device.SecondClient("Omar_2");
        // Omar enters the championship listed as next, before the phone boots.
        String next = new JsonReader().parse(omar.call("GET", "/championship/overview?id=next", null)).get("current").getString("id");
        omar.call("POST", "/championship/next/" + next + "/enter", null);
        boot();
        app().getPrefs().registerWithPassword("Layla_7", "secret77", null, null);
        // Registering is asynchronous, so the test waits up to 300 frames for the profile to stop
        // being a guest.
        for (int i = 0; i < 300 && app().getPrefs().getProfile().isGuest(); i++) phone.frames(1);
        tapClass("LiveBadgeActor", 0);
        see("championship-join-next");
        tapClass("JoinTicketPanel", 0);
        see("championship-join");
        tapClass("ChampionshipJoinPanel", 0);
        see("yes");
        tap("yes");
        see("championship-joined-next");
        // A month on, the championship both entered is the current one: its standings list them.
        StandInServer.passMonths(1);
        tapClass("LeagueButton", 1);
        see("Omar_2");
        // The standings list both players that entered: Omar, and the phone's Layla_7.
        assertTrue(rows("ProfileEntryWidget").toString(), rows("ProfileEntryWidget").toString().contains("Layla_7"));
        // The coin balance is checked after the ticket join.
        assertEquals(50, app().getPrefs().getProfile().getCoins());
    }

    @Test
    public void challengesShowTheServersListWithProgress() throws Exception {
        boot();
        tapClass("NavButton", 0);
        see("Play 3 online games");
        // The server's list has three challenges; the third row's labels are its title, progress 0
        // / 10 and two amounts.
        assertEquals(3, rows("ChallengeRow").size());
        assertTrue(rows("ChallengeRow").toString(), rows("ChallengeRow").get(2).contains("Win 10 online games this week|0 / 10|2,000|300"));
    }

    @Test
    public void streakBarShowsTheWeeksDays() throws Exception {
        boot();
        // The bar shows all seven day labels and two reward amounts.
        for (String day : new String[] {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN", "+500", "+2,500"}) see(day);
    }

    @Test
    public void achievementsListAndAnUnlockAfterAGame() throws Exception {
        boot();
        com.melbeno.pocket.profile.solo.GameReward played = new com.melbeno.pocket.profile.solo.GameReward();
        // 4 wins and 6 losses make 10 offline games, which the 10/50 progress below shows.
        played.offline_game_win = 4;
        played.offline_game_lose = 6;
        app().getPrefs().addReward(played);
        // An offline game ends (reason 8): the exit reloads the profile and checks the achievements.
        new stats.setup.StatsFieldSetup(app(), new app.offline.OfflineGameScreen(app(),
                new app.game.PlayerStatus(0, 31, 0, false, false, false, false, false), "standard", "green", true)).exitGame(8);
        assertTrue(phone.waitFor("quick-join-button", 600));
        tapClass("HomeProfileButton", 0);
        tapClass("ProfileNavButton", 3);
        // After the exit one of 33 achievements is unlocked.
        see("( 1 / 33 )");
        see("achievement-games_2-desc (10/50)");
    }

    @Test
    public void arabicSortingAutoPlayAndTheLinks() throws Exception {
        boot();
        tapClass("SideListPanel", 0);
        tap("settings-title");
        see("auto-play");
        tapClass("ToggleButton", 0);
        tap("auto-play");
        tapClass("TintedImage", 2);
        tap("back");
        tapClass("NavButton", 0);
        // The challenge label holds ArbTextResolver's output, not the raw Arabic string, which the
        // next line finds nowhere on screen.
        see(com.raldebex.gdx.rtllang.arabic.ArbTextResolver.resolve("العب 3 مباريات عبر الإنترنت"));
        assertNull(phone.find("العب 3 مباريات عبر الإنترنت"));
        // The chosen language and auto-play are read back from the stored preferences.
        assertEquals("arb", app().getAudio().getString("language", null));
        assertTrue(app().getAds().getBoolean("auto_play"));
        tapClass("SideListPanel", 0);
        tap("privacy-policy");
        // The policy link opens as a started activity whose data is the policy URL.
        android.content.Intent opened = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        assertEquals("https://www.studio.example/privacy-policy", opened.getDataString());
    }

    @Test
    public void tutorialPages() throws Exception {
        boot();
        tapClass("SideListPanel", 0);
        tap("tutorial-title");
        see("game-rules-body-7");
        tapClass("TutorialStepButton", 1);
        see("x4-desc");
        tapClass("TutorialStepButton", 2);
        see("legend-11");
    }

    @Test
    public void feedbackEmptyStaysThenSent() throws Exception {
        boot();
        tapClass("SideListPanel", 0);
        tap("send-feedback");
        see("send");
        tap("send");
        // Sending empty text keeps the feedback panel open, so nothing is sent.
        assertNotNull(phone.find("feedback-title"));
        tapClass("ArTextField", 0);
        phone.type("The bots bid too high.");
        tap("send");
        see("feedback-thanks");
        // Feedback reaches the server asynchronously, so the test waits up to 100 frames for it.
        for (int i = 0; i < 100 && StandInServer.feedback().isEmpty(); i++) phone.frames(1);
        // The server stores the entry as a "-: " prefix followed by the typed text.
        assertEquals(List.of("-: The bots bid too high."), StandInServer.feedback());
    }

    @Test
    public void aPollShowsAndTheVoteIsSent() throws Exception {
        // A staff account posts a two-option poll for the home screen before the phone boots.
        new device.SecondClient("Staff").call("POST", "/message/create", "{\"location\":\"home\",\"poll\":{\"message\":{\"eng\":\"Next variant?\"},"
                + "\"options\":[{\"eng\":\"Egyptian\"},{\"eng\":\"Syrian\"}]}}");
        boot();
        see("Next variant?");
        // Send is tapped before any option is chosen, and the thanks text shows only after an
        // option is picked and send is tapped again.
        tap("send");
        tap("Syrian");
        tap("send");
        see("vote-thanks");
        for (int i = 0; i < 100 && StandInServer.votes("poll-1").isEmpty(); i++) phone.frames(1);
        // The vote is recorded once, as the voter's profile id followed by :o2 for the second
        // option.
        assertEquals(List.of(app().getPrefs().getProfile().getId() + ":o2"), StandInServer.votes("poll-1"));
    }

    @Test
    public void aPushAndLinksOpenTheirPages() throws Exception {
        // The challenges push opens the daily challenges popup once the menu is up.
        boot("pocket.type=challenges");
        see("daily-challenges");
        assertNotNull(phone.findClass("ChallengesPopup", 0));
        phone.openLink("https://play.example/leaderboard/xp");
        see("leaderboard");
        phone.openLink("https://play.example/page/profile-achievements");
        see("( 0 / 33 )");
        // An invite link with an unknown code shows the expired-invite message.
        phone.openLink("https://play.example/invite/ZZ9QX");
        see("expired-game-invite");
    }

    @Test
    public void aLinkWithABareFlagOpensItsPage() throws Exception {
        boot();
        // A query flag with no value (update) next to x=1 still routes the link to the store page.
        phone.openLink("https://play.example/page/store?update&x=1");
        assertTrue(phone.describe(), phone.waitUntil(() -> phone.findClass("StoreScreen", 0) != null, 300));
    }
}
