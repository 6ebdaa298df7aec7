/*
 * Parses played count, days and goals from one JSON object and answers whether each goal can still
 * be reached. "played" defaults to 0, but the "days" and "goals" arrays must be present for the
 * loops to run.
 */
package app.progress;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class ProgressData {

    private final Array<DayEntry> days = new Array<>();
    private final Array<GoalEntry> goals = new Array<>();

    private final int played;

    public ProgressData(JsonValue root) {
        played = root.getInt("played", 0);

        for (JsonValue day : root.get("days"))
            days.add(new DayEntry(day));

        for (JsonValue goal : root.get("goals"))
            goals.add(new GoalEntry(goal));
    }

    // Getters

    public Array<DayEntry> getDays() {
        return days;
    }

    /**
     * Counts the days at and after the first day whose status is 0 or 3. The days before it are
     * subtracted. Statuses [1, 2, 0, 1] give 4 - 2 = 2, and an empty array gives 0.
     */
    public int getRemainingDays() {
        int remaining = days.size;

        for (DayEntry day : days) {
            if (day.getStatus() == 0 || day.getStatus() == 3)
                break;
            remaining--;
        }

        return remaining;
    }

    public Array<GoalEntry> getGoals() {
        return goals;
    }

    /**
     * Completed goals are always reachable. Otherwise each remaining day counts as one more game:
     * played 5 plus 2 remaining days reaches a target of 7 but not 8.
     */
    public boolean isGoalReachable(GoalEntry goal) {
        if (goal.isComplete())
            return true;
        else {
            int playableGames = played + getRemainingDays();
            return playableGames >= goal.getTarget();
        }
    }

}
