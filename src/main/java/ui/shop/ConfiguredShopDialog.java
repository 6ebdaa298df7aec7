/*
 * A shop item button at 350×280 that enlarges and nudges the item preview and moves the frame once
 * the base setup has run.
 */
package ui.shop;

import com.badlogic.gdx.utils.Align;

import app.shop.ShopItemButton;

import app.avatar3.AvatarItem;

public class ConfiguredShopDialog extends ShopItemButton {

  public ConfiguredShopDialog(AvatarItem item) {
    super(350, 280, item);
  }

  @Override
  protected void onContextAttached() {
    super.onContextAttached();

    // The scale comes from the item's config key "ui_shop_scale" and falls back to 1.5 when it is
    // absent.
    itemView.setScale(item.getConfig().getFloat("ui_shop_scale", 1.5f));
    itemView.moveBy(0, -7);

    frame.setPosition(getWidth() / 2, getHeight() / 2 - 55, Align.center);
  }
}
