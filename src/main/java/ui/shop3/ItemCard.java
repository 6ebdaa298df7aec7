/*
 * A 650 by 300 store card for one card item (category 5) or background item (any other category).
 * It shows the item's picture, an optional tier badge, a badge for new items, and a status row
 * reading equipped, purchased or the price. Taps and long presses anywhere on the card run
 * onSelect, while the small eye overlay opens the preview directly. Inside the preview, buying
 * goes back through onSelect. The collection action equips the item and rebuilds the enclosing
 * ItemGrid, which creates fresh cards with updated flags.
 */
package ui.shop3;

import app.cards2.CardsPanel;
import app.cart.CartListener;
import app.cart.ShoppingCart;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import dialog.PremiumFeatureDialog;
import shop.item.BackgroundItemPopup;
import store.StoreItem;
import store.StoreSeenTracker;
import store2.StoreLogoBadge;
import theme.ColorPalette;

public class ItemCard extends BindableGroup implements CartListener {

    public final StoreItem item;
    public final int category;
    /**
     * The ownership and equipped flags are fixed when the card is made; a change is shown by
     * building new cards, not by updating these.
     */
    public final boolean purchased;
    public final boolean equipped;
    /**
     * Cart delivered through onCartChanged; it must be set before an unowned item is selected,
     * since onSelect adds to it.
     */
    protected ShoppingCart presenter;

    public ItemCard(StoreItem item, int category, boolean purchased, boolean equipped) {
        setSize(650, 300);
        setOrigin(Align.center);

        this.item = item;
        this.category = category;
        this.purchased = purchased;
        this.equipped = equipped;
    }

    /**
     * Owned items open the preview. Unowned items play a click and are then either refused with a
     * toast or added to the cart.
     */
    private void onSelect() {
        if (purchased) {
            openPreview();
        } else {
            stateBinding.play2("audio/misc/button/click-1");

            UserProfile profile = styleBinding.getPrefs().getProfile();
            // When isTierAtLeast is false for the profile's tier, a premium-feature toast is shown
            // and nothing is added to the cart.
            if (!item.isTierAtLeast(profile.getTier())) {
                ((MainMenu) viewModel).showToast(new PremiumFeatureDialog("special-content"));
                return;
            }

            // Category 5 maps to the cart type "cards"; every other category, including 4, maps to
            // "backgrounds".
            String categoryType = category == 5 ? "cards" : "backgrounds";
            presenter.addItem(categoryType, item.code(), 1, 1);
        }
    }

    @Override
    protected void onContextAttached() {
        buildCard();
    }

    protected void openPreview() {
        stateBinding.play2("audio/misc/button/click-1");

        PurchaseScreen screen;
        // Category 5 previews in a CardsPanel, any other category in a BackgroundItemPopup; both
        // are handled as a PurchaseScreen.
        if (category == 5) {
            screen = new CardsPanel(item, purchased, equipped);
        } else {
            screen = new BackgroundItemPopup(item, purchased, equipped);
        }

        ((MainMenu) viewModel).showPopup(screen);
        screen.setListener(new PurchaseScreen.PurchaseListener() {
            @Override
            public void onBuy() {
                screen.close(true);
                // Buying from the preview takes the same path as tapping the card, after the popup
                // has started closing.
                onSelect();
            }

            @Override
            public void onOpenCollection() {
                screen.close(true);
                ProfileSessionManager profileManager = styleBinding.getPrefs();
                if (category == 5) {
                    profileManager.equipCard(item.code());
                } else {
                    profileManager.equipBackground(item.code());
                }
                ((ItemGrid) getParent().getParent().getParent()).populate();
            }
        });
    }

    public void buildCard() {
        // Removes earlier children so a second call rebuilds the card without duplicating actors.
        clear();

        SkinnedButton bg = new SkinnedButton(getWidth() - 200, 180, 30);
        bg.setPosition(197, getHeight() / 2, Align.left);
        bg.setTouchable(Touchable.disabled);
        addActor(bg);

        if (item.tier() != null) {
            Image logo = new Image(context.loadSpriteDrawable("subscription/" + item.tier() + "-mini", "texture/menu/menu"));
            logo.setTouchable(Touchable.disabled);
            logo.setOrigin(Align.center);
            logo.setScale(0.75f);
            logo.setPosition(getWidth() - 30, getHeight() / 2 + 75, Align.center);
            addActor(logo);
        }

        if (StoreSeenTracker.isItemNew(category == 5 ? "cards" : "backgrounds", item.code())) {
            // The badge key joins the cart type and the item code, such as "cards_" followed by
            // the code. It moves 80 left when a tier badge occupies the top-right corner.
            StoreLogoBadge logo = new StoreLogoBadge((category == 5 ? "cards" : "backgrounds") + "_" + item.code());
            logo.setPosition(getWidth() + 10, getHeight() - 35, Align.topRight);
            if (item.tier() != null) {
                logo.moveBy(-80, 0);
            }
            addActor(logo);
        }

        // The picture comes from the store atlas under "cards/" for category 5 and "tables/" for
        // every other category.
        Image logo = new Image(context.loadSpriteDrawable((category == 5 ? "cards" : "tables") + "/" + item.code(), "texture/store/store"));
        logo.setPosition(167, getHeight()/2 + 10, Align.center);
        logo.setTouchable(Touchable.disabled);
        logo.setOrigin(Align.center);
        logo.setScale(1.3f);
        addActor(logo);

        ContextTable button = new ContextTable();
        button.align(1);
        button.setTouchable(Touchable.disabled);
        // The status row spans the background width minus 103 (120 less 17): with a 650-wide card
        // the background is 450, so the row is 347. It sits 50 right of the background's centre,
        // clear of the picture.
        button.setSize(bg.getWidth() - 120 + 17, bg.getHeight());
        button.setPosition(bg.getX(Align.center) + 50, bg.getY(Align.center) + 5, Align.center);
        addActor(button);

        // Equipped wins over purchased; only an item that is neither shows the coin icon and the
        // formatted price.
        if (equipped) {
            button.add(new Image(context.loadSpriteDrawable("logo/equipped-icon", "texture/menu/menu")));
            FitLabel label = new FitLabel(Localization.getText("equipped"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.skyBlue));
            label.setFontScale(1.1f);
            button.add(label).padLeft(10);
        } else if (purchased) {
            button.add(new Image(context.loadSpriteDrawable("logo/purchased-icon", "texture/menu/menu"))).size(55, 55);
            FitLabel label = new FitLabel(Localization.getText("purchased"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.greenLabel));
            label.setFontScale(1.1f);
            button.add(label).padLeft(17.5f);
        } else {
            Image coinsIcon = new Image(context.loadSpriteDrawable("logo/coins/coins", "texture/menu/menu"));
            coinsIcon.setTouchable(Touchable.disabled);
            button.add(coinsIcon).size(98, 100).padTop(5);

            FitLabel label = new FitLabel(NumberUtils.formatNumber(item.price()),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
            label.setTouchable(Touchable.disabled);
            label.setFontScale(0.85f);
            button.add(label).padRight(20);
        }

        Image eyeLogo = new Image(context.loadSpriteDrawable("store/logo/eye", "texture/menu/menu"));
        // For category 4 the eye sits at x 5 with its top at 300 + 5 = 305; for other categories
        // it sits at x -5 with its top at 300 - 17 + 5 = 288.
        eyeLogo.setPosition(category == 4 ? 5 : -5, getHeight() - (category == 4 ? 0 : 17) + 5, Align.topLeft);
        eyeLogo.setTouchable(Touchable.disabled);
        addActor(eyeLogo);

        // create an overlay to detect eye click
        Actor eyeOverlay = new Actor();
        eyeOverlay.setSize(110, 110);
        // The icon itself ignores touches, so this separate 110 by 110 actor takes the eye clicks;
        // it is centred 5 right of and 5 below the icon's centre.
        eyeOverlay.setPosition(eyeLogo.getX(Align.center) + 5, eyeLogo.getY(Align.center) - 5, Align.center);
        addActor(eyeOverlay);

        eyeOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent ev, float x, float y) {
                // Only button 0, the primary button, opens the preview.
                if (ev.getButton() != 0) {
                    return;
                }

                openPreview();
            }
        });

        // A full-card overlay receives taps and long presses for the whole card; the visible parts
        // are untouchable, so input falls through to it.
        Actor buttonOverlay = new Actor();
        buttonOverlay.setSize(getWidth(), getHeight());
        buttonOverlay.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(buttonOverlay);

        // The full-card overlay was added after the eye overlay and would cover it. Raising the
        // eye overlay makes eye taps open the preview instead of triggering onSelect.
        eyeOverlay.toFront();
        // Arguments: half tap square 10, tap count interval 0.3 s, long-press duration 0.75 s, max
        // fling delay 0.
        buttonOverlay.addListener(new ActorGestureListener(10, 0.3F, 0.75F, 0.0F) {

            @Override
            public boolean longPress(Actor actor, float x, float y) {
                // A long press selects whichever button was held, unlike tap.
                onSelect();
                return true;
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (event.getButton() != 0) {
                    return;
                }

                onSelect();
            }
        });
    }

    @Override
    public void onCartChanged(ShoppingCart presenter) {
        // onSelect adds to whichever cart was delivered most recently.
        this.presenter = presenter;
    }
}
