/*
 * 560 by 340 shop item button for an avatar item that, once attached, centres its item preview
 * vertically 20 px from the left and its frame 15 px from the right.
 */
package app.ui.dialog;

import app.avatar3.AvatarItem;
import app.shop.ShopItemButton;

import com.badlogic.gdx.utils.Align;

public class SideButtonDialog extends ShopItemButton {

    public SideButtonDialog(AvatarItem item) {
        super(560, 340, item);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        itemView.setPosition(20, getHeight() / 2, Align.left);
        frame.setPosition(getWidth() - 15, getHeight() / 2, Align.right);
    }

}
