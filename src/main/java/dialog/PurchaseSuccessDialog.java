/*
 * Confirms a purchase with a check icon and a localized success line in a centered table. When
 * both the coin count and the discount percentage are positive, it adds a color-marked line
 * stating the coins and percent saved. The same test sets the icon scale, lifts the table 30 units
 * and picks a smaller padding in getPadding, so the two copies of the condition must stay in step.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import dialog.base.FadingPanel;
import theme.ColorPalette;
import assets.Assets;

public class PurchaseSuccessDialog extends FadingPanel {

    private final int coins, discountPercent;

    public PurchaseSuccessDialog() {
        // Zero coins and zero discount keep the discount line, the raised layout and the reduced
        // padding all off.
        this(0, 0);
    }

    public PurchaseSuccessDialog(int coins, int discountPercent) {
        super(700, 180);
        this.coins = coins;
        this.discountPercent = discountPercent;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Both values must be above zero: 500 coins at 20 percent shows the line, while 500 coins
        // at 0 percent does not.
        boolean showDiscountInfo = coins > 0 && discountPercent > 0;

        ContextTable info = new ContextTable();
        info.align(Align.center);
        info.setSize(getWidth() - 60, getHeight() - 60);
        info.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        info.setTouchable(Touchable.disabled);
        addActor(info);

        Actor icon = new Image(Assets.getRegion("logo/correct", "texture/menu/menu"));
        icon.setScale(showDiscountInfo ? 0.95f : 1.1f);
        info.add(icon).size
                (icon.getWidth() * icon.getScaleX(), icon.getHeight() * icon.getScaleY());

        FitLabel text = new FitLabel(Localization.getText("purchase-successful"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        // The label width grows by the same 1.15 as its font scale, capped at the table width
        // minus 120, which is 640 - 120 = 520. fitText runs only after the cell width is fixed.
        text.setWidth(Math.min(text.getWidth() * 1.15f, info.getWidth() - 120));
        text.setFontScale(1.15f);
        info.add(text).width(text.getWidth()).padBottom(5).spaceLeft(30);
        text.fitText();

        if (!showDiscountInfo) return;
        info.setPosition(getWidth() / 2, getHeight() / 2 + 30, Align.center);

        String label = Localization.getText("store-purchase-discount-saved", "[COINS_GOLD]" + NumberUtils.formatNumber(coins) + "[LIGHT_GRAY]",
                "[LABEL_GREEN]" + discountPercent + "%[LIGHT_GRAY]");

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), null);
        labelStyle.font.getData().markupEnabled = true;

        FitLabel message = new FitLabel("[LIGHT_GRAY]" + label + "[WHITE]", labelStyle);
        // The message box is 620 by 90 with its bottom at 90 - 75 = 15, below the table that was
        // raised by 30.
        message.setSize(getWidth() - 80, getHeight() / 2);
        message.setPosition(getWidth() / 2, getHeight() / 2 - 75, Align.bottom);
        message.setAlignment(Align.center);
        message.setFontScale(0.9f);
        addActor(message);
    }

    @Override
    protected float getPadding() {
        boolean showDiscountInfo = coins > 0 && discountPercent > 0;
        return showDiscountInfo ? 5 : super.getPadding();
    }
}
