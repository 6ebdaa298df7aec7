/*
 * Checks how the menu's data models read server JSON: championships and their schedule, polls,
 * home-page messages and challenges. Every fixture is written with single quotes, which json()
 * turns into double quotes before parsing. championship() places its three stage times around the
 * current second, so each stage's state depends on the clock at the moment it is built. The poll
 * and challenge tests set the global Localization language first, because the text those models
 * return comes from that language's entry.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;

import app.challenge.Challenge;
import app.profile2.Message;
import app.text.Localization;
import championship.Championship;
import championship.ChampionshipSchedule;
import poll.Poll;

/** Rules the menu jobs rest on: championship stages and status, polls, messages, challenges. */
public class MenuRulesTest {
    /**
     * Every single quote becomes a double quote, so fixture values cannot contain a literal
     * apostrophe.
     */
    private static JsonValue json(String text) {
        return new JsonReader().parse(text.replace('\'', '"'));
    }

    private static Championship championship(boolean live, String user) {
        // Stage times are whole seconds since the epoch: with now = 1000 the stages are 400, 4600
        // and 8200, one past and two ahead.
        long now = System.currentTimeMillis() / 1000;
        // The user argument is pasted in as raw JSON, so callers pass a complete object. The
        // single leaderboard entry's rank_points of 12 is what the first test reads back.
        return new Championship(json("{'game_mode':21,'game_live':" + live + ",'game_stages':[" + (now - 600) + ","
                + (now + 3600) + "," + (now + 7200) + "],'leaderboard':[{'id':4,'name':'Omar_2','rank':1,"
                + "'rank_points':12,'game_points':40,'rounds_won':3}],'user':" + user + "}"));
    }

    @Test
    public void championshipStagesStandingsAndEntry() {
        Championship waiting = championship(false, "{'status':'active'}");
        // Not live: a past stage is completed and only the first one to come is locked.
        assertTrue(waiting.getStages().get(0).isCompleted());
        // Stage 1 is the nearest future stage, so it is locked; stage 2 lies further ahead and is
        // only upcoming.
        assertTrue(waiting.getStages().get(1).isLocked());
        assertTrue(waiting.getStages().get(2).isUpcoming());
        assertEquals(12, waiting.getLeaderboard().first().getScore().getRankPoints());
        // Joined needs a score besides a status other than inactive.
        assertFalse(waiting.isJoined());
        // A score whose fields are all zero still counts: what matters is that a score object is
        // present, not its values.
        assertTrue(championship(false, "{'status':'active','score':{'rank_points':0,'game_points':0,'rounds_won':0}}").isJoined());
        // Live: the nearest stage is the current one.
        assertTrue(championship(true, "{'status':'active'}").getStages().get(0).isCurrent());

        // The next one: joined only while entry is open and the user is active; no id, no times.
        ChampionshipSchedule open = new ChampionshipSchedule(json("{'status':'entry-open','user':{'status':'active','waiting':true}}"));
        // The schedule needs both the entry-open status and an active user to count as active now.
        assertTrue(open.isActiveNow());
        // The JSON has no entry times, so the getter yields null rather than a default.
        assertNull(open.getEntryEnd());
        assertFalse(new ChampionshipSchedule(json("{'status':'pending','user':{'status':'active','waiting':true}}")).isActiveNow());
    }

    @Test
    public void pollsAndMessagesFollowTheLanguageAndThePage() {
        // The language is process-wide state and stays set after this test, so each test sets the
        // one it needs.
        Localization.setLanguage("frn");
        Poll poll = new Poll(json("{'id':'p','message':{'eng':'Which?','frn':'Laquelle ?'},"
                + "'options':[{'id':'o1','label':{'eng':'Red','frn':'Rouge'}}]}"));
        assertEquals("Laquelle ?", poll.getMessage());
        assertEquals("Rouge", poll.getOptions().first().getLabel());
        // The JSON has no flag for multiple answers, and the poll defaults to a single choice.
        assertFalse(poll.isAllowMultiple());

        // The layout markup is carried Base64-encoded inside the content object.
        Message message = new Message(json("{'id':3,'location':'home,multiplayer','content':{'width':10,'height':10,'layout':'"
                + Base64Coder.encodeString("<group/>") + "'}}"));
        // The location is a comma-separated list, and a page matches any one of its entries.
        assertTrue(message.matchesLocation("multiplayer"));
        assertFalse(message.matchesLocation("store"));
    }

    @Test
    public void challengeProgressIsClampedAndItsTextIsTheLanguages() {
        Localization.setLanguage("arb");
        Challenge challenge = new Challenge(json("{'code':'w10','progress':12,'required':10,'complete':true,'reward_coins':2000,"
                + "'reward_xp':300,'time_left':60,'description':{'eng':'Win 10','arb':'\u0627\u0631\u0628\u062d 10'}}"));
        // Progress of 12 against 10 required is capped at 10.
        assertEquals(10, challenge.getClampedProgress());
        // The expected value goes through the same resolver, so the description for that language
        // is returned already resolved.
        assertEquals(ArbTextResolver.resolve("\u0627\u0631\u0628\u062d 10"), challenge.getDescription());
        // A time_left of 60 seconds becomes an absolute time in milliseconds; the 59000 bound
        // leaves a second for the time between parsing and checking.
        assertTrue(challenge.getExpiryTime() > System.currentTimeMillis() + 59000);
    }
}
