/*
 * Provides an empty-slot tile that, when clicked, opens the named category instead of equipping an
 * item.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Button for selecting an avatar slot instead of applying one item.
 */
public class ShopSlotButton extends ShopItemButton {
    private final String slotName;
    public ShopSlotButton(float width, float height, String slotName) {
        super(width, height, null);
        this.slotName = slotName;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The equip listener added by the parent is removed, so a click (from any button) only
        // sets the category.
        clearListeners();
        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                profile.setCategory(slotName);
            }
        });
    }
}
