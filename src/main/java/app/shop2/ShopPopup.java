/*
 * Shop item button sized 350×280. After the base layout it enlarges the item view by the item's
 * ui_shop_scale config value (1.25 if unset), lifts it 15 units, and centres the frame 55 units
 * below the middle.
 */
package app.shop2;

import app.avatar3.AvatarItem;
import app.shop.ShopItemButton;

public class ShopPopup
extends ShopItemButton {
   public ShopPopup(AvatarItem avatarItem) {
      super(350.0f, 280.0f, avatarItem);
   }

   @Override
   protected void onContextAttached() {
      super.onContextAttached();
      this.itemView.setScale(this.item.getConfig().getFloat("ui_shop_scale", 1.25f));
      this.itemView.moveBy(0.0f, 15.0f);
      this.frame.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 55.0f, 1);
   }
}
