/*
 * Holds one store product's identifier, its gdx-pay Information (possibly null) and a trial flag,
 * and derives display values from them. Because it extends BasePreferences, callers can attach
 * extra key-value data, as the purchase manager does with cash amounts and badges.
 */
package app.store3;

import app.prefs2.BasePreferences;
import com.badlogic.gdx.pay.FreeTrialPeriod;
import com.badlogic.gdx.pay.Information;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * A store product: its identifier, the gdx-pay information for it and whether it is
 * offered as a trial subscription.
 */
public class ProductInfo extends BasePreferences {

    private final boolean trial;
    private final Information information;
    private final String identifier;


    public ProductInfo(String identifier, Information information, boolean trial) {
        this.identifier = identifier;
        this.information = information;
        this.trial = trial;
    }


    public String getIdentifier() {
        return identifier;
    }


    public Information getInformation() {
        return information;
    }


    /**
     * Returns "-" when no information or local pricing is known, and the store's own pricing
     * string when the currency code or numeric price is missing. Otherwise it formats with US
     * currency rules, rounds down to the currency's default fraction digits, strips the code and
     * every character except digits, dots and commas, then appends the code: 4.999 in USD becomes
     * "$4.99", then "4.99", then "4.99 USD".
     */
    public String getLocalizedPrice() {
        if (information == null || information.getLocalPricing() == null) {
            return "-";
        } else {
            String currencyCode = information.getPriceCurrencyCode();
            Double price = information.getPriceAsDouble();

            if (currencyCode == null || price == null) {
                return information.getLocalPricing();
            } else {
                final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                final Currency currency = Currency.getInstance(currencyCode);

                format.setRoundingMode(RoundingMode.FLOOR);
                format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
                format.setMinimumFractionDigits(currency.getDefaultFractionDigits());

                currencyCode = currency.getCurrencyCode().toUpperCase();
                return format.format(price)
                        .replace(currencyCode, "")
                        .replaceAll("[^\\d.,]", "") + " " + currencyCode;
            }
        }
    }


    /**
     * Converts the free trial period to approximate days at 7 per week, 30 per month and 365 per
     * year, so two weeks gives 14. Returns 0 when the product is not a trial, has no information
     * or period, or has an unlisted unit.
     */
    public int getTrialDays() {
        if (trial && information != null) {
            final FreeTrialPeriod period = information.getFreeTrialPeriod();

            if (period == null) {
                return 0;
            } else {
                switch (period.getUnit()) {
                    case DAY:
                        return period.getNumberOfUnits();
                    case WEEK:
                        return period.getNumberOfUnits() * 7;
                    case MONTH:
                        return period.getNumberOfUnits() * 30;
                    case YEAR:
                        return period.getNumberOfUnits() * 365;
                    default:
                        return 0;
                }
            }
        }

        return 0;
    }


    public boolean isTrial() {
        return trial;
    }
}
