/*
 * Read-only goal record parsed from JSON. "target" and "reward_coins" must be present or getInt
 * throws, and "complete" defaults to false.
 */
package app.progress;

import com.badlogic.gdx.utils.JsonValue;

public class GoalEntry {

    private final int target;
    private final int reward;
    private final boolean complete;

    public GoalEntry(JsonValue root) {
        target = root.getInt("target");
        reward = root.getInt("reward_coins");
        complete = root.getBoolean("complete", false);
    }

    public int getReward() {
        return reward;
    }

    public int getTarget() {
        return target;
    }

    public boolean isComplete() {
        return complete;
    }

}
