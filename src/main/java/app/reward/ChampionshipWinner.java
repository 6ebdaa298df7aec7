/*
 * Parses a championship winner from JSON. name, avatar and score are read without defaults, so
 * libGDX's JsonValue throws if they are missing. championship_id and tier default to null, and
 * entry_championship becomes an EntryChampionship only when it is present and not JSON null.
 */
package app.reward;

import com.badlogic.gdx.utils.JsonValue;

public class ChampionshipWinner {
    private final String championshipId;
    private final String name;
    private final String tier;
    private final String avatar;
    private final int score;
    private final EntryChampionship entryChampionship;

    public ChampionshipWinner(JsonValue json) {
        championshipId = json.getString("championship_id", null);
        name = json.getString("name");
        tier = json.getString("tier", null);
        avatar = json.getString("avatar");
        score = json.getInt("score");
        entryChampionship = json.has("entry_championship") && !json.get("entry_championship").isNull() ? new EntryChampionship(json.get("entry_championship")) : null;
    }

    public String getAvatar() {
        return avatar;
    }

    public EntryChampionship getEntryChampionship() {
        return entryChampionship;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getTier() {
        return tier;
    }
}
