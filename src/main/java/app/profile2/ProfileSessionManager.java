/*
 * Client-side session layer for a game account: it holds the current profile, an auth token, local
 * preferences and an HTTP client, and wraps each server endpoint in a method that reports through
 * a VoidCallback or ResultCallback. Startup goes through loadProfile, which either refreshes a
 * saved token's profile or registers a guest, and keeps retrying until profileReady is set. Login
 * and register replies replace the token and the profile. Many profile-changing calls end with
 * refreshProfile, which saves the profile to preferences and fires profile_load. Pending rewards,
 * favourites, filters and alert state persist in preferences between requests.
 */
package app.profile2;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.melbeno.pocket.menu.store.cart.payload.CartPayloadBuilder;
import com.melbeno.pocket.profile.exception.DuplicateUserSessionException;
import com.melbeno.pocket.profile.exception.InvalidLoginCredentialsException;
import com.melbeno.pocket.profile.exception.InvalidTransactionException;
import com.melbeno.pocket.profile.exception.MelteLioNoGameFoundException;
import com.melbeno.pocket.profile.exception.ReasonedException;
import com.melbeno.pocket.profile.exception.UpdateRequiredException;
import com.melbeno.pocket.profile.exception.UsernameExistException;
import com.melbeno.pocket.profile.exception.UsernameInvalidException;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;
import com.melbeno.pocket.profile.solo.GameReward;

import app.core.GameBase;
import app.core.Updatable;
import app.callback.ResultCallback;
import app.callback.VoidCallback;
import app.http.JsonResponseHandler;
import app.http.HttpResponseHandler;
import app.http2.HttpClient;
import app.auth.TokenStore;
import app.auth.AuthInterceptor;
import app.social.SocialState;
import app.social.SessionUpdater;
import app.reward.RewardCache;
import cache.ExpiringCache;
import logging.Log2;
import app.config.RemoteConfig;
import app.game.PlayerStatus;
import app.game.TierUtils;
import avatar2.AvatarEditor;
import app.cart.ShoppingCart;
import app.filters.FilterState;
import app.challenge.ChallengeList;
import championship.ChampionshipInfo;
import championship.ChampionshipOverview;
import championship.UserStanding;
import app.chat.model.ChatUserStat;
import app.chat.model.ChatMessage;
import app.game2.GameSummary;
import social.Friend;
import social.FriendRequest;
import social.FriendRequests;
import app.room.RoomInfo;
import app.room.RoomListing;
import app.room.Announcement;
import app.room.ServerInfo;
import app.room.FriendInfo;
import app.leaderboard2.Leaderboard;
import app.leaderboard2.Tournament;
import app.leaderboard2.WinnerStatus;
import app.boost.BoostState;
import ads.TimedReward;
import ads.AdStatusHeaderProvider;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.prefs2.BasePreferences;
import app.net.modifiers.VersionHeaderModifier;
import app.net.modifiers.PlatformHeaderModifier;
import websocket2.WebSocketRequestHeaders;
import assets.AssetsVersionHeader;
import device.DeviceHeader;
import device.ManufacturerHeader;
import app.push.PushTokenHeaderInterceptor;
import app.language.LanguageHeaderFilter;
import http.headers.TimeZoneHeaderInjector;
import net.jalvovia.HttpRequest;
import events.EventHub;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ProfileSessionManager extends EventHub implements Updatable {

    /**
     * Polling intervals in milliseconds. They are static, so all instances share them, and
     * parseTimeouts overwrites them from each successful multiplayer session update. 3000 and
     * 15000 are the values it falls back to.
     */
    public static long initialPollMs    = 3000L;
    public static long idlePollMs       = 15000L;

    /**
     * Objects ticked by update(). The constructor adds progressTracker and sessionSync, and
     * addListener appends more.
     */
    protected final Array<Updatable> listeners          = new Array<>();
    /**
     * Server messages; loadMessages fills the list once, markMessageRead removes entries one at a
     * time, and resetSession empties it.
     */
    protected final Array<Message> messages             = new Array<>();
    /**
     * Ids from the last friend list received. requestFriendList rebuilds the set and removeFriend
     * drops single ids, so isFriend answers from this local copy and not from the server.
     */
    protected final IntSet friendIds                    = new IntSet();
    /**
     * In-memory cache holding the favourite sets and the weekly overview; resetSession empties it.
     */
    protected final ExpiringCache cache                 = new ExpiringCache();

    protected final GameBase game;
    protected final RewardCache progressTracker;
    /**
     * Backing store for the saved profile, pending reward, alert state, favourites, filters and
     * expiry times. The constructor takes it from game.getAudio().
     */
    protected final Preferences preferences;
    protected final TokenStore authStore;
    protected final HttpClient httpClient;

    /**
     * Current player profile, set by loadProfile, the login and register handlers and both profile
     * loads. updateSession, equipBackground, equipCard and buildStatusSnapshot read it without a
     * null check, so loadProfile must have run before them.
     */
    protected UserProfile profile;
    protected AvatarEditor playerSummary;

    protected ShoppingCart cart;
    /**
     * Last social payload from updateSession, stored together with its Content-MD5 value so that
     * an unchanged reply can be detected.
     */
    protected SocialState cachedPayload;
    protected SessionUpdater sessionSync;

    protected TimedReward rewardedAd;

    /**
     * Loaded lazily by getSessionAlert and written to the session_alert preference by
     * saveSessionAlert.
     */
    protected MultiplayerSessionAlertState sessionAlert;
    /**
     * Time in milliseconds of the last saveProfile call.
     */
    protected long profileLoadedAt;

    /**
     * When true, loadProfileDetails adds manage=true to the profile request.
     */
    protected boolean manageMode;
    /**
     * Set when startup, guest registration, login or registration succeeds, and cleared by
     * resetSession. The startup retry timer stops retrying once it is true.
     */
    protected boolean profileReady;
    protected boolean xtab;

    /**
     * Value of the WS-Address header from the latest successful session update; null before the
     * first one.
     */
    protected String wsAddress;

    /**
     * With isTest the given url is replaced by a fixed local server. The objects that interceptors
     * wrap are created first, sessionSync for WebSocketRequestHeaders and authStore for
     * AuthInterceptor, so they exist when they are passed in.
     */
    public ProfileSessionManager(GameBase game, boolean isTest, String url) {
        this.game = game;

        progressTracker = new RewardCache(game, this);
        listeners.add(progressTracker);

        preferences = game.getAudio();
        authStore = new TokenStore(preferences);

        sessionSync = new SessionUpdater(game, this);
        listeners.add(sessionSync);

        httpClient = new HttpClient(isTest
                 ? "http://localhost:18306"
                : url
        );
        httpClient.setAsync(true);
        httpClient.addInterceptor(new VersionHeaderModifier(Integer.toString(GameBase.getVariant())));
        httpClient.addInterceptor(new WebSocketRequestHeaders(sessionSync));
        httpClient.addInterceptor(new AssetsVersionHeader(game));
        // AuthInterceptor is given the same authStore that login, register, password changes and
        // resetSession write to.
        httpClient.addInterceptor(new AuthInterceptor(authStore));
        httpClient.addInterceptor(new DeviceHeader(game));
        httpClient.addInterceptor(new ManufacturerHeader(game));
        httpClient.addInterceptor(new PushTokenHeaderInterceptor(game));
        httpClient.addInterceptor(new PlatformHeaderModifier());
        httpClient.addInterceptor(new LanguageHeaderFilter());
        httpClient.addInterceptor(new AdStatusHeaderProvider(game));
        httpClient.addInterceptor(new TimeZoneHeaderInjector());
    }

    public boolean isXtab() {
        return xtab;
    }

    /* --- Public, Local Getters & Setters --- */
    public UserProfile getProfile() {
        return profile;
    }

    public RewardCache getProgressTracker() {
        return progressTracker;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    /**
     * Returns the cached alert state if there is one. Otherwise it parses the session_alert
     * preference. A missing preference and a parse failure both give a fresh
     * MultiplayerSessionAlertState. The result is kept, so later calls reuse the same object until
     * clearSessionAlert replaces it.
     */
    public MultiplayerSessionAlertState getSessionAlert() {
        try {
            if (sessionAlert != null) {
                return sessionAlert;
            }
            String str = preferences.getString("session_alert", null);
            sessionAlert = str == null ? new MultiplayerSessionAlertState() : new Json().fromJson(MultiplayerSessionAlertState.class, str);
            return sessionAlert;
        } catch (Exception e) {
            sessionAlert = new MultiplayerSessionAlertState();
            return sessionAlert;
        }
    }

    /**
     * Null when no messages are loaded; otherwise the first message in the order the server
     * returned them, until markMessageRead removes it.
     */
    public Message getFirstMessage() {
        return messages.isEmpty() ? null : messages.first();
    }

    @SuppressWarnings("unchecked")
    public HashSet<String> getFavouriteIds(String key) {
        try {
            String k = "item_favourite_" + key;
            HashSet<String> ss = (HashSet<String>) cache.get(k);
            if (ss != null) {
                return ss;
            }
            String str = preferences.getString(k);
            String[] arr = str != null ? new Json().fromJson(String[].class, str) : null;
            ss = new HashSet<>();
            if (arr != null) {
                for (String a : arr) {
                    if (a != null) {
                        ss.add(a);
                    }
                }
            }
            cache.put(k, ss, -1);
            return ss;
        } catch (Throwable t) {
            Log2.exception(t);
        }
        return new HashSet<>();
    }

    /**
     * Reuses the current cart while it has not expired, renewing its expiry on every access. An
     * expired or missing cart is replaced by an empty one, so its items are dropped.
     */
    public ShoppingCart getCart() {
        if (cart != null && !cart.isExpired()) {
            cart.resetExpiry();
            return cart;
        }
        return cart = new ShoppingCart();
    }

    public SocialState getCachedPayload() {
        return cachedPayload;
    }

    public SessionUpdater getSessionSync() {
        return sessionSync;
    }

    public String getWsAddress() {
        return wsAddress;
    }

    public TimedReward getRewardedAd() {
        return rewardedAd;
    }

    public void clearRewardedAd() {
        rewardedAd = null;
    }

    /**
     * Loads server messages once. A non-empty list means they are already loaded, so the call
     * returns without a request.
     */
    public void loadMessages() {
        if (!messages.isEmpty()) {
            return;
        }
        httpClient.get("/message/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                // Checked again because two calls made before the first reply arrives both send a
                // request; without this check the second reply would add every message a second
                // time.
                if (!messages.isEmpty()) {
                    return;
                }
                for (JsonValue message : json) {
                    messages.add(new Message(message));
                }
                // After loading, only a MainMenu screen with a current page is asked to check its
                // pending screen; any other screen is left alone.
                Screen screen = game.getScreen();
                if (!(screen instanceof MainMenu)) {
                    return;
                }
                MainMenu menu = (MainMenu)screen;
                MenuPage page = menu.getCurrentScreen();
                if (page == null) {
                    return;
                }
                page.checkPendingScreen();
            }
        });
    }

    public void addListener(Updatable updatable) {
        this.listeners.add(updatable);
    }

    /**
     * Drops everything tied to the current account: token, cache, profileReady, rewarded ad,
     * streak, messages, friends, cart, avatar editor, social payload, session state, the
     * hidden-session flag, alert state and the pending reward. With reload true it then runs
     * loadProfile, which now finds no token and registers a new guest.
     */
    protected void resetSession(boolean reload) {
        authStore.clearToken();
        cache.clear();
        profileReady = false;
        rewardedAd = null;
        progressTracker.clearStreak();
        messages.clear();
        friendIds.clear();
        cart = null;
        playerSummary = null;
        cachedPayload = null;
        sessionSync.reset();
        preferences.remove("multiplayer_session_hidden");
        clearSessionAlert();
        clearRewardPrefs();
        if (reload) {
            reloadProfile();
        }
    }

    /* --- Profile --- */
    public void loadProfile(final VoidCallback callback) {
        // The saved profile, or whatever the subclass's parseProfile(null) builds, is installed at
        // once, so getProfile returns something before any reply arrives.
        profile = loadProfileFromPrefs();

        if (profile == null) {
            profile = parseProfile(null);
        }

        // Analytics get the id of this local profile now; saveProfile updates it again when a
        // server profile replaces it.
        game.getAnalytics().setUserId(profile.getId());

        // With a stored token the saved session is refreshed through /home/stats, including the
        // profile. Without a token the local profile is forced to be a guest profile, saved, and a
        // guest account is registered.
        if (authStore.hasToken()) {
            loadHomeStats(wrapSessionCallback(callback), true);
        } else {
            // A non-guest profile with no token cannot be refreshed, so it is replaced by the
            // default from parseProfile(null) before guest registration.
            if (!profile.isGuest()) {
                profile = parseProfile(null);
            }
            saveProfile();
            registerGuest(wrapSessionCallback(callback));
        }
    }

    /**
     * Wraps a startup callback. Success marks profileReady. Failure reports to the caller and
     * schedules loadProfile(null) again after the remote
     * profile_session_initialize_retry_interval, which defaults to 10 seconds. The retry also uses
     * this wrapper, so each failed attempt schedules the next one until an attempt succeeds or
     * something else sets profileReady.
     */
    private VoidCallback wrapSessionCallback(final VoidCallback callback) {
        return new VoidCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Skipped when a login or registration finished while the timer was
                        // waiting.
                        if (!profileReady) {
                            loadProfile(null);
                        }
                    }
                }, RemoteConfig.getFloat2("profile_session_initialize_retry_interval", 10.0F));
            }

            @Override
            public void onSuccess() {
                profileReady = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    public void reloadProfile() {
        loadProfile(null);
    }

    public boolean isProfileReady() {
        return profileReady;
    }

    public long getProfileLoadedAt() {
        return profileLoadedAt;
    }

    public ExpiringCache getCache() {
        return cache;
    }

    /**
     * Reuses the avatar editor while its timer has not expired, calling clearTimer on each reuse.
     * Otherwise it builds a new one from the current profile.
     */
    public AvatarEditor getPlayerSummary() {
        if (playerSummary != null && !playerSummary.isTimerExpired()) {
            playerSummary.clearTimer();
            return playerSummary;
        }
        return playerSummary = new AvatarEditor(profile);
    }

    /**
     * Fetches /home/stats, and asks for the profile as well when keyLoad is true. Every successful
     * reply is stored in progressTracker. A reply that contains a profile replaces it, saves it
     * and announces it through profile_load. A reply without one fires home_load.
     */
    public void loadHomeStats(final VoidCallback callback, final boolean keyLoad) {
        httpClient.get("/home/stats" + (keyLoad ? "?profile=true" : ""), new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                progressTracker.storeResponse(json);
                if (json.has("profile")) {
                    profile = parseProfile(json.get("profile"));
                    saveProfile();
                    // The profile is parsed and saved before the event carries it, so listeners of
                    // profile_load see the new data through both the event and getProfile.
                    event.putObject("profile", profile);
                    fire("profile_load");
                } else {
                    fire("home_load");
                }
                // The XTAB header is stored as a flag read by isXtab; a Message header of "true"
                // triggers loadMessages.
                xtab = "true".equals(getHeader("XTAB"));
                if ("true".equals(getHeader("Message"))) {
                    loadMessages();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                // A 401 means the stored token was rejected. The session is wiped and guest
                // registration starts, and the caller receives InvalidLoginCredentialsException;
                // other codes give a plain exception.
                if (code == 401) {
                    resetSession(true);
                }
                if (callback != null) {
                    callback.onFailure(code == 401 ? new InvalidLoginCredentialsException() : new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Fetches the full profile. A timeout of 0 keeps the client's default. The reward collected by
     * addReward, if any, is sent as the OGRD header and is removed from preferences only after a
     * successful reply, so after a failed request it is sent again with the next load. WSR adds a
     * WSR header.
     */
    public void loadProfileDetails(final VoidCallback callback, int timeout, boolean WSR) {
        HttpRequest request = new HttpRequest();
        if (timeout != 0) {
            request.setTimeout(timeout);
        }
        GameReward reward = loadRewardFromPrefs();
        if (reward != null) {
            request.setHeader("OGRD", reward.toBase64String());
        }
        if (WSR) {
            request.setHeader("WSR", "true");
        }
        httpClient.get("/user/profile" + (manageMode ? "?manage=true" : ""), request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                profile = parseProfile(json);
                saveProfile();
                // The pending reward is cleared here because this successful request carried it.
                clearRewardPrefs();
                event.putObject("profile", profile);
                fire("profile_load");
                xtab = "true".equals(getHeader("XTAB"));
                if ("true".equals(getHeader("Message"))) {
                    loadMessages();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (code == 401) {
                    resetSession(true);
                }
                if (callback != null) {
                    callback.onFailure(code == 401 ? new InvalidLoginCredentialsException() : new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Reloads the profile with the default timeout and no WSR header. Many methods that change
     * account state end with this call, so their callback runs after the new profile is in place.
     */
    public void refreshProfile(VoidCallback callback) {
        refreshProfileAfter(callback, 0);
    }

    public void refreshProfileAfter(final VoidCallback callback, int timeout) {
        loadProfileDetails(callback, timeout, false);
    }

    /**
     * Answers from friendIds, so the answer is current only after requestFriendList has succeeded.
     */
    public boolean isFriend(int id) {
        return friendIds.contains(id);
    }

    public String getAuthToken() {
        return authStore.getToken();
    }

    /**
     * The login requests share a 10 second timeout and a JSON body, and both finish in
     * loginCallback, which resets the session before installing the returned token and profile.
     */
    public void loginWithProvider(String provider, String token, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("provider", provider);
        request.putString("token", token);
        httpClient.post("/user/login", request, loginCallback(callback));
    }

    public void loginWithPassword(String username, String password, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("username", username);
        request.putString("password", password);
        httpClient.post("/user/login", request, loginCallback(callback));
    }

    /**
     * Provider registration sends the chosen username as well. The reply goes to registerCallback,
     * which maps username_invalid and username_exist to their own exceptions.
     */
    public void registerWithProvider(String provider, String token, String username, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("username", username);
        request.putString("provider", provider);
        request.putString("token", token);
        httpClient.post("/user/register", request, registerCallback(callback));
    }

    /**
     * Posts without a body. It is used at startup when there is no token, and by logout.
     */
    private void registerGuest(final VoidCallback callback) {
        httpClient.post("/user/register/guest", registerCallback(callback));
    }

    /**
     * The email field is sent only when it is non-null and non-empty.
     */
    public void registerWithPassword(String username, String password, String email, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("username", username);
        request.putString("password", password);
        if (email != null && !email.isEmpty()) {
            request.putString("email", email);
        }
        httpClient.post("/user/register", request, registerCallback(callback));
    }

    /**
     * Before passing the list on, saves the earlier of its daily and other expiry times under
     * challenges_expiry_time; for example, 1000 and 800 store 800.
     */
    public void requestChallenges(final ResultCallback<ChallengeList> callback) {
        httpClient.get("/challenge/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                ChallengeList challengeList = new ChallengeList(json);
                preferences.putLong("challenges_expiry_time", Math.min(challengeList.getDailyExpiry(), challengeList.getOtherExpiry()));
                callback.onSuccess(challengeList);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * No handler is passed, so the outcome of the post is never reported.
     */
    public void submitFeedback(String message) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("message", message);
        httpClient.post("/feedback/submit", request, null);
    }

    /**
     * No handler; the championship id goes out as game.
     */
    public void submitChampionshipFeedback(String id, String feedback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("message", feedback);
        request.putString("game", id);
        httpClient.post("/championship/feedback/submit", request, null);
    }

    /**
     * The body comes from CartPayloadBuilder.build(cart). CartBuyCallback and its listener then
     * refresh the profile, report the purchase and clear the cart.
     */
    public void buyCart(final ShoppingCart cart, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.setUrl(CartPayloadBuilder.build(cart));
        httpClient.post("/shop/cart/buy", request, new CartBuyCallback(this, callback, cart));
    }

    /**
     * Entering and leaving differ only in the path and in the event fired after the profile
     * reload: championship_join or championship_quit.
     */
    public void joinChampionship(String id, VoidCallback callback) {
        httpClient.post("/championship/next/" + id + "/enter", championshipCallback(callback, "championship_join"));
    }

    public void quitChampionship(String id, VoidCallback callback) {
        httpClient.post("/championship/next/" + id + "/exit", championshipCallback(callback, "championship_quit"));
    }

    private JsonResponseHandler championshipCallback(VoidCallback callback, String eventName) {
        return new ChampionshipActionCallback(this, callback, eventName);
    }

    /**
     * Makes up to three attempts. Network errors and codes outside 400–499 resend immediately with
     * tries increased by one, while any 4xx ends at once with InvalidTransactionException. For
     * example, three errors in a row send attempts 1, 2 and 3, and then report the last error.
     */
    public void verifyTransactionWithRetry(String address, boolean isSubscription, VoidCallback callback) {
        verifyTransaction(address, isSubscription, callback, 1, 3);
    }

    private void verifyTransaction(final String address, final boolean isSubscription, final VoidCallback callback, final int tries, final int retries) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(20000);
        request.setContentType("application/json");
        request.setUrl(address);
        // Subscriptions and one-off purchases are verified at different endpoints, with a 20
        // second timeout.
        httpClient.post(isSubscription ? "/subscription/verify" : "/transaction/verify", request, new JsonResponseHandler() {

            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (tries < retries) {
                    // tries starts at 1, so with retries 3 the third failure is reported instead
                    // of resent.
                    verifyTransaction(address, isSubscription, callback, tries + 1, retries);
                } else {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (code >= 400 && code < 500) {
                    callback.onFailure(new InvalidTransactionException());
                } else if (tries < retries) {
                    verifyTransaction(address, isSubscription, callback, tries + 1, retries);
                } else {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Follows the same retry rule as verifyTransaction, with at most two attempts; isSubscription
     * adds checkout=true. A reply without a url field gives null.
     */
    public void requestProductUrl(String pid, boolean isSubscription, final ResultCallback<String> callback) {
        fetchProductUrl(pid, isSubscription, callback, 1, 2);
    }

    private void fetchProductUrl(final String pid, final boolean isSubscription, final ResultCallback<String> callback, final int tries, final int retries) {
        httpClient.get("/transaction/product/" + pid + (isSubscription ? "?checkout=true" : ""), new JsonResponseHandler() {

            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(json != null ? json.getString("url", null) : null);
            }

            @Override
            public void onError(Throwable t) {
                if (tries < retries) {
                    fetchProductUrl(pid, isSubscription, callback, tries + 1, retries);
                } else {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (code >= 400 && code < 500) {
                    callback.onFailure(new InvalidTransactionException());
                } else if (tries < retries) {
                    fetchProductUrl(pid, isSubscription, callback, tries + 1, retries);
                } else {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Reports this player's multiplayer state with a 3 second timeout: game code, and flags for
     * spectating, browsing, guest, force and hidden. spectate and friends are sent only with a
     * non-null code, and hidden only when isMultiplayerSessionHidden allows it. The callback gets
     * true only when a new social payload was stored.
     */
    public void updateSession(final String code, boolean spectated, boolean browsing, boolean force, final ResultCallback<Boolean> callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(3000);
        request.setContentType("application/json");
        request.putString("game", code);
        if (code != null && spectated) {
            request.putBoolean("spectate", true);
        }
        if (code != null && browsing) {
            request.putBoolean("friends", true);
        }
        // profile must already be loaded; this line reads it without a null check.
        if (profile.isGuest()) {
            request.putBoolean("guest", true);
        }
        if (force) {
            request.putBoolean("force", true);
        }
        if (isMultiplayerSessionHidden()) {
            request.putBoolean("hidden", true);
        }
        httpClient.post("/multiplayer/session/update", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                // WS-Address and the poll intervals are taken from every successful reply,
                // including empty or unchanged ones.
                wsAddress = getHeader("WS-Address");
                parseTimeouts(this);
                // An empty body means there is nothing new, so false is reported.
                if (json.isEmpty()) {
                    callback.onSuccess(false);
                    return;
                }
                String md5 = getHeader("Content-MD5");
                // If the Content-MD5 header equals the stored payload's summary, the data matches
                // the last reply, so false is returned without rebuilding any state.
                if (md5 != null && cachedPayload != null && md5.equals(cachedPayload.getSummary())) {
                    callback.onSuccess(false);
                    return;
                }

                // A new payload is stored with its hash, merged into the alert state and
                // persisted, and then true is reported.
                cachedPayload = new SocialState(json, md5);
                getSessionAlert().update(cachedPayload);
                saveSessionAlert();
                callback.onSuccess(true);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                // 409 becomes DuplicateUserSessionException, 426 becomes UpdateRequiredException,
                // and any other code a plain exception.
                callback.onFailure(code == 409
                    ? new DuplicateUserSessionException()
                    : (code == 426
                    ? new UpdateRequiredException()
                    : new Exception("Remote response " + code))
                );
            }
        });
    }

    /**
     * Reads SUII into initialPollMs and SUIG into idlePollMs. A missing header sets its field to
     * the default, and a non-numeric value in either header resets both. For example, SUII "5000"
     * with no SUIG gives 5000 and 15000.
     */
    private void parseTimeouts(HttpResponseHandler handler) {
        try {
            String str = handler.getHeader("SUII");
            initialPollMs = str == null ? 3000L : Long.parseLong(str);
            str = handler.getHeader("SUIG");
            idlePollMs = str == null ? 15000L : Long.parseLong(str);
        } catch (Exception e) {
            initialPollMs = 3000L;
            idlePollMs = 15000L;
        }
    }

    /**
     * The leaderboard requests differ only in their path: a page, one user's entry, friends, or
     * the caller's own. Each one returns the request object to the caller.
     */
    public Net.HttpRequest requestLeaderboardPage(final String game, int page, final ResultCallback<Leaderboard> callback) {
        return fetchLeaderboard("leaderboard/" + game + "?page=" + page, callback);
    }

    public Net.HttpRequest requestLeaderboardEntry(final String game, int user, final ResultCallback<Leaderboard> callback) {
        return fetchLeaderboard("leaderboard/" + game + "/" + user, callback);
    }

    public Net.HttpRequest requestFriendLeaderboard(final String game, final ResultCallback<Leaderboard> callback) {
        return fetchLeaderboard("leaderboard/" + game + "/friends", callback);
    }

    public Net.HttpRequest requestMyLeaderboard(final String game, final ResultCallback<Leaderboard> callback) {
        return fetchLeaderboard("leaderboard/" + game + "/me", callback);
    }

    /**
     * Shared handler: success wraps the body in a Leaderboard, and failures become exceptions that
     * carry the code.
     */
    private Net.HttpRequest fetchLeaderboard(String url, final ResultCallback<Leaderboard> callback) {
        return httpClient.get(url, new JsonResponseHandler() {
            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }

            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new Leaderboard(json));
            }
        });
    }

    /**
     * Weekly score lists for friends or for everyone, both parsed into a Tournament.
     */
    public Net.HttpRequest requestFriendWeeklyScores(final ResultCallback<Tournament> callback) {
        return fetchWeeklyScores("leaderboard/rp/weekly/scores/friends", callback);
    }

    public Net.HttpRequest requestWeeklyScores(final ResultCallback<Tournament> callback) {
        return fetchWeeklyScores("leaderboard/rp/weekly/scores", callback);
    }

    private Net.HttpRequest fetchWeeklyScores(String url, final ResultCallback<Tournament> callback) {
        return httpClient.get(url, new JsonResponseHandler() {
            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }

            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new Tournament(json));
            }
        });
    }

    /**
     * A null code requests the overview without an id parameter. Every branch accepts a null
     * callback.
     */
    public void requestChampionshipOverview(String code, final ResultCallback<ChampionshipOverview> callback) {
        httpClient.get("/championship/overview" + (code == null ? "" : "?id=" + code), new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess(new ChampionshipOverview(json));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Every branch accepts a null callback.
     */
    public void requestChampionshipInfo(final String id, final ResultCallback<ChampionshipInfo> callback) {
        httpClient.get("/championship/info/" + id, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess(new ChampionshipInfo(json));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Posts to the provider unlink path. The reply goes through loginCallback, so success resets
     * the session and installs the returned token and profile.
     */
    public void verify(final String id, final VoidCallback callback) {
        httpClient.post("/user/auth-provider/unlink/" + id, loginCallback(callback));
    }

    /**
     * Linking a provider, like linkPassword, is handled by loginCallback, which replaces the token
     * and profile with the ones in the reply.
     */
    public void linkAuthProvider(String code, String token, VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("token", token);
        httpClient.post("/user/auth-provider/link/" + code, request, loginCallback(callback));
    }

    public void linkPassword(String password, VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("password", password);
        httpClient.post("/user/auth-provider/link/password", request, loginCallback(callback));
    }

    /**
     * On success the token from the reply replaces the stored one before the caller is told. A 401
     * maps to InvalidLoginCredentialsException.
     */
    public void changePassword(String password, String newPassword, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("current_password", password);
        request.putString("new_password", newPassword);
        httpClient.post("/user/password/change", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                authStore.setToken(json.getString("token"));
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(code == 401 ? new InvalidLoginCredentialsException() : new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * A 400 with a reason becomes a ReasonedException with that text; other codes give a plain
     * exception.
     */
    public void requestPasswordReset(String username, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putString("username", username);
        httpClient.post("/user/password/reset/request", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 400 && json.has("reason")
                    ? new ReasonedException(json.getString("reason"))
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * The reply's token is stored first. A guest or missing profile is then reloaded, so that the
     * account behind the new token becomes the profile; a non-guest profile is kept and the caller
     * is told at once.
     */
    public void submitPasswordReset(String username, String pin, String password, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("username", username);
        request.putString("pin", pin);
        request.putString("password", password);
        httpClient.post("/user/password/reset/submit", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                authStore.setToken(json.getString("token"));
                if (profile == null || profile.isGuest()) {
                    refreshProfile(callback);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 400 && json.has("reason")
                    ? new ReasonedException(json.getString("reason"))
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * The password is optional. Success reloads the profile before calling back, and a 401 maps to
     * InvalidLoginCredentialsException.
     */
    public void changeEmail(String password, String email, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        if (password != null) {
            request.putString("password", password);
        }
        request.putString("email", email);
        httpClient.post("/user/email/change", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(code == 401 ? new InvalidLoginCredentialsException() : new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * A 400 with a reason keeps the whole reply in the ReasonedException, not just the reason
     * text.
     */
    public void changeUsername(String username, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("username", username);
        httpClient.post("/user/username/change", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 400 && json != null && json.has("reason")
                    ? new ReasonedException(json.getString("reason"), json)
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Asks for the price of a username change; success passes the reply's price field as an
     * Integer.
     */
    public void requestUsernameQuote(String username, final ResultCallback<Integer> callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("username", username);
        httpClient.post("/user/username/quote", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(json.getInt("price"));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 400 && json != null && json.has("reason")
                    ? new ReasonedException(json.getString("reason"), json)
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Wipes the session without reloading, then registers a fresh guest. If that fails,
     * resetSession(true) starts the retrying guest load and profile_load is fired with the current
     * profile. The caller gets onSuccess in both cases.
     */
    public void logout(final VoidCallback callback) {
        resetSession(false);
        registerGuest(new VoidCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                resetSession(true);
                event.putObject("profile", profile);
                fire("profile_load");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The password is optional. A successful delete runs logout, so the caller's callback is
     * answered from logout's guest registration.
     */
    public void deleteAccount(String password, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        if (password != null) {
            request.putString("password", password);
        }
        httpClient.post("/user/delete", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                logout(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(code == 401 ? new InvalidLoginCredentialsException() : new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Ticks each registered Updatable in the order it was added.
     */
    @Override
    public void update() {
        for (Updatable u : listeners) {
            u.update();
        }
    }

    /**
     * Both stat resets reload the profile on success, so the callback runs only after the reloaded
     * profile is in place.
     */
    public void resetRatio(final VoidCallback callback) {
        httpClient.post("/user/ratio/reset", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    public void resetObveTec(final VoidCallback callback) {
        httpClient.post("/user/online-game-stats/reset", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Returns a cached overview without a request while the cache holds one; a cache error is
     * logged and treated as a miss. A fetched overview writes its absolute expiry to preferences
     * and is cached with timeLeft as its lifetime.
     */
    public void loadWeeklyOverview(final ResultCallback<WinnerStatus> callback) {
        try {
            final WinnerStatus winnerStatus = (WinnerStatus)cache.get("rp_leaderboard_weekly_overview");
            if (winnerStatus != null) {
                callback.onSuccess(winnerStatus);
            }
            if (winnerStatus != null)
                return;
        } catch (Exception ex) {
            Log2.exception(ex);
        }
        httpClient.get("/leaderboard/rp/weekly/overview", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                WinnerStatus status = new WinnerStatus(json);
                // timeLeft is multiplied by 1000 before being added to the current time; for
                // example, 3600 gives now plus 3,600,000 ms.
                long time = TimeUtils.millis() + status.getTimeLeft() * 1000L;
                preferences.putLong("weekly_leaderboard_expiry_time", time);
                callback.onSuccess(status);
                cache.put("rp_leaderboard_weekly_overview", status, (int)status.getTimeLeft());
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * True while the expiry written by loadWeeklyOverview lies in the future; with nothing stored,
     * the default of 0 makes it false.
     */
    public boolean isWeeklyLeaderboardFresh() {
        return (this.preferences.getLong("weekly_leaderboard_expiry_time", 0L) > TimeUtils.millis());
    }

    /**
     * Returns the profile id, or 0 before any profile is set.
     */
    public int getProfileScore() { return this.profile != null ? this.profile.getId() : 0; }

    /**
     * Creates an invite with mode 0 and passes back the resulting Announcement.
     */
    public void createDefaultInvite(final ResultCallback<Announcement> callback) {
        this.httpClient.post("/multiplayer/game/invite/create/0", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new Announcement(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * No handler, so the outcome is not reported.
     */
    public void createInvite(int mode) {
        this.httpClient.post("/multiplayer/game/invite/create/" + mode, null);
    }

    /**
     * roundCount is sent as time, bettingEnabled as chat and allowSpectators as spectate. 426 maps
     * to UpdateRequiredException.
     */
    public void createMultiplayerGame(int mode, int rank, int roundCount, boolean bettingEnabled, boolean allowSpectators, String password, final ResultCallback<ServerInfo> callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        request.putInt("mode", mode);
        request.putInt("rank", rank);
        request.putInt("time", roundCount);
        request.putBoolean("chat", bettingEnabled);
        request.putBoolean("spectate", allowSpectators);
        // The password is trimmed and sent only if something remains; for example, "  ab " goes
        // out as "ab" and "   " is left out.
        if (password != null && !password.trim().isEmpty()) {
            request.putString("password", password.trim());
        }
        this.httpClient.post("/multiplayer/game/create", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new ServerInfo(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure((code == 426) ? new UpdateRequiredException() : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Does nothing without a profile. Otherwise it stamps profileLoadedAt, writes the profile as
     * JSON under the profile key, and sets the analytics user id.
     */
    protected void saveProfile() {
        if (this.profile == null)
            return;
        this.profileLoadedAt = TimeUtils.millis();
        String json = new Json().toJson(this.profile);
        this.preferences.putString("profile", json);
        this.game.getAnalytics().setUserId(this.profile.getId());
    }

    /**
     * Returns null when nothing is saved or parsing fails. The stored JSON goes through the
     * subclass's parseProfile just like a server reply.
     */
    protected UserProfile loadProfileFromPrefs() {
        try {
            String str = this.preferences.getString("profile", null);
            if (str == null) {
                return null;
            }
            JsonReader jsonReader = new JsonReader();
            return parseProfile(jsonReader.parse(str));
        } catch (Exception ex) {
            Log2.exception(ex);
            return null;
        }
    }

    /**
     * Copies identity, progress and online win and loss counts from the current profile into a
     * fresh object from newSessionSnapshot; profile must be set.
     */
    public app.game.UserProfile buildStatusSnapshot() {
        app.game.UserProfile status = newSessionSnapshot();
        status.setId(this.profile.getId());
        status.setAvatar(this.profile.getAvatar());
        status.setUsername(this.profile.getUsername());
        status.setGuest(this.profile.isGuest());
        status.setXp(this.profile.getXp());
        status.setRp(this.profile.getRp());
        status.setTier(this.profile.getTier());
        status.setOnlineRoundWin(this.profile.getObveTec().getRoundWin());
        status.setOnlineRoundLose(this.profile.getObveTec().getRoundLose());
        status.setOnlineGameWin(this.profile.getObveTec().getGameWin());
        status.setOnlineGameLose(this.profile.getObveTec().getGameLose());
        return status;
    }

    /**
     * Removes the stored alert and installs an empty one, so getSessionAlert does not read the old
     * data back.
     */
    private void clearSessionAlert() {
        this.preferences.remove("session_alert");
        this.sessionAlert = new MultiplayerSessionAlertState();
    }

    public void saveSessionAlert() {
        if (this.sessionAlert == null)
            return;
        String str = (new Json()).toJson(this.sessionAlert);
        this.preferences.putString("session_alert", str);
    }

    /**
     * Filters are stored per type under game_filters followed by the type; a null type uses plain
     * game_filters, the same key that clearGameFilters removes.
     */
    public void saveGameFilters(FilterState filters, String type) {
        String str = (new Json()).toJson(filters);
        if (type == null)
            type = "";
        this.preferences.putString("game_filters" + type, str);
    }

    public void clearGameFilters(String type) {
        if (type == null)
            type = "";
        this.preferences.remove("game_filters" + type);
    }

    public boolean isMultiplayerSessionHidden() {
        // The hidden flag applies only to golden tiers. Other tiers, or no profile, always read
        // false, and setMultiplayerSessionHidden ignores them.
        return (this.profile != null && TierUtils.isGolden(this.profile.getTier())) ? this.preferences.getBoolean("multiplayer_session_hidden", false) : false;
    }

    public void setMultiplayerSessionHidden(boolean hidden) {
        if (this.profile != null && TierUtils.isGolden(this.profile.getTier()))
            this.preferences.putBoolean("multiplayer_session_hidden", hidden);
    }

    /**
     * Sends the multiplier and, on success, reloads home stats without asking for the profile, so
     * the callback runs after that reload.
     */
    public void activateBooster(int type, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putInt("multiplier", type);
        this.httpClient.post("/rp/booster/activate", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                ProfileSessionManager.this.loadHomeStats(callback, false);
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null)
                    callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null)
                    callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Every branch accepts a null callback.
     */
    public void requestBoosterStatus(final ResultCallback<BoostState> callback) {
        httpClient.get("/rp/booster/status", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue value) {
                if (callback != null) {
                    callback.onSuccess(new BoostState(value));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }

            @Override
            public void onFailure(int status, JsonValue value) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + status));
                }
            }
        });
    }

    /**
     * The three arrays go out as "modes", "ranks" and "time". A 404 means no game matched and
     * becomes MelteLioNoGameFoundException; a 426 becomes UpdateRequiredException.
     */
    public void melteLio(int melteLioId, int[] types, int[] ranks, int[] rounds, final ResultCallback<RoomInfo> callback) {
        HttpRequest request = new HttpRequest();
        // melteLioId goes out as attempt, with a 7.5 second timeout.
        request.setTimeout(7500);
        request.setContentType("application/json");
        request.putInt("attempt", melteLioId);
        request.addParam("modes", types);
        request.addParam("ranks", ranks);
        request.addParam("time", rounds);
        httpClient.post("/multiplayer/game/quick-join", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new RoomInfo(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 404
                        ? new MelteLioNoGameFoundException()
                        : (code == 426
                        ? new UpdateRequiredException()
                        : new Exception("Remote response " + code))
                );
            }
        });
    }

    /**
     * Besides returning the invites, records their count as last seen in the alert state and
     * persists it.
     */
    public void requestInvites(final ResultCallback<Array<RoomListing>> callback) {
        httpClient.get("/multiplayer/game/invite/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<RoomListing> roomList = new Array<>();
                for (JsonValue item : json) {
                    roomList.add(new RoomListing(item));
                }
                getSessionAlert().setLastSeenGameInvites(roomList.size);
                saveSessionAlert();
                callback.onSuccess(roomList);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * A 404 becomes ReasonedException("not_found").
     */
    public void requestInvite(String code, final ResultCallback<RoomListing> callback) {
        httpClient.get("/multiplayer/game/invite/get/" + code, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new RoomListing(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 404
                    ? new ReasonedException("not_found")
                    : new Exception("Remote response " + code));
            }
        });
    }

    public void removeInvite(String code) {
        // No handler, so the result is not reported.
        httpClient.post("/multiplayer/game/invite/remove/" + code, null);
    }

    /**
     * A 404 becomes ReasonedException("game_not_found").
     */
    public void requestLobbyGame(String code, final ResultCallback<RoomInfo> callback) {
        httpClient.get("/multiplayer/lobby/game/" + code, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new RoomInfo(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 404
                        ? new ReasonedException("game_not_found")
                        : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * The filter state, when given, becomes the query string. A Message header of "true" also
     * triggers loadMessages, and 426 maps to UpdateRequiredException.
     */
    public void requestLobbyGames(final FilterState state, final ResultCallback<Array<RoomInfo>> callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        if (state != null) {
            request.setQuery(state.getQueryParamsData());
        }
        httpClient.get("/multiplayer/lobby/games", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<RoomInfo> glist = new Array<>();
                for (JsonValue gm : json) {
                    glist.add(new RoomInfo(gm));
                }
                if ("true".equals(getHeader("Message"))) {
                    loadMessages();
                }
                callback.onSuccess(glist);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(code == 426
                    ? new UpdateRequiredException()
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * The page follows the uid in the path. Every branch accepts a null callback.
     */
    public void requestChampionshipUserView(int page, String uid, final ResultCallback<UserStanding> callback) {
        httpClient.get("/championship/user/" + uid + "/" + page + "/view", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess(new UserStanding(json));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Each entry of the reply is parsed into a FriendInfo.
     */
    public void requestPlayersMet(final ResultCallback<Array<FriendInfo>> callback) {
        httpClient.get("/multiplayer/players-met/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<FriendInfo> infoList = new Array<>();
                for (JsonValue item : json) {
                    infoList.add(new FriendInfo(item));
                }
                callback.onSuccess(infoList);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Server-side favourite changes, sent without a handler; the local sets kept by setFavourite
     * are updated separately.
     */
    public void addFavourite(String id) {
        httpClient.post("/user/game/favourites/add/" + id, null);
    }

    public void removeFavourite(String id) {
        httpClient.post("/user/game/favourites/remove/" + id, null);
    }

    /**
     * Posts the read mark and removes only the first local message with that id, whatever the
     * outcome of the request.
     */
    public void markMessageRead(Message message) {
        httpClient.post("/message/read/" + message.getMessageId(), null);
        for (Iterator<Message> iterator = messages.iterator(); iterator.hasNext();) {
            if (iterator.next().getMessageId() == message.getMessageId()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * With a null callback no handler is attached. A 400 or 404 with a reason becomes a
     * ReasonedException.
     */
    public void addFriend(String name, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("username", name);
        httpClient.post("/friend/add", request, callback == null ? null : new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(
                    ((code == 400 || code == 404) && json.has("reason"))
                        ? new ReasonedException(json.getString("reason"))
                        : new Exception("Remote response " + code)
                );
            }
        });
    }

    /**
     * The id is dropped from friendIds before posting, so isFriend changes at once.
     */
    public void removeFriend(Friend friend) {
        friendIds.remove(friend.getId());
        httpClient.post("/friend/remove/" + friend.getId(), null);
    }

    /**
     * Friend request actions attach an empty JsonResponseHandler and report nothing back.
     */
    public void acceptFriendRequest(FriendRequest request) {
        httpClient.post("/friend/request/accept/" + request.getId(), new JsonResponseHandler());
    }

    public void rejectFriendRequest(FriendRequest request) {
        httpClient.post("/friend/request/reject/" + request.getId(), new JsonResponseHandler());
    }

    public void cancelFriendRequest(FriendRequest request) {
        httpClient.post("/friend/request/cancel/" + request.getId(), new JsonResponseHandler());
    }

    public void requestFriends(final ResultCallback<Array<Friend>> callback) {
        requestFriendList(callback, false);
    }

    /**
     * join adds rank=true. friendIds is cleared and refilled from the reply, so it matches the
     * list just received.
     */
    public void requestFriendList(final ResultCallback<Array<Friend>> callback, boolean join) {
        httpClient.get("/friend/list" + (join ? "?rank=true" : ""), new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                friendIds.clear();
                Array<Friend> friends = new Array<>();
                for (JsonValue item : json) {
                    Friend f = new Friend(item);
                    friends.add(f);
                    friendIds.add(f.getId());
                }
                callback.onSuccess(friends);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    public void requestFriendRequests(final ResultCallback<FriendRequests> callback) {
        httpClient.get("/friend/request/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(new FriendRequests(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * The id is optional. Success passes the reply's url field, and the request object is
     * returned.
     */
    public Net.HttpRequest createShare(String type, String id, final ResultCallback<String> callback) {
        HttpRequest request = new HttpRequest();
        request.setTimeout(10000);
        request.setContentType("application/json");
        if (id != null) {
            request.addParam("id", id);
        }
        return httpClient.post("/share/" + type, request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(json.getString("url"));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * No handler; type is sent as id and data as options.
     */
    public void submitVote(String type, String[] data) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("id", type);
        request.addParam("options", data);
        httpClient.post("/vote/submit", request, null);
    }

    /**
     * Parses each item into a GameSummary; a failure carries the response code.
     */
    public void requestFavourites(final ResultCallback<Array<GameSummary>> callback) {
        httpClient.get("/user/game/favourites", new JsonResponseHandler() {
            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }

            @Override
            public void onSuccess(JsonValue json) {
                Array<GameSummary> items = new Array<>();
                for (JsonValue item : json) {
                    items.add(new GameSummary(item));
                }
                callback.onSuccess(items);
            }
        });
    }

    /**
     * Parses each item into a GameSummary, the same way as requestFavourites.
     */
    public void requestRecentGames(final ResultCallback<Array<GameSummary>> callback) {
        httpClient.get("/user/game/recent", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<GameSummary> games = new Array<>();
                for (JsonValue item : json) {
                    games.add(new GameSummary(item));
                }
                callback.onSuccess(games);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Every branch accepts a null callback.
     */
    public void unlockGame(String id, final VoidCallback callback) {
        httpClient.post("/multiplayer/game/" + id + "/unlock", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        });
    }

    /**
     * Updates the set from getFavouriteIds and writes the whole set back to preferences. Adding an
     * id also logs an analytics event named after the key with one trailing s removed. Errors are
     * logged and swallowed.
     */
    public void setFavourite(String key, String id, boolean favourite) {
        try {
            HashSet<String> ss = getFavouriteIds(key);
            if (favourite) {
                ss.add(id);
                String name = key;
                // For example, key "cards" becomes "card", which logs card_favourite with
                // card_code set to the id; a key with no trailing s is used as it is.
                if (name.endsWith("s")) {
                    name = name.substring(0, name.length() - 1);
                }
                BasePreferences map = new BasePreferences();
                map.putString(name + "_code", id);
                game.getAnalytics().logEvent(name + "_favourite", map);
            } else {
                ss.remove(id);
            }
            String str = new Json().toJson(ss.toArray(new String[0]));
            preferences.putString("item_favourite_" + key, str);
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }

    /**
     * No handler; enabled goes out as remind.
     */
    public void setChampionshipReminder(String id, boolean enabled) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putBoolean("remind", enabled);
        httpClient.post("/championship/next/" + id + "/reminder", request, null);
    }

    /**
     * Another player's profile, built by the subclass's parseUserProfile.
     */
    public void requestUserProfile(int uid, final ResultCallback<PlayerSummary> callback) {
        httpClient.get("/user/profile/" + uid, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                callback.onSuccess(parseUserProfile(json));
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Stores the reply as rewardedAd for claimRewardedAd. The failure message names the response
     * code.
     */
    public void requestRewardedAdStatus(final VoidCallback callback) {
        httpClient.get("/user/rewarded-ad", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                rewardedAd = new TimedReward(json);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (callback != null) {
                    callback.onFailure(new Exception("Failed to load rewarded ad status, response: " + code));
                }
            }
        });
    }

    /**
     * Adds the reward amount to the local coin count, for example 120 coins plus 30 gives 150, and
     * fires profile_load with rewarded_ad_earned set. Nothing is sent to the server here, and
     * rewardedAd stays set until clearRewardedAd.
     */
    public void claimRewardedAd() {
        if (profile != null && rewardedAd != null) {
            int ads = rewardedAd.rewardAmount();
            profile.setCoins(profile.getCoins() + ads);
            event.putObject("profile", profile);
            event.putBoolean("rewarded_ad_earned", true);
            fire("profile_load");
        }
    }

    /**
     * slot and price are sent with the avatar code. avatar_update is put on the event before the
     * reload, whose success fires profile_load.
     */
    public void buyAvatar(String code, int type, int price, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putString("avatar", code);
        request.putInt("slot", type);
        request.putInt("price", price);
        httpClient.post("/shop/avatars/buy", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                event.putBoolean("avatar_update", true);
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure((code == 400 || code == 404) && json.has("reason")
                    ? new ReasonedException(json.getString("reason"))
                    : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Follows the same flow as buyAvatar, with only the slot count sent.
     */
    public void buyAvatarSlot(int count, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putInt("slot", count);
        httpClient.post("/shop/avatars/slot/buy", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                event.putBoolean("avatar_update", true);
                refreshProfile(callback);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure((code == 400 || code == 404) && json.has("reason")
                        ? new ReasonedException(json.getString("reason"))
                        : new Exception("Remote response " + code));
            }
        });
    }

    /**
     * Optimistic update: the new id is set locally before the post, and the old one is given to
     * BackgroundEquipCallback so that a 400 can put it back. Retries call this method again with
     * the same id.
     */
    public void equipBackground(String code) {
        String backgroundsEquipped = profile.getBackgroundsEquipped();
        profile.setBackgroundsEquipped(code);
        httpClient.post("/shop/backgrounds/equip/" + code, new BackgroundEquipCallback(this, backgroundsEquipped, code));
    }

    /**
     * Same optimistic flow for cards, through CardEquipCallback.
     */
    public void equipCard(String code) {
        String cardsEquipped = profile.getCardsEquipped();
        profile.setCardsEquipped(code);
        httpClient.post("/shop/cards/equip/" + code, new CardEquipCallback(this, cardsEquipped, code));
    }

    /**
     * Applies the reward to the local profile and saves it, then merges it into the pending reward
     * stored under ogr. loadProfileDetails sends the pending reward and clears it after a
     * successful load, so rewards add up until then.
     */
    public void addReward(GameReward reward) {
        if (profile == null) {
            return;
        }
        profile.applyReward(reward);
        saveProfile();
        GameReward currentReward = loadRewardFromPrefs();
        if (currentReward != null) {
            // An existing pending reward absorbs this one through add; with none pending, this
            // reward is stored as it is.
            currentReward.add(reward);
            saveReward(currentReward);
        } else {
            saveReward(reward);
        }
    }

    protected void clearRewardPrefs() {
        preferences.remove("ogr");
    }

    /**
     * Returns null when nothing is pending or the stored JSON cannot be parsed.
     */
    private GameReward loadRewardFromPrefs() {
        try {
            String str = preferences.getString("ogr", null);
            if (str == null) {
                return null;
            }
            return new Json().fromJson(GameReward.class, str);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveReward(GameReward reward) {
        preferences.putString("ogr", reward.toJsonString());
    }

    /**
     * Order matters on success: resetSession(false) runs first because it clears the token, so the
     * reply's token has to be stored after it. The new profile is then saved, per-account reward
     * data is cleared, profile_load fires, and the caller is told before messages may be loaded.
     */
    private JsonResponseHandler loginCallback(final VoidCallback callback) {
        return new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                resetSession(false);
                profileReady = true;
                authStore.setToken(json.getString("token"));
                profile = parseProfile(json.get("profile"));
                saveProfile();
                clearRewardPrefs();
                rewardedAd = null;
                progressTracker.clearStreak();
                event.putObject("profile", profile);
                fire("profile_load");
                callback.onSuccess();
                if ("true".equals(getHeader("Message"))) {
                    loadMessages();
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                // 401 becomes InvalidLoginCredentialsException, 400 with a reason becomes a
                // ReasonedException, and any other code a plain exception.
                if (code == 401) {
                    callback.onFailure(new InvalidLoginCredentialsException());
                } else if (code == 400 && json != null && json.has("reason")) {
                    callback.onFailure(new ReasonedException(json.getString("reason")));
                } else {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        };
    }

    /**
     * Works like loginCallback but does not reset the session first, and its success path accepts
     * a null callback.
     */
    private JsonResponseHandler registerCallback(final VoidCallback callback) {
        return new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                profileReady = true;
                authStore.setToken(json.getString("token"));
                profile = parseProfile(json.get("profile"));
                saveProfile();
                clearRewardPrefs();
                rewardedAd = null;
                progressTracker.clearStreak();
                event.putObject("profile", profile);
                fire("profile_load");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                if (code == 400 && json != null && json.has("reason")) {
                    String reason = json.getString("reason");
                    // Only username_invalid and username_exist have their own exceptions; any
                    // other reason falls back to the plain code message.
                    switch (reason) {
                        case "username_invalid":
                            callback.onFailure(new UsernameInvalidException());
                            break;
                        case "username_exist":
                            callback.onFailure(new UsernameExistException());
                            break;
                        default:
                            callback.onFailure(new Exception("Remote response " + code));
                    }
                } else {
                    callback.onFailure(new Exception("Remote response " + code));
                }
            }
        };
    }

    /**
     * Subclasses supply the snapshot object, the profile parser, which is also called with null to
     * get a default profile, and the parser for other players' profiles.
     */
    public abstract app.game.UserProfile newSessionSnapshot();

    protected abstract UserProfile parseProfile(JsonValue json);

    protected abstract PlayerSummary parseUserProfile(JsonValue json);

    /**
     * Only success is handled; failures reach no callback.
     */
    public void sendChatMessage(int roomId, final String input, final VoidCallback callback) {
        HttpRequest request = new HttpRequest();
        request.setContentType("application/json");
        request.putInt("id", roomId);
        request.putString("message", input);
        httpClient.post("/multiplayer/chat/send", request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Stores the chat entries in the alert state and persists it before returning them.
     */
    public void requestChatList(final ResultCallback<Array<ChatUserStat>> callback) {
        httpClient.get("/multiplayer/chat/list", new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<ChatUserStat> stats = new Array<>();
                for (JsonValue s : json) {
                    stats.add(new ChatUserStat(s));
                }
                getSessionAlert().setOnlyChatEntries(stats);
                saveSessionAlert();
                callback.onSuccess(stats);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int code, JsonValue json) {
                callback.onFailure(new Exception("Remote response " + code));
            }
        });
    }

    /**
     * lastId is sent as from only when it is above 0, so 0 fetches without it. The id of the last
     * message received is recorded as seen for that chat, and the alert state is saved even when
     * the list is empty.
     */
    public void requestChatMessages(int id, int lastId, final ResultCallback<Array<ChatMessage>> callback) {
        HttpRequest request = new HttpRequest();
        if (lastId > 0) {
            request.putInt("from", lastId);
        }
        httpClient.get("/multiplayer/chat/list/" + id, request, new JsonResponseHandler() {
            @Override
            public void onSuccess(JsonValue json) {
                Array<ChatMessage> messages = new Array<>();
                for (JsonValue msg : json) {
                    messages.add(new ChatMessage(msg));
                }

                MultiplayerSessionAlertState state = getSessionAlert();
                if (!messages.isEmpty()) {
                    state.setChatLastSeenIds(id, messages.get(messages.size - 1).getId());
                }
                saveSessionAlert();

                callback.onSuccess(messages);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure(t);
            }

            @Override
            public void onFailure(int status, JsonValue response) {
                callback.onFailure(new Exception("Remote response " + status));
            }
        });
    }
}
