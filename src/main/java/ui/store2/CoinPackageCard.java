/*
 * Builds one store card for a product: a three-piece frame, a divider, an icon, an amount label,
 * either a price or an owned check mark, optional badges, and a press listener that hides the menu
 * overlay and opens a PurchaseDialog. A product whose identifier contains "remove_ads" becomes a
 * remove-ads card, with its own frame sprites, icon, text and colours. Any other product must
 * carry a positive "cash" value, or building the card throws. Products with can_purchase set to
 * false are dimmed and stop receiving touches.
 */
package ui.store2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;

import app.menu.ScalePressListener;
import app.menu.LineDivider;

import app.ui.binding.BindableGroup;

import app.store3.ProductInfo;

import app.text.Localization;

import app.util2.NumberUtils;

import theme.ColorPalette;

import app.menu2.MainMenu;

public class CoinPackageCard extends BindableGroup {
    private final ProductInfo product;

    public CoinPackageCard(float width, float height, ProductInfo product) {
        this.product = product;
        setSize(width, height);
    }

    /**
     * The sprite name joins the badge kind with a language suffix: "arb" for Arabic and "eng" for
     * every other language, e.g. "most-popular-eng".
     */
    private void addBadge(String name) {
        String badgePath = String.format("store/coins-package-object/%s-%s", name,
                !Localization.getLanguage().equals("arb") ? "eng" : "arb");
        Actor badge = new Image(context.loadSpriteDrawable(badgePath, "texture/menu/menu"));
        badge.setOrigin(Align.center);
        badge.setPosition(100f, getHeight() - 50f, Align.center);
        badge.setTouchable(Touchable.disabled);
        // Tilted 11 degrees and pinned near the top-left corner, on top of the frame.
        badge.setRotation(11f);
        badge.setScale(.95f);
        addActor(badge);
    }

    /**
     * Upper bounds are inclusive: 10000 gives icon 1, 10001 gives 2, 100000 gives 5, and 250001 or
     * more gives 7. Zero or negative amounts fall into icon 1.
     */
    public static String iconForAmount(int amount) {
        int index;
        if (amount <= 10000) index = 1;
        else if (amount <= 22500) index = 2;
        else if (amount <= 35000) index = 3;
        else if (amount <= 50000) index = 4;
        else if (amount <= 100000) index = 5;
        else if (amount <= 250000) index = 6;
        else index = 7;
        return "store/coins-package-icons/coins-package-" + index;
    }

    @Override
    protected void onContextAttached() {
        boolean removeAd = product.getIdentifier().contains("remove_ads");

        Actor edgeRight = new Image(context.loadSpriteDrawable("store/coins-package-object/package-object-side" + (removeAd ? "-1" : ""), "texture/menu/menu"));
        edgeRight.setHeight(getHeight());
        // The right edge is aligned to the card's right side. The left edge loads the same sprite
        // through loadSprite with two extra boolean arguments and stays at x=0.
        edgeRight.setX(getWidth(), Align.bottomRight);
        addActor(edgeRight);

        Actor edgeLeft = new Image(context.loadSprite("store/coins-package-object/package-object-side" + (removeAd ? "-1" : ""), "texture/menu/menu", true, false));
        edgeLeft.setHeight(getHeight());
        addActor(edgeLeft);

        Actor middle = new Image(context.loadSpriteDrawable("store/coins-package-object/package-object-body" + (removeAd ? "-1" : ""), "texture/menu/menu"));
        // The body width subtracts the right edge's width twice. For example, a 400-wide card with
        // 30-wide edges gets a 340-wide body starting at x=30.
        middle.setSize(getWidth() - edgeRight.getWidth() * 2f, getHeight());
        middle.setX(edgeLeft.getWidth());
        addActor(middle);

        Actor divider = new LineDivider(getWidth() - 85f);
        divider.setTouchable(Touchable.disabled);
        divider.setPosition(getWidth() / 2f, 100f, Align.center);
        addActor(divider);

        // A missing cash value reads as 0. Remove-ads cards skip the check below, so 0 is accepted
        // for them.
        int amount = product.getIntOrZero("cash");
        // The throw leaves onContextAttached, so no later parts of the card are added.
        if (amount <= 0 && !removeAd) throw new IllegalStateException("Product is missing cash value!");

        // Defaults to true when the flag is absent.
        boolean canPurchase = product.getBoolean("can_purchase", true);

        if (!canPurchase) {
            setTouchable(Touchable.disabled);
            // Alpha set on the group fades all children together.
            getColor().a = .65f;
        }

        String icon = removeAd ? "store/coins-package-icons/remove-ads-package" : iconForAmount(amount);
        Actor iconActor = new Image(context.loadSpriteDrawable(icon, "texture/menu/menu"));
        iconActor.setTouchable(Touchable.disabled);
        iconActor.setPosition(getWidth() / 2f, 275f, Align.center);
        addActor(iconActor);

        // Remove-ads cards show localized text in white at scale 0.7; coin cards show the
        // formatted amount in gold at 0.9.
        String amountText = removeAd ? Localization.getText("remove-ads") : NumberUtils.formatNumber(amount);
        FitLabel labelAmount = new FitLabel(amountText,
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline-big"), removeAd ? ColorPalette.whiteLabel : ColorPalette.goldCoins));
        labelAmount.setSize(getWidth() - 80f, 70f);
        labelAmount.setTouchable(Touchable.disabled);
        labelAmount.setAlignment(Align.center);
        labelAmount.setFontScale(removeAd ? .7f : .9f);
        labelAmount.setPosition(getWidth() / 2f, 120f, Align.bottom);
        addActor(labelAmount);

        // an already owned remove-ads package shows a check mark instead of its price
        if (removeAd && !canPurchase) {
            // The check mark at y=80 takes the price's place, and the divider at y=100 is removed
            // so it does not cross the mark.
            Actor greenCheck = new Image(context.loadSpriteDrawable("logo/correct", "texture/menu/menu"));
            greenCheck.setPosition(getWidth() / 2f, 80f, Align.center);
            addActor(greenCheck);
            divider.remove();
        } else {
            Label price = new Label(product.getLocalizedPrice(),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
            price.setTouchable(Touchable.disabled);
            price.setPosition(getWidth() / 2f, 30f, Align.bottom);
            price.setAlignment(Align.center);
            addActor(price);
        }

        // Both badges can be added. They share one position, so the best-value badge draws over
        // most-popular.
        if (product.getBoolean2("most_popular")) {
            addBadge("most-popular");
        }

        if (product.getBoolean2("best_value")) {
            addBadge("best-value");
        }

        // The listener is given the card itself. A card disabled above receives no touches, so it
        // never opens the dialog.
        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                ((MainMenu) viewModel).setOverlayVisible(false);
                ((MainMenu) viewModel).showPopup(new PurchaseDialog(product));
            }
        });
    }
}
