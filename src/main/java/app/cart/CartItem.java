/*
 * Holds one cart line: a type and id pair, a unit price fixed at construction, and a quantity that
 * setQuantity keeps between 1 and the line's maximum.
 */
package app.cart;

import com.badlogic.gdx.math.MathUtils;

public class CartItem {
    private final String itemId;
    private final String itemType;
    private final int maxQuantity;
    private final int unitPrice;
    private int quantity;

    public CartItem(String itemType, String itemId, int price, int quantity, int maxQuantity) {
        this.itemType = itemType;
        this.itemId= itemId;
        this.unitPrice = price;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
    }

    public String getItemId() {
        return itemId;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Line total is quantity times unit price, e.g. 3 at 40 gives 120; no discount is applied
     * here.
     */
    public int getTotal() {
        return getQuantity() * unitPrice;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Clamps to 1..maxQuantity, so 0 becomes 1; the constructor stores its quantity without
     * clamping.
     */
    public void setQuantity(int newValue) {
        quantity = MathUtils.clamp(newValue, 1, getMaxQuantity());
    }
}
