/*
 * Keeps cart lines in insertion order, prices them with an optional discount tier, fires add_item
 * and remove_item events through the inherited fire method, and reports purchases to analytics.
 * addItem looks up the unit price once through resolveItem, so a line keeps the price it was added
 * with. Discount tiers are always chosen from the undiscounted sum that computeTotal(false)
 * returns. An optional expiry time, set by setExpiryIn and cleared by resetExpiry, is checked by
 * isExpired.
 */
package app.cart;

import app.backgrounds.BackgroundRegistry;
import app.card.CardRegistry;
import app.config.RemoteConfig;
import app.content.TauntRegistry;
import app.core.GameBase;
import app.movie2.MovieRegistry;
import app.prefs2.BasePreferences;
import app.subscription.SubscriptionFeatures;
import meme.MemeRegistry;
import registry.StringBundle;
import store.DiscountRule;
import store.StoreItem;
import store.StoreSeenTracker;
import events.EventHub;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.TimeUtils;

public class ShoppingCart extends EventHub {


    /**
     * Absolute time in milliseconds from TimeUtils.millis; 0 means no expiry is set.
     */
    private long expiryTime;
    /**
     * Keyed by itemType + itemId joined with no separator; OrderedMap keeps insertion order for
     * every iteration below.
     */
    private final OrderedMap<String, CartItem> items = new OrderedMap<>();

    /**
     * Maps a type string to its registry lookup; an unknown type throws IllegalArgumentException
     * rather than returning null.
     */
    private StoreItem resolveItem(String itemType, String itemId) {
        switch (itemType) {
            case "movies" -> {
                return MovieRegistry.findByName(itemId);
            }
            case "talsaren" -> {
                return TauntRegistry.getItem(itemId);
            }
            case "cards" -> {
                return CardRegistry.getCard(itemId);
            }
            case "memes" -> {
                return MemeRegistry.findByName(itemId);
            }
            case "backgrounds" -> {
                return BackgroundRegistry.findBackground(itemId);
            }
            default -> throw new IllegalArgumentException("Invalid item type: " + itemType);
        }
    }

    /**
     * Price is 0 when the registry returns null, so an unresolved id still enters the cart at no
     * cost.
     */
    private int getItemPrice(String itemType, String itemId) {
        StoreItem item = resolveItem(itemType, itemId);
        return item != null ? item.price() : 0;
    }

    public int getTotalPrice() {
        return computeTotal(true);
    }


    /**
     * Sums line totals, then, if asked, subtracts the fraction given by the tier's multiplier and
     * floors, e.g. total 1000 with multiplier 0.15 gives 850. No tier means no discount, and the
     * result is never negative.
     */
    public int computeTotal(boolean pApplyDiscount) {
        int total = 0;
        for (CartItem item : items.values()) {
            total += item.getTotal();
        }
        if (!pApplyDiscount) {
            return total;
        }
        final DiscountRule tier = StoreSeenTracker.findDiscountRule(total);
        float discount = tier == null ? 0 : tier.multiplier();
        float discountTotal = total - total * discount;
        return Math.max(MathUtils.floor(discountTotal), 0);
    }

    /**
     * Tier lookups use the undiscounted sum, the same sum computeTotal(true) uses to choose its
     * tier.
     */
    public DiscountRule getDiscountTier() {
        int total = computeTotal(false);
        return StoreSeenTracker.findDiscountRule(total);
    }

    public Iterable<CartItem> getItems() {
        return items.values();
    }

    public DiscountRule getNextTier() {
        int total = computeTotal(false);
        return StoreSeenTracker.findNextDiscountRule(total);
    }

    /**
     * Step size for quantity buttons: cards, backgrounds and null give 1; other types read a
     * per-type remote key, falling back to the shared key, whose own default is 10.
     */
    public int getQuantityIncrement(String itemType) {
        if (itemType == null || itemType.equals("cards") || itemType.equals("backgrounds")) {
            return 1;
        }
        int n2 = RemoteConfig.getInt2("shop_quantity_increment", 10);
        return RemoteConfig.getInt2("shop_quantity_increment_" + itemType, n2);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Zero means unset, so a cart with no expiry never reports expired.
     */
    public boolean isExpired() {
        return expiryTime != 0 && expiryTime <= TimeUtils.millis();
    }

    /**
     * Logs one spend event per item type, then a cart_buy summary when there are two or more
     * lines, then a feature-use event if any item has a tier. Does nothing on an empty cart and
     * leaves the cart unchanged.
     */
    public void reportPurchase(GameBase app) {
        if (items.isEmpty()) {
            return;
        }
        DiscountRule tier = getDiscountTier();
        float discount = tier == null ? 0 : tier.multiplier();
        ObjectMap<String, Integer> values = new ObjectMap<>();
        for (CartItem item : items.values()) {
            String name = item.getItemType();
            // A trailing s is dropped except for cards, e.g. movies becomes movie and memes
            // becomes meme; talsaren has no trailing s and stays as it is.
            if (name.endsWith("s") && !name.equals("cards")) {
                name = name.substring(0, name.length() - 1);
            }
            values.put(name, values.get(name, 0) + item.getUnitPrice() * item.getQuantity());
        }
        for (ObjectMap.Entry<String, Integer> entry : values) {
            BasePreferences prefs = new BasePreferences();
            // Per-type sum scaled by the discount, e.g. 300 coins of memes at multiplier 0.2 logs
            // 240.0.
            prefs.putFloat("value", entry.value * (1.0f - discount));
            prefs.putString("item_name", entry.key);
            prefs.putString("virtual_currency_name", "coins");
            app.getAnalytics().logEvent("spend_virtual_currency", prefs);
        }
        // items.size counts lines, not units, so five of a single item does not log cart_buy.
        if (items.size >= 2) {
            Array<String> typesList = values.keys().toArray();
            typesList.sort();
            BasePreferences prefs = new BasePreferences();
            prefs.putInteger("item_count", items.size);
            prefs.putString("item_types", typesList.toString(","));
            prefs.putInteger("item_types_count", values.size);
            prefs.putInteger("total_price", getTotalPrice());
            // Multiplier 0.25 logs 25.
            prefs.putInteger("discount_percentage", MathUtils.floor(discount * 100));
            app.getAnalytics().logEvent("cart_buy", prefs);
        }
        if(hasSpecialItems()) {
            SubscriptionFeatures.logFeatureUse("special-content", app);
        }
    }

    /**
     * Fires remove_item only when a line was present.
     */
    public void removeItem(String itemType, String itemId) {
        CartItem item = items.remove(itemType + itemId);
        if (item != null) {
            fire("remove_item");
        }
    }

    /**
     * Removing at least the current quantity drops the whole line, e.g. 5 minus 5; otherwise, e.g.
     * 5 minus 2, the line keeps 3 and the event carries the amount removed and the line.
     */
    public void decreaseItem(String itemType, String itemId, int amount) {
        CartItem item = items.get(itemType + itemId);
        if (item == null) {
            return;
        }
        int quantity = item.getQuantity();
        if (quantity <= amount) {
            removeItem(itemType, itemId);
            return;
        }
        item.setQuantity(quantity - amount);
        event.putInteger("quantity", amount);
        event.putObject("item", item);
        fire("remove_item");
    }

    /**
     * A non-positive quantity or maximum removes the line instead. An existing line has its
     * quantity raised and clamped by its stored maximum, ignoring the new maxQuantity, e.g. 8 of
     * max 10 plus 5 becomes 10; a new line is priced once and its event is flagged new.
     */
    public void addItem(String itemType, String itemId, int quantity, int maxQuantity) {
        if (quantity <= 0 || maxQuantity <= 0) {
            removeItem(itemType, itemId);
            return;
        }
        String key = itemType + itemId;
        CartItem existing = items.get(key);
        if (existing != null) {
            existing.setQuantity(existing.getQuantity() + quantity);
            event.putObject("item", existing);
            fire("add_item");
            return;
        }
        CartItem newItem = new CartItem(itemType, itemId, getItemPrice(itemType, itemId), quantity, maxQuantity);
        items.put(key, newItem);
        event.putBoolean("new", true);
        event.putObject("item", newItem);
        fire("add_item");
    }

    public boolean hasItemType(String itemType) {
        if (itemType == null || items.isEmpty()) {
            return false;
        }
        for (CartItem item : items.values()) {
            if (item.getItemType().equals(itemType)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Clears lines without firing an event and leaves the expiry time as it was.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Resolves each line again through the registries; true when any resolves to a store item with
     * a non-null tier.
     */
    public boolean hasSpecialItems() {
        for (CartItem item : items.values()) {
            StoreItem storeItem = resolveItem(item.getItemType(), item.getItemId());
            if(storeItem != null && storeItem.tier() != null) {
               return true;
            }
        }
        return false;
    }


    public void resetExpiry() {
        expiryTime = 0;
    }

    /**
     * Expiry is relative to now, e.g. 60000 sets it one minute ahead.
     */
    public void setExpiryIn(long milliseconds) {
        expiryTime = TimeUtils.millis() + milliseconds;
    }

    /**
     * Returns null, not an empty bundle, for an empty cart; the same atlas name is added once for
     * every movie, talsaren or meme line.
     */
    public StringBundle getRequiredAssets() {
        if(items.isEmpty()) {
            return null;
        }
        StringBundle assetNames = new StringBundle();
        for(CartItem item : items.values()) {
            String type = item.getItemType();
            if(type.equals("movies")) {
                assetNames.add("texture/movies/movies");
            }
            if(type.equals("talsaren")) {
                assetNames.add("texture/talsaren/talsaren");
            }
            // Memes use the talsaren atlas. Cards and backgrounds add nothing.
            if(type.equals("memes")) {
                assetNames.add("texture/talsaren/talsaren");
            }
        }
        return assetNames;
    }
}
