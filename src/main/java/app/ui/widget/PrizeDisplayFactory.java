/*
 * Builds a PrizeDisplay from the "type" and "value" tag attributes, removing both from the map.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import ui.builder.ActorFactory;

public class PrizeDisplayFactory implements ActorFactory<PrizeDisplay> {

    @Override
    public PrizeDisplay create(ObjectMap<String, String> map, AssetProvider assets) {
        String rawType = map.remove("type");
        String rawAmount = map.remove("value");

        // The value is checked before the type, so a tag missing both reports the value error.
        if(rawAmount == null) {
            throw new LayoutException("UiPrize tag must contain a value");
        }

        if(rawType == null) {
            throw new LayoutException("UiPrize tag must contain a type");
        }

        // Only the exact type "coins" selects the coin style; any other string selects the other
        // one. A non-integer value throws NumberFormatException.
        return new PrizeDisplay(rawType.equals("coins"), Integer.parseInt(rawAmount));
    }
}
