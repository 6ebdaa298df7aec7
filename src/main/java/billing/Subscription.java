package billing;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

import app.util2.DateFormatter;

/**
 * The subscription the server reports in the profile's "subscription" object. Read-only: it only
 * describes the state for display and links; the tier that unlocks features comes from the profile.
 *
 * Keys: "expires_at" (seconds, end of the paid period), "cancelled" (renewal turned off),
 * "manage_url" (the store page where the player manages or cancels it) and "trial_eligible".
 */
public class Subscription {
    private static final String DATE_PATTERN = "d MMMM yyyy";

    private final long expiresAt;
    private final boolean cancelled;
    private final String manageUrl;
    private final boolean trialEligible;

    public Subscription(JsonValue data) {
        // Stored in milliseconds: 1700 becomes 1700000. A missing value is 0, which counts as
        // expired.
        expiresAt = data.getLong("expires_at", 0L) * 1000L;
        cancelled = data.getBoolean("cancelled", false);
        manageUrl = data.getString("manage_url", null);
        trialEligible = data.getBoolean("trial_eligible", false);
    }

    public boolean isExpired() {
        return expiresAt <= TimeUtils.millis();
    }

    /**
     * Active until the end of the paid period, whether or not renewal was cancelled.
     */
    public boolean isActive() {
        return !isExpired();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * A running subscription that was not cancelled renews at the end of its period.
     */
    public boolean hasRenewalDate() {
        return !cancelled && !isExpired();
    }

    public String getRenewalDate() {
        return DateFormatter.formatDate(expiresAt, DATE_PATTERN);
    }

    public String getEndDate() {
        return DateFormatter.formatDate(expiresAt, DATE_PATTERN);
    }

    public boolean isTrialEligible() {
        return trialEligible;
    }

    public String getManageUrl() {
        return manageUrl;
    }

    /**
     * The store link of the subscription (the manage page): callers check it for the store's
     * domain, e.g. "apple.com" for one bought on iOS.
     */
    public String getUrl() {
        return manageUrl;
    }

    /**
     * The link shown under the features list to cancel the subscription: the manage page.
     */
    public String getPurchaseInfo() {
        return manageUrl;
    }
}
