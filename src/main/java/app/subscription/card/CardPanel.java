/*
 * Shop item button fixed at 350x280; after the base layout it re-centres the item view at 1.25x
 * scale, lifts it by 15 and drops the frame 55 below centre.
 */
package app.subscription.card;

import app.avatar3.AvatarItem;
import app.shop.ShopItemButton;

import com.badlogic.gdx.utils.Align;

public class CardPanel extends ShopItemButton {
    public CardPanel(AvatarItem item) {
        super(350f, 280f, item);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        itemView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        itemView.setScale(1.25f);
        itemView.moveBy(0, 15);
        frame.setPosition(getWidth() / 2, getHeight() / 2 - 55, Align.center);
    }
}
