/*
 * Shop item button, 560×340, that anchors the inherited item view on the left half and the frame
 * near the right edge.
 */
package ui.shop2;

import app.avatar3.AvatarItem;
import app.shop.ShopItemButton;

import com.badlogic.gdx.utils.Align;

public class ShopWindow extends ShopItemButton {

	public ShopWindow(AvatarItem item) {
		super(560, 340, item);
	}

	@Override
	protected void onContextAttached() {
		super.onContextAttached();

		itemView.setOrigin(Align.bottom);
		itemView.setPosition(0, getHeight() / 2, Align.left);
		// The scale comes from the item config key "ui_shop_scale", and is 0.9 when that key is
		// missing.
		itemView.setScale(item.getConfig().getFloat("ui_shop_scale", 0.9f));
		// With no configured offsets, the total nudge is (15, -5).
		itemView.moveBy(15, -5);
		frame.setPosition(getWidth() - 50, getHeight() / 2, Align.right);

		// Per-item offset from the item's configuration
		itemView.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0), item.getConfig().getFloat("ui_shop_offset_y", 0));
	}

}
