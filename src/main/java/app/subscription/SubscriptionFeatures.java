package app.subscription;

import app.core.GameBase;
import app.prefs2.BasePreferences;

/**
 * Utility class for handling subscription features
 */
public final class SubscriptionFeatures {

    /**
     * Gets the features included in each subscription tier
     *
     * @param tier The subscription tier
     * @return Array of feature keys in that tier
     */
    public static String[] featuresOf(String tier) {
        // Known tiers are "silver" and "golden"; any other tier gives an empty array. A null tier
        // throws NullPointerException from the switch. Golden has every silver key except the
        // silver frame, which the golden frame replaces.
        return switch (tier) {
            // A new array is returned on every call, so callers may change it.
            case "silver" -> new String[]{
                    "no-ads",
                    "extra-coins",
                    "extra-xp",
                    "extra-rp-2",
                    "avatar-frame-silver"
            };
            case "golden" -> new String[]{
                    "no-ads",
                    "extra-coins",
                    "extra-xp",
                    "extra-rp-2",
                    "extra-rp-3",
                    "avatar-frame-golden",
                    "special-content",
                    "kick-player",
                    "free-championships",

                    "cards-history",
                    "reset-chart",
                    "remove-password",
                    "appear-offline"
            };
            default -> new String[]{};
        };
    }

    /**
     * Checks if a feature key is for an avatar frame
     */
    public static boolean isAvatarFrame(String featureKey) {
        if (featureKey == null) return false;

        return featureKey.equals("avatar-frame-silver") || featureKey.equals("avatar-frame-golden");
    }

    /**
     * Checks if a feature key is for special content
     */
    public static boolean isSpecialContent(String featureKey) {
        if (featureKey == null) return false;
        return featureKey.equals("special-content");
    }

    /**
     * Logs when a user shows interest in a feature
     */
    public static void logFeatureInterest(String featureKey, GameBase game) {
        // Null arguments are ignored silently and no event is logged.
        if (featureKey == null || game == null) return;

        BasePreferences params = new BasePreferences();
        params.putString("feature", featureKey);
        // Both log methods send the key under "feature"; only the event name tells interest from
        // use.
        game.getAnalytics().logEvent("subscription_feature_interest", params);
    }

    /**
     * Logs when a user uses a feature
     */
    public static void logFeatureUse(String featureKey, GameBase game) {
        if (featureKey == null || game == null) return;

        BasePreferences params = new BasePreferences();
        params.putString("feature", featureKey);
        game.getAnalytics().logEvent("subscription_feature_use", params);
    }
}
