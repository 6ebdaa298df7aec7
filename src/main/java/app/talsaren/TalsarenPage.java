/*
 * Lists every registered meme as a shop card in registry sort order, labelled with how many the
 * player owns, and loads the "texture/talsaren/talsaren" texture for the page.
 */
package app.talsaren;

import com.badlogic.gdx.utils.Array;

import app.profile2.CounterMap;
import meme.MemeRegistry;
import registry.StringBundle;
import shop.cards.CategoryPage;
import shop.cards.ItemCard;
import app.GameApp;

public class TalsarenPage extends CategoryPage {

    public TalsarenPage(float width, float height) {
        super(width, height, 3);
    }

    @Override
    protected StringBundle getLoader() {
        StringBundle loader = new StringBundle();
        loader.add("texture/talsaren/talsaren");
        return loader;
    }

    @Override
    protected Array<ItemCard> getItems() {
        // Owned counts are read from the session profile each time the items are built, so a
        // rebuild reflects new purchases.
        CounterMap items = GameApp.getSessionManager().getProfile().getMemes();
        Array<ItemCard> list = new Array<ItemCard>();
        for (String itemName : MemeRegistry.getSortedNames()){
            // The owned count from the profile is passed to `ItemCard` as the card's tier.
            int tier =  items.getCount(itemName);
            ItemCard card = new ItemCard("memes", MemeRegistry.findByName(itemName), tier);
            list.add(card);
        }
        return list;
    }
}
