/*
 * Holds a user's profile: identity, currency, progress, cosmetics, stats, counters and badges,
 * with a guest default and a JSON round trip. The no-argument constructor builds a fresh guest;
 * the JsonValue constructor and read fill the fields from the same keys that write emits. Stats
 * objects come from the abstract createStats and createGameStats factories, called during
 * construction before subclass fields exist. Only the JsonValue constructor loads "auth_providers"
 * and "subscription"; write never stores them and read leaves them as they were.
 */
package app.profile2;

import app.game.TierUtils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pocket.profile.solo.GameReward;

import billing.Subscription;

public abstract class UserProfile implements Json.Serializable {

    /**
     * Flag indicating whether or not this account is a guest account.
     */
    protected boolean guest;
    protected String email;
    protected String username;
    protected int id;
    protected int xp;
    protected int rp;
    /**
     * Never negative when changed through setCoins, which clamps at 0; the constructors assign it
     * directly.
     */
    protected int coins;
    protected String avatar;
    protected String avatarInventory;
    /**
     * Three preset slots in a new profile, the first holding the default avatar and the others
     * null.
     */
    protected String[] avatarPresets;
    protected boolean avatarSpecial;
    protected String[] cards;
    protected String cardsEquipped;
    protected String[] backgrounds;
    protected String backgroundsEquipped;
    protected GameStats2 obveTec;
    protected GameStats onlineGameStats;
    protected GameStats2 offlineStats;
    protected CounterMap talsaren;
    protected CounterMap memes;
    protected CounterMap movies;
    protected Badge[] badges;

    /**
     * Defaults to 0 when the JSON key is missing.
     */
    protected int resetRatioCount;
    protected String tier;
    protected Subscription subscription;

    /**
     * Null unless the JsonValue constructor found "auth_providers"; the count and lookup methods
     * treat null as none.
     */
    protected String[] authProviders;

    /**
     * Builds a guest with a random name, 250 coins, no tier, empty stats, counters and badges, and
     * the standard cards and green background; subscription and authProviders stay null.
     */
    public UserProfile() {
        id = 0;
        // generateGuestName runs during construction, so an override sees subclass fields not yet
        // initialized.
        username = generateGuestName();
        email = null;
        guest = true;
        coins = 250;
        xp = 0;
        rp = 0;
        tier = null;
        obveTec = createStats(null);
        offlineStats = createStats(null);
        onlineGameStats = createGameStats(new int[]{});
        resetRatioCount = 0;
        // The first preset slot repeats this same avatar string.
        avatar = "d1j3e1x-138961665g1x336860415i1a1x-1c1b1x-1";
        avatarInventory = "b1x-1d2d1e1x-138961665i1a1x-1g1x336860415c1g3x336860415j3b3x1865245951y-174009601";
        avatarPresets = new String[]{"d1j3e1x-138961665g1x336860415i1a1x-1c1b1x-1", null, null};
        avatarSpecial = false;
        cards = new String[]{"standard"};
        cardsEquipped = "standard";
        backgrounds = new String[]{"green"};
        backgroundsEquipped = "green";
        talsaren = new CounterMap();
        memes = new CounterMap();
        movies = new CounterMap();
        badges = new Badge[]{};
    }

    /**
     * Keys fetched without a default must exist, and "online_game_stats", "avatar_presets",
     * "cards" and "backgrounds" must be arrays because their values are dereferenced directly; the
     * counter keys must be present too, since CounterMap iterates its argument.
     */
    public UserProfile(JsonValue resource) {
        id = resource.getInt("id");
        username = resource.getString("username");
        email = resource.getString("email", null);
        guest = resource.getBoolean("guest");
        coins = resource.getInt("coins");
        xp = resource.getInt("xp");
        rp = resource.getInt("rp");
        tier = resource.getString("tier", null);
        obveTec = createStats(resource.get("online_stats"));
        offlineStats = createStats(resource.get("offline_stats"));
        onlineGameStats = createGameStats(resource.get("online_game_stats").asIntArray());
        resetRatioCount = resource.getInt("reset_ratio_count", 0);
        avatar = resource.getString("avatar");
        avatarInventory = resource.getString("avatar_inventory");
        avatarPresets = resource.get("avatar_presets").asStringArray();
        avatarSpecial = resource.getBoolean("avatar_special", false);
        cards = resource.get("cards").asStringArray();
        cardsEquipped = resource.getString("cards_equipped", "standard");
        backgrounds = resource.get("backgrounds").asStringArray();
        backgroundsEquipped = resource.getString("backgrounds_equipped", "green");
        talsaren = new CounterMap(resource.get("talsaren"));
        memes = new CounterMap(resource.get("memes"));
        movies = new CounterMap(resource.get("movies"));
        badges = createBadges(resource.get("badges"));
        // Both stay null when their keys are absent.
        authProviders = resource.has("auth_providers") ? resource.get("auth_providers").asStringArray() : null;
        subscription = resource.has("subscription") ? new Subscription(resource.get("subscription")) : null;
    }

    public int getRp() {
        return rp;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public CounterMap getTalsaren() {
        return talsaren;
    }

    public String getTier() {
        return tier;
    }

    public int getXp() {
        return xp;
    }

    public int getAuthProviderCount() {
        return authProviders == null ? 0 : authProviders.length;
    }

    /**
     * False for a null key or no providers; otherwise an exact, case-sensitive match against each
     * stored provider.
     */
    public boolean hasAuthProvider(String key) {
        if(key == null || authProviders == null) {
            return false;
        }

        for(String provider : authProviders) {
            if(key.equals(provider)) {
                return true;
            }
        }

        return false;
    }

    public boolean isAvatarSpecial() {
        return avatarSpecial;
    }

    public boolean isGuest() {
        return this.guest;
    }

    /**
     * Decided by TierUtils from the tier string, which is null when the JSON had none.
     */
    public boolean isPremium() {
        return TierUtils.hasTier(tier);
    }

    protected abstract GameStats createGameStats(int[] values);

    protected abstract GameStats2 createStats(JsonValue statsResource);

    /**
     * A null resource yields an empty array; otherwise the array is sized from resource.size and
     * filled in JSON order, with no sorting, unlike PlayerSummary.
     */
    protected Badge[] createBadges(JsonValue resource) {
        if(resource == null) {
            return new Badge[]{};
        }

        Badge[] badges = new Badge[resource.size];
        int i = 0;

        for(JsonValue badgeResource : resource) {
            badges[i++] = new Badge(badgeResource);
        }

        return badges;
    }

    /**
     * Clamps at 0, so setCoins(-5) stores 0.
     */
    public void setCoins(int coins) {
        this.coins = Math.max(coins, 0);
    }

    public void setBackgroundsEquipped(String backgrounds_equipped) {
        this.backgroundsEquipped = backgrounds_equipped;
    }

    public void setCardsEquipped(String cards_equipped) {
        this.cardsEquipped = cards_equipped;
    }

    /**
     * Adds the reward's xp here and passes the whole reward to offlineStats; rp and coins are left
     * unchanged.
     */
    protected void applyReward(GameReward reward) {
        xp += reward.xp;
        offlineStats.applyReward(reward);
    }

    /**
     * Returns "Guest-" followed by six symbols, since the loop runs for o from 0 to 5, each picked
     * with MathUtils.random from a 29-symbol alphabet; both bounds are inclusive, so every symbol
     * can appear.
     */
    protected String generateGuestName() {
        char[] letters = "ABCDEFGHJLMNPRSTUVWYZ23456789".toCharArray();
        StringBuilder builder = new StringBuilder("Guest-");

        for(int o = 0; o <= 5; o++) {
            builder.append(letters[MathUtils.random(0, letters.length - 1)]);
        }

        return builder.toString();
    }

    public abstract int getLevel();

    public int getResetRatioCount() {
        return resetRatioCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarInventory() {
        return avatarInventory;
    }

    public String[] getAvatarPresets() {
        return avatarPresets;
    }

    public String[] getBackgrounds() {
        return backgrounds;
    }

    /**
     * Returns the internal array, as do the other array and counter getters, so changes made by
     * callers reach this profile.
     */
    public Badge[] getBadges() {
        return badges;
    }

    public String[] getCards() {
        return cards;
    }

    public int getCoins() {
        return this.coins;
    }

    public String getEmail() {
        return email;
    }

    public String getBackgroundsEquipped() {
        return backgroundsEquipped;
    }

    public String getCardsEquipped() {
        return cardsEquipped;
    }

    public GameStats getGameStats() {
        return onlineGameStats;
    }

    public int getId() {
        return id;
    }

    public CounterMap getMemes() {
        return memes;
    }

    public CounterMap getMovies() {
        return movies;
    }

    public String getUsername() {
        return username;
    }

    public GameStats2 getOfflineStats() {
        return offlineStats;
    }

    public GameStats2 getObveTec() {
        return obveTec;
    }

    /**
     * Writes the same keys read consumes; "online_game_stats" is stored as the plain int array
     * from getValues, which read passes back to createGameStats.
     */
    @Override
    public void write(Json json) {
        json.writeValue("id", id);
        json.writeValue("username", username);
        json.writeValue("email", email);
        json.writeValue("guest", guest);
        json.writeValue("coins", coins);
        json.writeValue("xp", xp);
        json.writeValue("rp", rp);
        json.writeValue("tier", tier);
        json.writeValue("online_stats", obveTec);
        json.writeValue("online_game_stats", onlineGameStats.getValues());
        json.writeValue("offline_stats", offlineStats);
        json.writeValue("reset_ratio_count", resetRatioCount);
        json.writeValue("avatar", avatar);
        json.writeValue("avatar_inventory", avatarInventory);
        json.writeValue("avatar_presets", avatarPresets);
        // Written only when true, since read defaults the key to false.
        if(avatarSpecial) json.writeValue("avatar_special", true);
        json.writeValue("cards", cards);
        json.writeValue("cards_equipped", cardsEquipped);
        json.writeValue("backgrounds", backgrounds);
        json.writeValue("backgrounds_equipped", backgroundsEquipped);
        json.writeValue("talsaren", talsaren);
        json.writeValue("memes", memes);
        json.writeValue("movies", movies);
        json.writeValue("badges", badges);
    }

    /**
     * Rebuilds every field except authProviders and subscription, which keep their current values,
     * replacing stats and counters with new objects rather than updating them.
     */
    @Override
    public void read(Json json, JsonValue resource) {
        id = resource.getInt("id");
        username = resource.getString("username");
        email = resource.getString("email", null);
        guest = resource.getBoolean("guest");
        coins = resource.getInt("coins");
        xp = resource.getInt("xp");
        rp = resource.getInt("rp");
        tier = resource.getString("tier", null);
        obveTec = createStats(resource.get("online_stats"));
        onlineGameStats = createGameStats(resource.get("online_game_stats").asIntArray());
        offlineStats = createStats(resource.get("offline_stats"));
        resetRatioCount = resource.getInt("reset_ratio_count", 0);
        avatar = resource.getString("avatar");
        avatarInventory = resource.getString("avatar_inventory");
        avatarPresets = resource.get("avatar_presets").asStringArray();
        avatarSpecial = resource.getBoolean("avatar_special", false);
        cards = resource.get("cards").asStringArray();
        cardsEquipped = resource.getString("cards_equipped", "standard");
        backgrounds = resource.get("backgrounds").asStringArray();
        backgroundsEquipped = resource.getString("backgrounds_equipped", "green");
        talsaren = new CounterMap(resource.get("talsaren"));
        memes = new CounterMap(resource.get("memes"));
        movies = new CounterMap(resource.get("movies"));
        badges = createBadges(resource.get("badges"));
    }

}
