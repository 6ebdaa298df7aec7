/*
 * Shop category page that lists each taunt in TauntRegistry order as an ItemCard with the player's
 * stored count for that id. Its loader names the taunt texture path the page needs.
 */
package taunt;

import com.badlogic.gdx.utils.Array;

import shop.cards.CategoryPage;
import shop.cards.ItemCard;
import app.content.TauntRegistry;
import app.profile2.CounterMap;
import registry.StringBundle;

public class TauntList extends CategoryPage {

    public TauntList(float width, float height) {
        super(width, height, 2);
    }

    @Override
    protected StringBundle getLoader() {
        StringBundle loader = new StringBundle();
        loader.add("texture/talsaren/talsaren");
        return loader;
    }

    @Override
    protected Array<ItemCard> getItems() {
        CounterMap stats = styleBinding.getPrefs().getProfile().getTalsaren();

        Array<ItemCard> cards = new Array<ItemCard>();

        for (String id : TauntRegistry.getOrder()) {
            // Counts are read from the profile's CounterMap when the items are built.
            int count = stats.getCount(id);
            cards.add(new ItemCard("talsaren", TauntRegistry.getItem(id), count));
        }

        return cards;
    }

}
