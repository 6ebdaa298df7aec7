/*
 * Holds one promotional entry parsed from JSON and decides whether a given user should see it. The
 * constructor reads each field with a default. When text is a per-language object, it registers
 * those strings with LanguageManager and keeps an @-prefixed key that getText later resolves
 * through Localization. isVisibleTo hides an entry whose version is below the current variant,
 * whose non-zero start is still ahead or whose non-zero end has passed, and otherwise checks the
 * audience.
 */
package app.promo;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

import app.profile2.UserProfile;

import app.language.LanguageManager;

import app.game.TierUtils;

import app.core.GameBase;

import app.text.Localization;

public class PromoItem {

    private final String id;                            // Id
    /**
     * Read with no default, so an entry without texture makes the constructor throw; any {lang} in
     * it is replaced in getTexture.
     */
    private final String texture;                       // Texture
    private final String text;                          // Text (optional)
    private final String url;                           // URL (optional)
    /**
     * null, empty or "any" matches every user; other values are checked in matchesAudience.
     */
    private final String audience;                      // User audience (optional)
    private final float duration;                       // Duration
    private final int sort;                             // Sort order
    /**
     * Defaults to the current variant, so an entry with no version passes the version check.
     */
    private final int version;                          // Version
    /**
     * Milliseconds: the JSON holds seconds, multiplied by 1000 in the constructor; 0 means no
     * start bound.
     */
    private final long activeFrom;                      // Date from when the item will be active
    /**
     * Same units as activeFrom; 0 means no end, and the entry is hidden from the instant this time
     * is reached.
     */
    private final long activeUntil;                     // Date until which the item is active

    public PromoItem(JsonValue jsonValue) {
        this.id = jsonValue.getString("id", null);
        this.texture = jsonValue.getString("texture");

        JsonValue textValue = jsonValue.get("text");
        if (textValue != null && textValue.isObject())
            LanguageManager.addStrings(textValue, "promo-" + jsonValue.getInt("sort", 0) + "-" + this.texture + "-");

        // With that example, text becomes @promo-3-sale-text; a plain string is kept as it is.
        this.text = textValue != null && textValue.isObject() ? "@promo-" + jsonValue.getInt("sort", 0) + "-" + this.texture + "-text" : jsonValue.getString("text", null);
        this.url = jsonValue.getString("url", null);
        this.audience = jsonValue.getString("audience", null);
        this.duration = jsonValue.getFloat("duration", 10);
        this.sort = jsonValue.getInt("sort", 0);
        this.version = jsonValue.getInt("version", GameBase.getVariant());
        this.activeFrom = jsonValue.getLong("active_from", 0) * 1000L;
        this.activeUntil = jsonValue.getLong("active_until", 0) * 1000L;
    }

    /**
     * Checks if the promo matches filter provided
     * @param profile User profile
     * @return True if promo is to be displayed
     */
    private boolean matchesAudience(UserProfile profile) {
        // A value not listed below matches no one; for example, "golden" for a silver user fails
        // every test and falls through to false.
        if (this.audience != null && !this.audience.isEmpty() && !this.audience.equals("any")) {
            if (this.audience.equals("non-subscribers") && !TierUtils.hasTier(profile.getTier())) return true;
            if (this.audience.equals("subscribers") && TierUtils.hasTier(profile.getTier())) return true;
            if (this.audience.equals("silver") && TierUtils.isSilver(profile.getTier())) return true;
            if (this.audience.equals("golden") && TierUtils.isGolden(profile.getTier())) return true;
            if (this.audience.equals("guests") && profile.isGuest()) return true;
            if (this.audience.equals("users") && !profile.isGuest()) return true;
        } else
            return true; // Empty or any

        return false;
    }

    public float getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        // replace removes every @, not only the leading one, before the lookup.
        return this.text != null && this.text.startsWith("@") ?
                Localization.getText(text.replace("@", "")) : this.text;
    }

    public String getTexture() {
        // The current language is substituted on each call, so after a language change the same
        // item gives a different path.
        return texture.replace("{lang}", Localization.getLanguage());
    }

    public String getUrl() {
        return url;
    }

    /**
     * Checks if promo is visible for specific user
     * @param profile User profile
     * @return True if is visible
     */
    public boolean isVisibleTo(UserProfile profile) {
        // Check version
        if (this.version < GameBase.getVariant())
            return false;
        // Check active date
        if (this.activeFrom > 0 && this.activeFrom > TimeUtils.millis()
            || this.activeUntil > 0 && this.activeUntil <= TimeUtils.millis())
                return false;
        // Check audience
        return this.audience == null || this.audience.isEmpty() || this.matchesAudience(profile);
    }
}
