/*
 * Shows a two-line hint: how many more coins reach the next discount tier and what percent that
 * tier gives. It is visible only while a next tier exists. update stores both numbers and rebuilds
 * the labels; attaching builds them from the current fields, which start at zero.
 */
package store.cart;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import store.DiscountRule;
import assets.Assets;

public class CartSummary extends ContextGroup {

    private int coinCost;
    private int discountPercent;

    public CartSummary(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Both labels are rebuilt from scratch each time, the first on the upper half and the second
     * on the lower half.
     */
    private void rebuildLabels() {
        // clear all previous labels
        clear();

        // make labels out of them
        Label.LabelStyle sty = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), null);
        // Turned on so the [WHITE], [COINS_GOLD] and [LABEL_GREEN] tags in the texts are read as
        // colours rather than printed.
        sty.font.getData().markupEnabled = true;

        FitLabel label = new FitLabel("[WHITE]" + Localization.getText("store-cart-spend", String.format("[COINS_GOLD]%s[WHITE]", NumberUtils.formatNumber(coinCost))) + "[WHITE]", sty);
        label.setSize(getWidth(), getHeight() / 2f);
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.bottom);
        label.setAlignment(Align.center);
        label.setFontScale(1.5f);
        addActor(label);

        label = new FitLabel("[WHITE]" + Localization.getText("store-cart-get-discount", String.format("[LABEL_GREEN]%s%%[WHITE]", NumberUtils.formatNumber(discountPercent))) + "[WHITE]", sty);
        label.setSize(getWidth(), getHeight() / 2f);
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.top);
        label.setAlignment(Align.center);
        label.setFontScale(1.5f);
        addActor(label);
    }

    @Override
    protected void onContextAttached() {
        rebuildLabels();
    }

    public void update(int totalPrice, DiscountRule nextTier) {
        // update visibility
        setVisible(nextTier != null);

        // update the discount values
        int threshold = nextTier == null ? 0 : nextTier.threshold();
        // For example, a threshold of 5000 and a total of 3200 give 1800 coins; the absolute value
        // keeps a total past the threshold positive.
        coinCost = Math.abs(threshold - totalPrice);
        // For example, a multiplier of 0.25 gives floor(25.0) = 25 percent; with no tier both
        // fields become 0 while the summary is hidden.
        discountPercent = nextTier != null ? MathUtils.floor(nextTier.multiplier() * 100.0f) : 0;

        // rebuild content
        rebuildLabels();
    }
}
