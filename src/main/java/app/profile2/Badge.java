/*
 * Wraps one earned badge, an integer id plus a timestamp, read from and written to JSON under the
 * keys "id" and "time". The id alone drives everything else: it picks the localized name, a
 * placing from 1 to 10 or 0 for none, and the sort rank that RANK_ORDER uses to order badge lists.
 */
package app.profile2;

import app.text.Localization;
import app.util2.DateFormatter;
import app.util2.NumberUtils;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Comparator;

public class Badge implements Json.Serializable {

    /**
     * Orders by ascending sort rank; the subtraction cannot overflow because sort ranks lie
     * between -100 and 10. Ids 61, 5 and 7 give ranks 1, -100 and 0, so the order is 5, 7, 61.
     */
    public static final Comparator<Badge> RANK_ORDER = new Comparator<Badge>() {
        @Override
        public int compare(Badge b1, Badge b2) {
            return b1.getSortRank() - b2.getSortRank();
        }
    };

    private int badgeId;
    private long timestamp;

    public Badge(JsonValue resource) {
        badgeId = resource.getInt("id");
        timestamp = resource.getLong("time");
    }

    public String getDateLabel() {
        return formatTime("MMMM yyyy");
    }

    public String formatTime(String format) {
        // The stored time is multiplied by 1000 as a long, so the product does not overflow before
        // it is formatted.
        return DateFormatter.formatDate(timestamp * 1000, format);
    }

    public int getId() {
        return badgeId;
    }

    public String getBadgeKey() {
        // Returns localized text, not a key; several ids share one entry, and any other id looks
        // up "badge-" plus the id, so id 7 reads "badge-7".
        return switch (badgeId) {
            case 11, 22, 33, 44 -> Localization.getText("badge-middle-east-tournament");
            case 5 -> Localization.getText("badge-fanella");
            case 1, 2, 3, 4 -> Localization.getText("badge-local-tournament");
            case 61, 62, 63, 64, 65, 66, 67, 68, 69, 610 ->
                    Localization.getText("badge-championship");
            case 6 -> Localization.getText("badge-rp-leaderboard");
            default -> Localization.getText("badge-" + badgeId);
        };
    }

    public int getRank() {
        return switch (badgeId) {
            case 1, 6, 11, 61 -> 1;
            case 2, 22, 62 -> 2;
            case 3, 33, 63 -> 3;
            case 4, 44, 64 -> 4;
            case 65 -> 5;
            case 66 -> 6;
            case 67 -> 7;
            case 68 -> 8;
            case 69 -> 9;
            case 610 -> 10;
            default -> 0;
        };
    }

    public String getRankLabel() {
        return String.format("%s%s", getRank(), NumberUtils.ordinalSuffix(getRank()));
    }

    @Override
    public void write(Json json) {
        json.writeValue("id", badgeId);
        json.writeValue("time", timestamp);
    }

    protected int getSortRank() {
        if(badgeId == 5) {
            return -100;
        }
        return getRank();
    }

    public boolean isRanked() {
        return getRank() > 0;
    }

    @Override
    public void read(Json json, JsonValue resource) {
        badgeId = resource.getInt("id");
        timestamp = resource.getLong("time");
    }

}
