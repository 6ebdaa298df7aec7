/*
 * Builds the shop grid for one avatar category when the page's context is attached. The grid is a
 * vertical scroll pane of item buttons, with a back button on the left and a full-page popup stack
 * on top. loadItems enumerates the category's ids, filters them by visibility, compatibility and
 * gender, and sorts them. refreshItems re-syncs the selected flags after the profile changes.
 * addItem relies on onContextAttached having already created the popup stack.
 */
package app.shop;

import app.avatar.ProfilePage;
import app.avatar.items.ItemCollection;
import app.avatar3.AvatarCompatibility;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarRegistry;
import app.navigation.BackButton;
import app.popup.PopupStack;
import app.popup.PopupView;
import app.profile2.UserProfile;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import ui.common.ScaleHelper;
import assets.Assets;
import app.GameApp;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.Comparator;

/**
 * Shop list for one avatar category.
 *
 * <p>Popups passed to {@link #addItem(PopupView)} are shown in {@link #avatarPreview}.</p>
 */
public class ShopCategoryPage extends ProfilePage {
    private final String category;
    private PopupStack avatarPreview;
    /**
     * The buttons are kept so that refreshItems can update their selection without rebuilding the
     * grid.
     */
    private final Array<ShopItemButton> items = new Array<>();

    public ShopCategoryPage(String category) { this.category = category; }

    private Array<AvatarItem> loadItems() {
        Array<AvatarItem> list = new Array<>();
        ItemCollection items = profile.getCurrent();
        Gender gender = profile.getGender();
        UserProfile userProfile = GameApp.getSessionManager().getProfile();

        // Ids run from 1 up to and including getDefaultId, so a value of 0 or below yields an
        // empty list.
        for (int i = 1; i <= AvatarRegistry.getDefaultId(category); i++) {
            AvatarItem item = AvatarRegistry.create(category, i);
            if (!item.isVisible(userProfile)) continue;

            if (!AvatarCompatibility.isCompatible(item, items)) continue;
            Gender g = item.getGender();

            // Skip items made for the other gender.
            if (g != Gender.ANY && g != gender) continue;

            // Each kept item gets the profile's colours copied into it before it is listed.
            profile.copyColors(item);
            list.add(item);
        }
        // Orders the items by ascending sort order, so an item with order 1 comes before one with
        // order 4.
        list.sort(new Comparator<AvatarItem>() {
            @Override public int compare(AvatarItem a, AvatarItem b) {
                return a.getSortOrder() - b.getSortOrder();
            }
        });
        return list;
    }

    /**
     * Small face parts use three columns and every other category uses two.
     */
    private int getColumnCount() {
        return switch (category) {
            case "eye", "mouth", "glasses", "nose", "ear" -> 3;

            default -> 2;
        };
    }

    /**
     * Special categories get an extra empty-slot button placed before the items; for hair this
     * happens only when the profile is male.
     */
    private boolean isSpecialCategory() {
        return switch (category) {
            case "hair" -> profile.getGender().equals(Gender.MALE);

            case "premium", "hat", "glasses" -> true;

            default -> false;
        };
    }

    @Override
    protected void onContextAttached() {
        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.pad(25f);

        // The width reserved for the back button (6.5%) is subtracted first, so a 1000-wide page
        // passes 935 to the scale helper.
        Vector3 scale = ScaleHelper.computeScaleVector(getWidth() - (getWidth() * 0.065f), getHeight(), 1250f);

        Drawable down = Assets.getDrawable("scroll-knob", "texture/menu/menu");

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();

        style.vScrollKnob = down;

        ContextScrollPane scrollPane = new ContextScrollPane(table, style);

        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setFlickScroll(false);

        scrollPane.setSize(scale.x - 15f, scale.y);
        // The pane is anchored at its right edge, 7.5 in from the page edge, with a right origin
        // so scaling keeps that edge fixed.
        scrollPane.setPosition(getWidth() - 7.5f, getHeight() / 2f, Align.right);
        scrollPane.setOrigin(Align.right);
        scrollPane.setScale(scale.z);

        addActor(scrollPane);

        int columns = getColumnCount();
        float padding = (columns == 2) ? 50f : 70f;

        // The button width is 6.5% of the page plus the scaled padding; for example, width 1000,
        // two columns and scale.z 0.8 give 65 + 40 = 105.
        BackButton button = new BackButton(
                (getWidth() * 0.065f) + padding * scale.z,
                getHeight(),
                0.5f,
                null,
                scale.z * 0.8f
        ) {
            // Clearing the category in the profile is how the back button leaves this page.
            @Override protected void goHome() { ShopCategoryPage.this.profile.setCategory(null); }
        };
        button.setPosition(0, getHeight() / 2f, Align.left);
        button.setOrigin(Align.left);
        addActor(button);

        // The popup stack covers the whole page and is added last, so its popups draw above the
        // grid and the back button.
        avatarPreview = new PopupStack(getWidth(), getHeight());
        avatarPreview.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(avatarPreview);

        if (isSpecialCategory()) {
            ShopItemButton item = ShopItemFactory.createCategoryButton(category);
            bindChildren(item);

            // getColumn returns the new cell's column index, so with three columns a row break
            // follows the cell at index 2; the slot button counts as the first cell.
            if (table.add(item).pad(20f).getColumn() == columns - 1) table.row();

            // The slot button is selected when the profile holds no item for this category.
            item.setSelected(profile.isSameItem(category, null));
            items.add(item);
        }
        for (AvatarItem item : loadItems()) {
            ShopItemButton next = ShopItemFactory.createItemButton(item, profile.getGender());
            bindChildren(next);

            if (table.add(next).pad(20f).getColumn() == columns - 1) table.row();

            next.setSelected(profile.isSameItem(category, item));
            items.add(next);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Closes every popup in the stack after the base disposal.
        avatarPreview.setAllPopupsOpen(false);
    }

    public void addItem(PopupView item) {
        // Only popups that are also actors can be bound and stacked; anything else throws.
        if (!(item instanceof Actor actor)) throw new IllegalArgumentException();
        bindChildren(actor);
        avatarPreview.push(item);
    }

    public void refreshItems() {
        for (ShopItemButton buttons : items) {
            // For the slot button this item is null, which matches the null comparison used when
            // it was created.
            AvatarItem compare = buttons.item;
            buttons.setSelected(profile.isSameItem(category, compare));
        }
    }
}
