/*
 * Shows a store background item in a purchase popup. While the background's assets load, a tiled
 * backdrop and a spinner are shown; once loading ends, a scaled preview replaces the spinner. A
 * buy button's look and action depend on the purchased and equipped flags. The asset list from
 * createContent feeds the loader, and the loader is told to cancel once the popup has no parent.
 * Clicks on the button go to the inherited listener, which opens the collection when equipped and
 * buys otherwise.
 */
package shop.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.backgrounds.BackgroundActor;
import app.menu.ScalePressListener;
import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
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
import assets.Assets;
import shop.cards.Sounds;

public class BackgroundItemPopup extends PurchaseScreen
{
    /**
     * The same item given to the superclass, kept here for its code and price.
     */
    private final StoreItem item2;
    private final boolean purchased;
    private final boolean equipped;

    public BackgroundItemPopup(StoreItem item, boolean equipped, boolean purchased)
    {
        super("backgrounds", item);

        this.item2 = item;
        this.equipped = equipped;
        this.purchased = purchased;
        setSize(1100, 800);
        setOrigin(Align.center);
    }

    private void addPreview()
    {
        Actor preview = new BackgroundActor(item2.code());
        // The top edge is placed 25 units above the popup's top, and the 0.765 scale is applied
        // after that.
        preview.setPosition(getWidth() / 2, getHeight() + 25, Align.top);
        preview.setScale(0.765f);
        addActor(preview);
    }

    @Override
    protected void onContextAttached()
    {
        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);

        // The preview is added only after the listed assets have finished loading.
        Sounds.load(createContent(), new DefaultLoadCallback()
        {
            @Override
            public void onComplete()
            {
                try
                {
                    // Errors are logged rather than thrown out of the load callback.
                    spinner.remove();
                    addPreview();
                }
                catch (Exception ex)
                {
                    Log2.exception(ex);
                }
            }

            @Override
            public boolean isCancelled()
            {
                // Reports cancelled once the popup has been removed from its parent, so the loader
                // can stop after the popup closes.
                return !hasParent();
            }
        });

        // buyButton is an inherited field; here it is a plain group, and the skin and labels below
        // are added into it.
        buyButton = new ContextGroup();
        buyButton.setSize(600, 126);
        buyButton.setPosition(getWidth() / 2, 50, Align.bottom);
        addActor(buyButton);

        buyButton.addListener(new ScalePressListener(buyButton)
        {
            @Override
            protected void onClicked()
            {
                // The click sound plays for both outcomes, before the listener is chosen.
                stateBinding.play2("audio/misc/button/click-1");

                if (equipped)
                {
                    listener.onOpenCollection();
                }
                else
                {
                    listener.onBuy();
                }
            }
        });

        // Only the purchased-and-equipped case turns off clicks; in the other three combinations
        // the listener stays live.
        if (equipped && purchased)
        {
            buyButton.setTouchable(Touchable.disabled);
        }

        if (purchased)
        {
            // The purchased view is added to the popup, not the button: a table centered at y 110,
            // close to the button's center at 50 + 126 / 2 = 113.
            Actor icon = new Image(Assets.getTexture("logo/purchased-icon", "texture/menu/menu"));

            FitLabel label = new FitLabel(
                Localization.getText("currently-equipped"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));

            ContextTable content = new ContextTable();
            content.setSize(buyButton.getWidth(), buyButton.getHeight());
            addActor(content);
            content.setPosition(getWidth() / 2, 110, Align.center);
            content.add(icon).padTop(15);
            content.add(label);
        }
        else
        {
            SkinnedButton skin = new SkinnedButton(600, 126, 3);
            // The skin and the labels below ignore touches, so presses fall through to buyButton
            // and its listener.
            skin.setTouchable(Touchable.disabled);
            buyButton.addActor(skin);

            if (equipped)
            {
                FitLabel label = new FitLabel(
                    Localization.getText("equip-table"),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
                label.setPosition(buyButton.getWidth() / 2, buyButton.getHeight() / 2, Align.center);
                label.setTouchable(Touchable.disabled);
                buyButton.addActor(label);
            }
            else
            {
                ContextTable content = new ContextTable();
                content.setSize(buyButton.getWidth() - 10, buyButton.getHeight());
                // The table is 10 narrower and shifted 10 left: at width 600 it is 590 wide,
                // centered at 290, so it spans x from -5 to 585.
                content.setPosition(buyButton.getWidth() / 2 - 10, 0, Align.bottom);
                content.setTouchable(Touchable.disabled);
                buyButton.addActor(content);

                Actor icon = new Image(Assets.getTexture("logo/coins/coins", "texture/menu/menu"));
                content.add(icon).size(90, 91);

                FitLabel label = new FitLabel(
                    NumberUtils.formatNumber(item2.price()),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
                // The price text is drawn at 80% of the big font's size.
                label.setFontScale(0.8f);
                content.add(label).padRight(8);
            }
        }
    }

    /**
     * The asset list for the item's background code; onContextAttached hands it to the loader.
     */
    @Override
    protected StringBundle createContent()
    {
        return BackgroundActor.listAssets(item2.code());
    }
}
