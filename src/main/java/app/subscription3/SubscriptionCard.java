/*
 * Builds a selectable card for one subscription product, showing its price, currency code and
 * period. The card is rebuilt from scratch by rebuildCard each time it attaches and each time
 * setBestValue is called. A click sends the product to the SubscriptionList three parents up. When
 * store Information has both a price and a currency code, the price is shown as a bare number with
 * the code beside it. Otherwise the card falls back to the product's localized price string, or
 * just a plan title.
 */
package app.subscription3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.config.RemoteConfig;
import app.menu.SkinnedButton;
import app.store3.ProductInfo;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class SubscriptionCard extends BindableGroup {
    private final ProductInfo product;
    /**
     * Set by SubscriptionList.selectProduct to true only for the selected card. It drives the
     * skin, the full scale and opacity, and the check mark.
     */
    private boolean bestValue;

    /**
     * These three are filled together by applyPrices and stay null until Information supplies both
     * a currency code and a price. A null value sends rebuildCard to the fallback branch.
     */
    private String currencyCode;
    private String priceText;
    private String monthlyPriceText;

    public SubscriptionCard(float width, float height, ProductInfo product) {
        this.product = product;

        setSize(width, height);
        setOrigin(Align.center);
    }

    private String formatPrice(Double price, NumberFormat numberFormat, Currency currency, String currencyCode) {
        // Formats with the US locale, then strips "$", the currency code, the symbol and any other
        // character that is not a digit, dot or comma. For example, USD 9.99 becomes "$9.99" and
        // then "9.99". The code is shown in its own label.
        return numberFormat.format(price)
                .replace("$", "")
                .replace(currencyCode, "")
                .replace(currency.getSymbol(), "")
                .replaceAll("[^\\d.,]", "");
    }

    private void applyPrices(Information information, boolean monthly) {
        String currencyCode = information.getPriceCurrencyCode();
        Double priceAsDouble = information.getPriceAsDouble();

        // If either value is missing, the fields are left unchanged. On a first build they stay
        // null.
        if (currencyCode == null || priceAsDouble == null)
            return;

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code, and nothing here catches it.
        Currency currency = Currency.getInstance(currencyCode);

        // FLOOR rounding keeps the monthly breakdown from rounding up: 59.99/12 = 4.9991... shows
        // "4.99". The fraction digits follow the currency, so a zero-digit currency prints whole
        // numbers.
        numberFormat.setRoundingMode(RoundingMode.FLOOR);
        numberFormat.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        numberFormat.setMinimumFractionDigits(currency.getDefaultFractionDigits());

        this.currencyCode = currency.getCurrencyCode().toUpperCase();

        priceText = formatPrice(priceAsDouble, numberFormat, currency, this.currencyCode);
        // A monthly product shows the same figure twice. Any other product divides its price by
        // 12.
        monthlyPriceText = monthly ? priceText : formatPrice(priceAsDouble / 12d, numberFormat, currency, this.currencyCode);
    }

    private void rebuildCard() {
        // In scene2d, Group.clear drops the children, actions and listeners. That keeps the click
        // listener added below from piling up across rebuilds.
        clear();

        if (product == null)
            return;

        // Selected cards use skin 20 and the others use skin 21. Unselected cards are also shrunk
        // to 90% and shown at 75% alpha.
        SkinnedButton background = new SkinnedButton(getWidth() - 10, getHeight() - 10, bestValue ? 20 : 21);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        background.setTouchable(Touchable.disabled);
        background.setScale(bestValue ? 1f : .9f);
        background.getColor().a = bestValue ? 1f : .75f;
        // The background has its touch disabled and its listeners removed, so only the card's own
        // ClickListener reacts to input.
        background.clearListeners();

        addActor(background);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button 0 is the primary mouse button or a touch; any other button is ignored.
                if (event.getButton() != 0)
                    return;

                stateBinding.play2("audio/misc/button/click-1");
                // card -> table -> scaled group -> list
                ((SubscriptionList) getParent().getParent().getParent()).selectProduct(product);
            }
        });

        if (bestValue) {
            Image correctImage = new Image(Assets.getRegion("logo/correct", "texture/menu/menu"));
            correctImage.setOrigin(Align.center);
            correctImage.setScale(1.25f);
            correctImage.setPosition(background.getWidth() - 35, background.getHeight() - 35, Align.center);

            background.addActor(correctImage);
        }

        ContextTable priceContainer = new ContextTable();
        priceContainer.align(Align.center);
        priceContainer.setTouchable(Touchable.disabled);
        priceContainer.setSize(background.getWidth() - 30f, background.getHeight() - 40f);
        priceContainer.setPosition(background.getWidth() / 2f, background.getHeight() / 2f + 4f, Align.center);

        background.addActor(priceContainer);

        // Any identifier without "monthly" is treated as yearly and gets the banner and the
        // divide-by-12 breakdown.
        boolean monthly = product.getIdentifier().contains("monthly");

        if (!monthly) {
            // "arb" selects the Arabic banner art; every other language uses the English one.
            String languageSuffix = Localization.getLanguage().equals("arb") ? "arb" : "eng";

            Image bestValueImage = new Image(Assets.getRegion(String.format("store/coins-package-object/best-value-%s", languageSuffix), "texture/menu/menu"));
            bestValueImage.setOrigin(Align.center);
            bestValueImage.setPosition(-15, background.getHeight() - 25f, Align.left);
            bestValueImage.setTouchable(Touchable.disabled);
            bestValueImage.setRotation(5f);
            bestValueImage.setScale(.85f);

            background.addActor(bestValueImage);
        }

        Information information = product.getInformation();

        // With no store Information only the localized plan title is shown, and no price rows are
        // built.
        if (information == null) {
            FitLabel descriptionLabel = new FitLabel(
                    Localization.getText("subscription-" + (monthly ? "monthly" : "yearly")),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE)
            );

            descriptionLabel.setTouchable(Touchable.disabled);
            descriptionLabel.setFontScale(.55f);

            priceContainer.add(descriptionLabel);
            return;
        }

        applyPrices(information, monthly);

        // Each row is half the container height minus 30. For example, a 250 card gives a 240
        // background, a 200 container and 70-high rows.
        float rowHeight = (priceContainer.getHeight() / 2f) - 30f;

        ContextTable totalPriceContainer = new ContextTable();
        totalPriceContainer.align(Align.center);
        totalPriceContainer.setSize(priceContainer.getWidth(), rowHeight);

        priceContainer.add(totalPriceContainer).height(rowHeight).row();

        ContextTable monthlyPriceContainer = new ContextTable();
        monthlyPriceContainer.align(Align.center);
        monthlyPriceContainer.setSize(priceContainer.getWidth(), rowHeight);

        // The breakdown row is added only for a non-monthly product with the remote flag on.
        // Otherwise the equality label is still built into a table that is never shown.
        boolean annualMonthlyBreakdownEnabled = RemoteConfig.getBoolean3("subscription_annual_monthly_breakdown", false);

        if (!monthly && annualMonthlyBreakdownEnabled)
            priceContainer.add(monthlyPriceContainer).height(rowHeight).row();

        // All three fields are set together by applyPrices, so this checks that a price was read.
        // Because the fields are never reset, a later rebuild reuses the earlier values.
        if (currencyCode != null && priceText != null && monthlyPriceText != null) {
            Color labelColor = Color.WHITE;

            FitLabel priceLabel = new FitLabel(priceText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), labelColor));
            priceLabel.setFontScale(.55f);

            totalPriceContainer.add(priceLabel);

            FitLabel currencyLabel = new FitLabel(currencyCode, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.lightGray));
            currencyLabel.setFontScale(.4f);

            totalPriceContainer.add(currencyLabel)
                    .padTop(12f)
                    .spaceLeft(4f);

            FitLabel durationLabel = new FitLabel(
                    "/ " + Localization.getText(monthly ? "month" : "year"),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), labelColor)
            );

            durationLabel.setFontScale(.45f);

            totalPriceContainer.add(durationLabel)
                    .padTop(4f)
                    .spaceLeft(4f);

            if (!monthly) {
                // The argument joins the monthly figure and the code, e.g. "4.99 USD".
                String equalsText = Localization.getText("subscription-equals-monthly", String.format("%s %s", monthlyPriceText, currencyCode));

                FitLabel equalityLabel = new FitLabel(equalsText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
                equalityLabel.setFontScale(.35f);

                monthlyPriceContainer.add(equalityLabel)
                        .padTop(10f)
                        .spaceLeft(5f);
            }
        } else {
            String localizedDescription = String.format("%s / %s", product.getLocalizedPrice(), Localization.getText(monthly ? "month" : "year"));
            FitLabel localizationDescriptionLabel = new FitLabel(localizedDescription, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE));

            localizationDescriptionLabel.setFontScale(.55f);

            // Clearing drops the empty price rows added above, so only the single localized-price
            // line remains.
            priceContainer.clear();
            priceContainer.add(localizationDescriptionLabel);
        }
    }

    @Override
    protected void onContextAttached() {
        rebuildCard();
    }

    public ProductInfo getProduct() {
        return product;
    }

    /**
     * Each call rebuilds the whole card. selectProduct calls this on every card for every
     * selection.
     */
    public void setBestValue(boolean bestValue) {
        this.bestValue = bestValue;
        rebuildCard();
    }
}
