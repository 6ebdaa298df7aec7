/*
 * Keeps one static list of PromoItem entries, read from the promos data file and ordered by sort.
 * load replaces that list, and until it runs promosFor and buildPromoList return empty results.
 * promosFor returns a new Array holding the entries visible to one user, and buildPromoList
 * collects each entry's texture path for the current language.
 */
package app.promo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.profile2.UserProfile;

import app.assets.AssetProvider;

import registry.StringBundle;

import java.util.Comparator;

public final class PromoRegistry {

    /**
     * Shared by every caller; load clears it before filling, so calling load again does not
     * duplicate entries.
     */
    private static final Array<PromoItem> promos = new Array<>();

    public static Array<PromoItem> promosFor(UserProfile user) {
        Array<PromoItem> visiblePromos = new Array<>();
        for (PromoItem item : promos)
            if (item.isVisibleTo(user))
                visiblePromos.add(item);

        return visiblePromos;
    }

    /**
     * Builds the list of promo textures
     * @return Promo texture list
     */
    public static StringBundle buildPromoList() {
        StringBundle promos = new StringBundle();
        for(PromoItem item : PromoRegistry.promos)
            promos.add(item.getTexture());

        return promos.copy();
    }

    public static void load(AssetProvider assets) {
        promos.clear();
        // Load the promo items
        JsonValue promoItems = assets.loadData("data/promos").getValue();
        // Each child of the root value becomes one item. A child without texture makes the
        // constructor throw, which ends the load with the list partly filled.
        for (JsonValue item : promoItems)
            promos.add(new PromoItem(item));

        // Sort items by sort value
        promos.sort(new Comparator<PromoItem>() {
            @Override
            public int compare(PromoItem promoItem, PromoItem t1) {
                // Subtraction gives ascending sort order; for example, sort values 1 and 5 give
                // -4, so the item with sort 1 comes first.
                return promoItem.getSort() - t1.getSort();
            }
        });
    }

}
