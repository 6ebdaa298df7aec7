/*
 * Base model for a store item read from JSON. The constructor copies the id, code, price, tier,
 * two sort keys and a new-until time into final fields. isTierAtLeast compares tiers through their
 * TierUtils bonus values.
 */
package store;

import com.badlogic.gdx.utils.JsonValue;

import app.json.JsonPopulator;
import app.game.TierUtils;

public class StoreItem extends JsonPopulator {

    protected final int id;
    protected final String code;
    protected final int price;
    protected final String tier;
    protected final int menuSort;
    protected final int gameSort;
    protected final long newUntil;

    public StoreItem(JsonValue data) {
        super(data);

        id = data.getInt("id", 0);
        code = data.getString("code", null);
        // Price has no default, unlike the other fields, so it must be present in the data.
        price = data.getInt("price");
        tier = data.getString("tier", null);
        menuSort = data.getInt("menu_sort", 0);
        gameSort = data.getInt("game_sort", 0);
        newUntil = data.getLong("new_until", 0) * 1000; // seconds to milliseconds
    }

    public String tier() {
        return tier;
    }

    /**
     * Returns true when the given tier's bonus is greater than or equal to this item's tier bonus:
     * a given bonus of 2 against an item bonus of 1 gives true.
     */
    public boolean isTierAtLeast(String minimalRequiredTier) {
        int mine = TierUtils.getTierBonus(minimalRequiredTier);
        int his = TierUtils.getTierBonus(tier);
        return mine >= his;
    }

    public String code() {
        return code;
    }

    public int gameSort() {
        return gameSort;
    }

    public int id() {
        return id;
    }

    public int menuSort() {
        return menuSort;
    }

    public long newUntil() {
        return newUntil;
    }

    public int price() {
        return price;
    }
}
