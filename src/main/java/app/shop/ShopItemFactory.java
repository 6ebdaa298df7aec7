/*
 * Chooses which ShopItemButton implementation and size to use for an avatar category.
 * createItemButton picks a subclass from the item's category, and in some categories from its id
 * or config. createCategoryButton sizes the empty-slot button for a category.
 */
package app.shop;

import app.avatar3.AvatarItem;
import app.popup4.ColorSwatchPopup;
import app.shop.color.RgbColorItem;
import app.shop2.ShopPopup;
import app.shop3.ShopPanel;
import app.shop4.ShopItemView;
import app.subscription.card.CardPanel;
import app.subscription.card.WideCardPanel;
import app.ui.dialog.SelectionDialog;
import app.ui.dialog.SideButtonDialog;
import reward.RewardPanel;
import reward.ScoreboardPanel;
import ui.popup.LayoutPopup;
import ui.shop.ConfiguredShopDialog;
import ui.shop.ShopDialog;
import ui.shop2.ShopWindow;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

public final class ShopItemFactory {
    /**
     * Creates the button implementation used by one equippable avatar item.
     */
    public static ShopItemButton createItemButton(AvatarItem item, Gender gender) {
        return switch (item.getCategory()) {
            // Only body item id 27 gets the scoreboard panel; every other body item gets the
            // reward panel.
            case "body" -> item.getId() == 27 ? new ScoreboardPanel(item) : new RewardPanel(item);

            case "premium" -> new ShopWindow(item);

            case "face" -> new ColorSwatchPopup(item);

            // A background with no "type" entry counts as "colored" and gets the selection dialog;
            // any other type gets the side-button dialog.
            case "background" -> item.getConfig().getString("type", "colored").equals("colored") ? new SelectionDialog(item) : new SideButtonDialog(item);

            case "ear" -> new ShopPopup(item);

            case "nose" -> new LayoutPopup(item);

            case "mouth" -> new ShopItemView(item, gender);

            case "hair" -> new RgbColorItem(item);

            // For glasses and eyes the "colored" config flag defaults to false, which selects the
            // second class in each case.
            case "glasses" -> item.getConfig().getBoolean("colored", false) ? new WideCardPanel(item) : new CardPanel(item);

            case "eye" -> item.getConfig().getBoolean("colored", false) ? new ShopDialog(item) : new ConfiguredShopDialog(item);

            case "hat" -> new ShopPanel(item);

            // Unlisted categories get the plain 300x300 button, the same size as the item preview.
            default -> new ShopItemButton(300f, 300f, item);
        };
    }

    /**
     * Creates the item button representing an empty avatar slot.
     */
    public static ShopSlotButton createCategoryButton(String category) {
        // Hat, hair and premium slots are 560x340, glasses 350x280, and all others 300x300.
        return switch (category) {
            case "hat", "hair" -> new ShopSlotButton(560f, 340f, category);

            case "premium" -> new ShopSlotButton(560f, 340f, category);

            case "glasses" -> new ShopSlotButton(350f, 280f, category);

            default -> new ShopSlotButton(300f, 300f, category);
        };
    }
}
