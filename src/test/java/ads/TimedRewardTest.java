package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.TimeUtils;

/** The rewarded-ad status the server sends (GET /user/rewarded-ad). */
public class TimedRewardTest {
    static TimedReward parse(String json) {
        return new TimedReward(new JsonReader().parse(json));
    }

    @Test
    public void remainingWatchesAndNextAvailability() {
        TimedReward open = parse("{reward:20,limit:10,available:true,next_availability:0,history:[1,2,3]}");
        assertTrue(open.isAvailable());
        assertEquals(20, open.rewardAmount());
        assertEquals(7, open.remainingCount());

        // Over the limit counts as none left; the next watch is due in seconds from now.
        long before = TimeUtils.millis();
        TimedReward spent = parse("{reward:20,limit:2,next_availability:90,history:[1,2,3]}");
        assertFalse(spent.isAvailable());
        assertEquals(0, spent.remainingCount());
        assertTrue(spent.nextAvailableAt() >= before + 90000 && spent.nextAvailableAt() <= TimeUtils.millis() + 90000);
    }
}
