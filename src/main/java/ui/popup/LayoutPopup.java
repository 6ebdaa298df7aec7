package ui.popup;

import com.badlogic.gdx.utils.Align;

import app.avatar3.AvatarItem;
import app.shop.ShopItemButton;

/**
 * Styled popup view. Used to show a layout item enlarged.
 */
public class LayoutPopup extends ShopItemButton {

    /**
     * Constructs styled popup for given <b>layout</b>
     *
     * @see ShopItemButton
     */
    public LayoutPopup(AvatarItem layout) {
        // The popup is a larger 350 by 280 item button.
        super(350f, 280f, layout);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The item is centred, scaled and nudged 10 up, while the frame sits 55 below the centre.
        itemView.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        itemView.setScale(1.65f);
        itemView.moveBy(0f, 10f);

        frame.setPosition(getWidth() / 2f, getHeight() / 2f - 55f, Align.center);
    }
}
