/*
 * Parses the whole boost status from JSON: an optional running boost, a refill time in
 * milliseconds, the available offers keyed by multiplier, and statistics. Callers ask
 * getActiveMultiplier for the multiplier in effect, which falls back to 0 when no boost exists or
 * the boost has expired.
 */
package app.boost;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class BoostState {
    private final ActiveBoost active;
    private final ObjectMap<Integer, BoostOffer> offers = new ObjectMap<>();
    private final long refillsAt;
    private final BoostStatistics statistics;

    public BoostState(JsonValue v) {
        JsonValue activeNode = v.get("active");
        ActiveBoost activeBoost;
        // A missing "active" key and an explicit JSON null both leave active as null, which
        // isActive checks before dereferencing it.
        if (activeNode == null || activeNode.isNull()) {
            activeBoost = null;
        } else {
            activeBoost = new ActiveBoost(activeNode);
        }
        this.active = activeBoost;
        // The JSON gives seconds, and this converts them to milliseconds.
        this.refillsAt = v.getLong("refills_at") * 1000;
        Iterator<JsonValue> iterator = v.get("available").iterator();
        while (iterator.hasNext()) {
            JsonValue entry = iterator.next();
            // Offers that share a multiplier overwrite each other, so only the last one listed for
            // each multiplier remains.
            this.offers.put(entry.getInt("multiplier"), new BoostOffer(entry));
        }
        this.statistics = new BoostStatistics(v.get("statistics"));
    }

    public ActiveBoost getActive() {
        return this.active;
    }

    public int getActiveMultiplier() {
        if (isActive()) {
            return this.active.getMultiplier();
        }
        return 0;
    }

    /**
     * Returns null when no offer has this multiplier.
     */
    public BoostOffer getOffer(int multiplier) {
        return this.offers.get(multiplier);
    }

    public BoostStatistics getStatistics() {
        return this.statistics;
    }

    public boolean isActive() {
        return this.active != null && this.active.isActive();
    }
}
