/*
 * Builds the "buy more" carousel card: the store image for cards or tables, with a cart icon and
 * an uppercase localized label laid over its lower edge. A left click on its central area calls
 * onBuy, which has an empty body here and is overridden by the carousel to open the store. The
 * texture path comes from isCards, either "cards/buy-more" or "tables/buy-more", both in the store
 * atlas. The layout here adjusts the image that ItemCard adds, so the super call must run first.
 */
package app.picker;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class BuyMoreCardPicker extends ItemCard {
    private final boolean isCards;

    public BuyMoreCardPicker(float width, String equippedKey, final boolean isCards) {
        super(width, equippedKey, (isCards ? "cards" : "tables") + "/buy-more", "texture/store/store");
        this.isCards = isCards;
        setSize(width, 200);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        // This is the image ItemCard adds and names in its own onContextAttached, so the super
        // call above must come first or this lookup returns null.
        Image image = findActor("image");
        image.moveBy(0, 22);
        image.setScale(isCards ? 1 : 0.9f);

        ContextTable cartTable = new ContextTable();
        cartTable.align(Align.center);
        cartTable.setSize(getWidth() - 30, 80);
        // The table's bottom edge sits 22 units below the card's bottom, so the cart row overlaps
        // the card's lower edge. The image was moved up 22 above to make room for it.
        cartTable.setPosition(getWidth() / 2f, -22, Align.bottom);
        // The table takes no touches, so presses over the cart row reach the click area behind it.
        cartTable.setTouchable(Touchable.disabled);
        addActor(cartTable);

        cartTable.add(new Image(context.loadSpriteDrawable("logo/cart", "texture/menu/menu"))).size(42, 42.5f);

        FitLabel label = new FitLabel(Localization.getText("buy-more").toUpperCase(),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setFontScale(0.4f);
        cartTable.add(label).pad(10).padBottom(7.5f);

        Actor clickArea = new Actor();
        // The click area is 70 units narrower than the card, 35 on each side, and full height. For
        // example, a 500-wide card gets a 430-wide centered area.
        clickArea.setSize(getWidth() - 70, getHeight());
        clickArea.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(clickArea);
        clickArea.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the left mouse button starts a purchase; any other button is ignored.
                if (event.getButton() != Input.Buttons.LEFT) {
                    return;
                }
                onBuy();
            }
        });
    }

    /**
     * This hook does nothing here. Subclasses supply the purchase action.
     */
    protected void onBuy() {

    }
}
