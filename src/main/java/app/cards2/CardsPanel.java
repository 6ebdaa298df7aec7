/*
 * Shows a card deck as a horizontally scrolling preview with a buy or equip button below it. When
 * attached, it covers the panel with a tiled background and a spinner and starts loading the
 * textures from createContent. Once loading completes, the spinner is removed and buildCardGrid
 * fills a scroll pane with every card and starts a slow automatic scroll. The button and the
 * equipped or price row below it are built straight away and depend only on the canEquip and
 * purchased flags given to the constructor.
 */
package app.cards2;

import app.card.CardActor;
import app.game.CardUtils;
import app.menu.ScalePressListener;
import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import registry.StringBundle;
import store.StoreItem;
import theme.ColorPalette;
import ui.shop3.PurchaseScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragScrollListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;
import shop.cards.Sounds;

public class CardsPanel extends PurchaseScreen {

    /**
     * The store item being previewed: its code picks the card textures and its price fills the
     * price label.
     */
    private final StoreItem session;
    private final boolean canEquip;
    private final boolean purchased;

    public CardsPanel(StoreItem item, boolean canEquip, boolean purchased) {
        super("cards", item);
        this.session = item;
        this.canEquip = canEquip;
        this.purchased = purchased;

        // Fixed panel size; every position below is worked out from it, e.g. the scroll pane gets
        // 1310 - 130 = 1180 of width.
        setSize(1310, 600);
        setOrigin(Align.center);
    }

    private void buildCardGrid() {

        Table wrap = new ContextTable();

        ContextScrollPane scroll = new ContextScrollPane(wrap, new ScrollPane.ScrollPaneStyle());
        // Vertical scrolling is disabled, so the pane only pans along X.
        scroll.setScrollingDisabled(false, true);
        scroll.setSize(getWidth() - 130, 350);
        // Centred 60 above the panel's middle (y 300 + 60 = 360), so the 350-high pane spans y 185
        // to 535 and stays clear of the button at y 50 to 176.
        scroll.setPosition(getWidth() / 2, getHeight() / 2 + 60, Align.center);
        addActor(scroll);

        // Order in which the suits are laid out from left to right.
        int[] suits = { 3, 2, 0, 1 };

        for (int suit : suits) {

            // ranks from highest to lowest
            for (int v = 14; v >= 2; v--) {

                ContextGroup card = new ContextGroup();
                card.setSize(230, 310);

                // Within each suit the loop runs v from 14 down to 2, which gives 13 ranks per
                // suit and 4 × 13 = 52 cells in all.
                int index = CardUtils.cardIndex(v, suit);
                CardActor actor = new CardActor(session.code(), index);
                card.addActor(actor);
                actor.setPosition(card.getWidth() / 2, card.getHeight() / 2, Align.center);
                actor.setScale(1.5f);

                // No row() is called, so all 52 cells of 230 width sit in one row about 52 × 230 =
                // 11960 wide.
                wrap.add(card);
            }
        }

        // Clearing the pane's actions on touch stops the automatic scroll below, so the user's
        // drag is not fought by it.
        scroll.addListener(new DragScrollListener(scroll) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                scroll.clearActions();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // slow automatic scroll, stopped as soon as the user drags
        scroll.addAction(
                Actions.sequence(
                        Actions.delay(1f),
                        Actions.repeat(10000, Actions.run(new Runnable() {
                            // Kept in the Runnable itself, so the count survives across the
                            // repeated runs instead of starting again at 0.
                            private int step = 0;

                            @Override
                            public void run() {
                                // Each run moves the scroll 1/10000 further. Over the 10000
                                // repeats it goes from 0 to 9999/10000, just short of the right
                                // end.
                                scroll.setScrollPercentX(step / 10000f);
                                step++;
                            }
                        }))));
    }

    @Override
    protected void onContextAttached() {
        Actor popup = new TiledBackground(getWidth(), getHeight(), Align.center);
        popup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(popup);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
        // The callback's onComplete builds the grid only after the loader finishes with the
        // content returned by createContent.
        Sounds.load(createContent(), new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                try {
                    // Any exception while swapping the spinner for the grid is logged rather than
                    // thrown back into the loader.
                    spinner.remove();
                    buildCardGrid();
                } catch (Exception e) {
                    Log2.exception(e);
                }
            }

            @Override
            public boolean isCancelled() {
                // Once the panel has been removed from its parent, the load reports itself
                // cancelled.
                return !hasParent();
            }
        });

        buyButton = new ContextGroup();
        buyButton.setSize(600, 126);
        buyButton.setPosition(getWidth() / 2, 50, Align.bottom);
        addActor(buyButton);

        buyButton.addListener(new ScalePressListener(buyButton) {

            @Override
            protected void onClicked() {
                // The click sound plays before either action. Equip mode opens the collection, and
                // buy mode starts a purchase.
                stateBinding.play2("audio/misc/button/click-1");
                if (canEquip)
                    listener.onOpenCollection();
                else
                    listener.onBuy();
            }

        });

        // When the deck is owned and equippable, the button gets no input at all, so neither
        // action can fire.
        if (canEquip && purchased)
            buyButton.setTouchable(Touchable.disabled);

        // Owned decks get an icon and a "currently equipped" label in a button-sized table centred
        // at y 130. No visuals are added to buyButton in this branch.
        if (purchased) {
            // Equipped
            Image icon = new Image(Assets.getRegion("logo/purchased-icon", "texture/menu/menu"));

            FitLabel equipped = new FitLabel(Localization.getText("currently-equipped"),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));

            ContextTable equipPanel = new ContextTable();
            equipPanel.setSize(buyButton.getWidth(), buyButton.getHeight());
            addActor(equipPanel);
            equipPanel.setPosition(getWidth() / 2, 130, Align.center);

            equipPanel.add(icon).padRight(15);
            equipPanel.add(equipped);

        } else {
            SkinnedButton bg = new SkinnedButton(600, 126, 3);
            // Touch is disabled on the button's children so hits fall through to buyButton, which
            // holds the click listener.
            bg.setTouchable(Touchable.disabled);

            buyButton.addActor(bg);

            if (canEquip) {
                FitLabel label = new FitLabel(Localization.getText("equip-cards"),
                        new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
                label.setPosition(buyButton.getWidth() / 2, buyButton.getHeight() / 2, Align.center);
                label.setTouchable(Touchable.disabled);
                buyButton.addActor(label);

            } else {

                // Wrap

                ContextTable wrap = new ContextTable();
                wrap.setSize(buyButton.getWidth() - 10, buyButton.getHeight());
                // Shifted 10 left of centre and 10 narrower than the button, so the coin and price
                // row sits a little left of the middle.
                wrap.setPosition(buyButton.getWidth() / 2 - 10, 0, Align.bottom);
                wrap.setTouchable(Touchable.disabled);

                buyButton.addActor(wrap);

                // Logo

                Image logo = new Image(
                        Assets.getRegion("logo/coins/coins", "texture/menu/menu"));
                wrap.add(logo).size(90, 91);

                // Price

                FitLabel price = new FitLabel(NumberUtils.formatNumber(session.price()), new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
                // Scaled down to 80% of the big font, lifted 8 units by its bottom padding.
                price.setFontScale(0.8f);
                wrap.add(price).padBottom(8);

            }
        }
    }

    @Override
    protected StringBundle createContent() {
        // The texture bundle for this deck's code. onContextAttached passes it to Sounds.load, so
        // the grid is built only once it has loaded.
        return CardActor.loadCardTextures(session.code());
    }

}
