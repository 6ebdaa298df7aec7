/*
 * Builds a shop tile for one avatar item, or for an empty slot when the item is null. On context
 * attach it lays out a tier-skinned background, a "new" badge for unseen items, a frame showing
 * the item's colour cost, and a scaled item preview. It also adds a click listener that equips the
 * item. setSelected must follow onContextAttached because it uses the background created there.
 */
package app.shop;

import app.avatar.ProfilePage;
import app.avatar3.AvatarItem;
import app.store2.FrameBackground;
import app.store2.StoreSlot;
import store.StoreSeenTracker;
import store2.StoreLogoBadge;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ShopItemButton extends ProfilePage {
    protected ItemPreview itemView;
    protected StoreSlot frame;
    private StoreLogoBadge badge;
    protected FrameBackground background;
    private Image overlay;
    protected final AvatarItem item;
    /**
     * The click listener reads this flag, so clicking an item that is already selected does
     * nothing.
     */
    private boolean selected;

    public ShopItemButton(float width, float height,
            AvatarItem item) {
        this.item = item;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        background = new FrameBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        background.setSkin(item != null ? item.getTier() : null);
        addActor(background);
        // The seen tracker is checked with key "category_id" in the "avatars" group, for example
        // "hat_5", while the badge uses "avatars_hat_5".
        if (item != null
                && StoreSeenTracker.isItemNew("avatars", item.getCategory() + "_" + item.getId()))
        {
            badge = new StoreLogoBadge("avatars_" + item.getCategory() + "_" + item.getId());
            // The badge sits past the tile's top-right corner, 20 to the right and 10 above.
            badge.setPosition(getWidth() + 20f, getHeight() + 10f, Align.topRight);
            badge.setScale(0.95f);
            addActor(badge);
        }
        frame = new StoreSlot(230f);
        frame.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The frame is created for every tile but only added for real items; its level is the
        // profile's colour cost for the item.
        frame.setLevel(item != null ? profile.getColorCost(item) : 0);
        if (item != null) addActor(frame);

        itemView = new ItemPreview(item);
        itemView.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        if (item != null) {
            // Per-item config can shift and scale the preview inside the tile, with defaults of no
            // offset and scale 1.
            itemView.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0f),
                    item.getConfig().getFloat("ui_shop_offset_y", 0f));
        }
        if (item != null) {
            itemView.setScale(item.getConfig().getFloat("ui_shop_scale", 1f));
        }
        addActor(itemView);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the left button equips an item.
                if (event.getButton() != Buttons.LEFT) return;
                if (!selected) profile.setItem(item);
            }
        });
    }

    /**
     * Selection lights the background, hides the badge and triggers its action.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        background.setActive(selected);
        if (overlay != null) overlay.setVisible(!selected);
        if (badge != null) {
            badge.setVisible(!selected);
            if (selected) badge.triggerAction();
        }
    }
}
