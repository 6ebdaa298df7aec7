/*
 * Cart screen body: a logo strip at the top, a scrolling list with one panel per cart item, a
 * summary of the next discount tier, and a purchase footer at the bottom. All actors are created
 * once on attach. After that, each add_item or remove_item event from the cart runs
 * refreshContent, which rebuilds the list and updates the summary and footer, then scrolls either
 * to the bottom or to the affected item. The scroll percentage is kept in a static field, so a
 * newly built view reopens where the last one was.
 */
package store.cart;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import app.events.Event;
import app.events.EventListener;
import app.text.Localization;
import app.ui.binding.BindableTable;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import store.DiscountRule;
import theme.ColorPalette;
import ui.promo.MoviePromoPanel;
import ui.promo.PromoPanel;
import ui.promo.StoreCardActor;
import ui.promo.StoreTableActor;
import ui.promo.TauntLogoPanel;
import ui.promo.TauntLogoPanelAlt;
import assets.Assets;

public class CartContent extends StoreContainer {

    /**
     * Shared by every instance: written each frame in act and read once on attach.
     */
    private static float savedScroll;

    protected ScrollPane scroll;
    protected BindableTable list;
    protected CartSummary summary;
    protected PurchasePanel footer;

    public CartContent(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void refreshContent() {
        // Requires scroll, summary and footer to exist, so it only runs from onContextAttached or
        // after it.
        boolean empty = store.isEmpty();

        // update the content
        summary.setVisible(!empty);
        footer.refresh();
        footer.setTouchable(empty ? Touchable.disabled : Touchable.enabled);
        footer.getColor().a = empty ? 0.25f : 1.0f;

        DiscountRule nextTier = store.getNextTier();
        // With items but no further tier, CartSummary hides itself, so the pane takes its 150
        // units: height becomes height - 500 and the bottom drops from 500 to 350.
        float adjust = nextTier == null && !empty ? 150.0f : 0.0f;

        // reposition the scroll pane
        scroll.setSize(getWidth(), getHeight() - 650.0f + adjust);
        scroll.setPosition(getWidth() / 2f, 500.0f - adjust, Align.bottom);
        list.clear();

        if (empty) {
            list.align(Align.center);

            Label.LabelStyle style = new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), Color.LIGHT_GRAY);
            FitLabel label = new FitLabel(Localization.getText("store-cart-empty"), style);
            // Widened to match the 1.4 font scale, but never beyond 100 less than the panel width.
            label.setWidth(Math.min(label.getWidth() * 1.4f, getWidth() - 100.0f));
            label.setFontScale(1.4f);
            list.add(label).width(label.getWidth()).padTop(150.0f);
            label.fitText();
            return;
        }

        // update the summary with the current total
        int total = store.computeTotal(false);
        summary.update(total, nextTier);
        list.align(Align.top);

        // add all the purchase panels
        for (CartItem session : store.getItems()) {
            // Each panel gets the cart before it is added, one panel per row.
            StoreContainer container = createItemPanel(session);
            container.onCartChanged(store);
            list.add(container).row();
        }
    }

    /**
     * Every panel is 20 units narrower than the scroll pane and 260 tall. An unknown type throws,
     * which stops refreshContent partway through filling the list.
     */
    private PromoPanel createItemPanel(CartItem item) {
        // figure out the class
        switch (item.getItemType()) {
            case "memes":
                return new TauntLogoPanel(scroll.getWidth() - 20.0f, 260.0f, item);
            case "talsaren":
                return new TauntLogoPanelAlt(scroll.getWidth() - 20.0f, 260.0f, item);
            case "cards":
                return new StoreCardActor(scroll.getWidth() - 20.0f, 260.0f, item);
            case "backgrounds":
                return new StoreTableActor(scroll.getWidth() - 20.0f, 260.0f, item);
            case "movies":
                return new MoviePromoPanel(scroll.getWidth() - 20.0f, 260.0f, item);
            default:
                throw new IllegalArgumentException("Invalid item type: " + item.getItemType());
        }
    }

    private void scrollToItem(CartItem item) {
        // make sure everything fits
        list.pack();

        // examine table cells, looking for the corresponding item
        for (Actor child : list.getChildren()) {
            if (!(child instanceof PromoPanel)) continue;

            PromoPanel promo = (PromoPanel) child;
            CartItem session = promo.getSession();

            if (!session.getItemType().equals(item.getItemType())) continue;
            // The match is by both type and id, and only the first matching panel is used.
            if (!session.getItemId().equals(item.getItemId())) continue;

            Cell<?> cell = list.getCell(child);
            if (cell == null) return;

            // need to scroll by this distance
            float scrollPos = list.getHeight() - child.getHeight() * (cell.getRow() + 1);
            scroll.scrollTo(0, scrollPos, scroll.getWidth(), scroll.getHeight());
            promo.playPulse();
            break;
        }
    }

    /**
     * Cancelling stops any touch fling, and validating lays out the new content first, so the
     * percentage (1 is the bottom, 0 the top) maps onto the current height.
     */
    private void scrollTo(float scrollPos) {
        // update the scroll pane visually
        scroll.cancel();
        scroll.validate();
        scroll.setScrollPercentY(scrollPos);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Kept up to date every frame, so the value survives this actor being discarded and
        // rebuilt.
        savedScroll = scroll.getScrollPercentY();
    }

    @Override
    protected void onContextAttached() {
        // Registered under the key "CartContent" for the two cart events named at the end of this
        // call.
        store.addHandler("CartContent", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // rebuild the actors
                refreshContent();

                // should we scroll to the bottom?
                if (event.getBoolean("new", false)) {
                    scrollTo(1.0f);
                    return;
                }

                // could have scrolled to a specific item
                CartItem item = event.getObject("item", CartItem.class);
                if (item != null) scrollToItem(item);
            }
        }, "add_item", "remove_item");

        // the logo
        ContextTable logo = new ContextTable();
        logo.align(Align.center);
        logo.setSize(getWidth(), 150.0f);
        // The top 150 units belong to the logo; the scroll pane below stops exactly there, since
        // 500 + (height - 650) = height - 150.
        logo.setPosition(getWidth() / 2f, getHeight(), Align.top);
        logo.setTouchable(Touchable.disabled);
        addActor(logo);

        Actor placeholder = new Image(Assets.findTexture("store/cart/logo", "texture/menu/menu"));
        logo.add(placeholder).size(placeholder.getWidth() * 2.0f, placeholder.getHeight() * 2.0f).padTop(12.0f);

        Label.LabelStyle style = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel);
        FitLabel label = new FitLabel(Localization.getText("store-cart"), style);
        label.setWidth(Math.min(label.getWidth() * 1.35f, getWidth() - 250.0f));
        label.setFontScale(1.35f);
        logo.add(label).spaceLeft(35.0f);

        // the scroll pane containing all the items
        bindChildren(list = new BindableTable());
        list.align(Align.top);

        scroll = new ScrollPane(list);
        scroll.setSize(getWidth(), getHeight() - 650.0f);
        scroll.setPosition(getWidth() / 2f, 500.0f, Align.bottom);
        addActor(scroll);

        summary = new CartSummary(getWidth() - 60.0f, 150.0f);
        summary.setTouchable(Touchable.disabled);
        // The summary spans 340 to 490, just under the pane's 500 bottom and overlapping the
        // footer top at about 348.
        summary.setPosition(getWidth() / 2f, 340.0f, Align.bottom);
        addActor(summary);

        // the purchase panel
        footer = new PurchasePanel(getWidth(), 350.0f);
        footer.setPosition(getWidth() / 2f, -2.0f, Align.bottom);
        addActor(footer);

        // rebuild class content
        refreshContent();

        // scroll to the saved position
        scrollTo(savedScroll);
        // Applies the restored position at once, without the pane's smooth scroll toward it.
        scroll.updateVisualScroll();
    }
}
