/*
 * Lays out a monthly card, a yearly card and a trial/purchase button in a centered column. The
 * column sits inside a group scaled to fit the available size. The current selection is tracked by
 * highlighting the matching card and passing the product to the button. Everything is built in
 * onContextAttached. selectProduct, which the cards call on click, needs subscribeButton to exist,
 * so it works only after attach.
 */
package app.subscription3;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.store3.ProductInfo;
import app.store3.PurchaseManagerBase;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.common.ScaleHelper;
import app.GameApp;

public class SubscriptionList extends BindableGroup {
    private final Array<SubscriptionCard> cards;
    private final String productId;

    private TrialSubscriptionCard subscribeButton;

    public SubscriptionList(float width, float height, String productId) {
        cards = new Array<>();
        this.productId = productId;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The result is used with x and y as the inner group's size and z as its scale. The layout
        // below then works in those unscaled units.
        Vector3 dimensions = ScaleHelper.computeScaleVector(getWidth(), getHeight(), 600f);

        BindableGroup transformContainer = new BindableGroup();
        transformContainer.setSize(dimensions.x, dimensions.y);
        transformContainer.setOrigin(Align.center);
        transformContainer.setScale(dimensions.z);
        transformContainer.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

        addActor(transformContainer);

        BindableTable container = new BindableTable();
        container.align(Align.center);
        container.setSize(transformContainer.getWidth(), transformContainer.getHeight() - 25f);
        container.setPosition(transformContainer.getWidth() / 2f, transformContainer.getHeight() / 2f, Align.center);

        transformContainer.addActor(container);

        // The trial card gets 37.5% of the height, capped at 300. Each product card gets half of
        // what remains, capped at 250, and the leftover is divided into sixths. For example, 1000
        // gives 300, 250 and 250 with about 33.3 of padding per gap. At 600 it gives 225 and
        // 187.5, leaving no padding.
        float trialCardHeight = Math.min(300f, container.getHeight() * .375f);
        float buttonHeight = Math.min(250f, (container.getHeight() - trialCardHeight) / 2f);
        float totalPadding = container.getHeight() - (buttonHeight * 2f + trialCardHeight);
        float padding = totalPadding / 6f;

        PurchaseManagerBase purchaseManagerBase = GameApp.getPurchaseManager();

        // The false flag is treated as monthly and true below as yearly. A null result gives a
        // card that clears itself and shows nothing.
        ProductInfo monthly = purchaseManagerBase.findSubscription(productId, false);
        SubscriptionCard subscriptionCard = new SubscriptionCard(container.getWidth(), buttonHeight, monthly);
        container.add(subscriptionCard).spaceBottom(padding).row();
        cards.add(subscriptionCard);

        ProductInfo yearly = purchaseManagerBase.findSubscription(productId, true);
        subscriptionCard = new SubscriptionCard(container.getWidth(), buttonHeight, yearly);
        container.add(subscriptionCard).spaceBottom(padding).row();
        cards.add(subscriptionCard);

        subscribeButton = new TrialSubscriptionCard(container.getWidth(), trialCardHeight);
        container.add(subscribeButton).row();

        // The monthly product starts selected. If it is null, the button gets no product and no
        // card is highlighted.
        selectProduct(monthly);
    }

    protected void selectProduct(ProductInfo product) {
        subscribeButton.setProduct(product);

        // A null product only clears the button; each card keeps its previous highlight.
        if (product != null) {
            for (SubscriptionCard subscriptionCard : cards)
                subscriptionCard.setBestValue(subscriptionCard.getProduct() != null
                        && product.getIdentifier().equals(subscriptionCard.getProduct().getIdentifier()));
        }
    }
}
