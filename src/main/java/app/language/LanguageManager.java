package app.language;

import app.core.GameBase;
import app.events.Event;
import app.events.EventBus;
import app.menu2.MenuPage;
import app.prefs.JsonPreferences;
import app.text.Localization;
import app.text.TextTable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.JsonValue;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;
import logging.Log2;
import app.menu2.MainMenu;

/**
 * Handles the lifecycle of the translated strings and persists the active
 * language selection in the application's preferences.
 */
public class LanguageManager {

    /**
     * Reference to the currently active game instance.
     */
    private final GameBase game;

    public LanguageManager(GameBase game) {
        this.game = game;
        // Runs in the constructor, so the saved language is active before this manager can be
        // used.
        loadSavedLanguage();
    }

    /**
     * Adds translations to the text table taking care of special case languages
     * that require additional processing.
     */
    public static void addStrings(JsonValue root, String rootKey) {
        // A null or empty node adds nothing.
        if (root == null || root.isEmpty()) {
            return;
        }

        for (int i = 0; i < root.size; i++) {
            JsonValue child = root.get(i);
            // Key is the prefix as given followed by the lower-cased names of node and child. For
            // example, prefix "menu_", node "Play" and child "ENG" give "menu_play_eng". A null
            // prefix gives "play_eng".
            String key = rootKey == null ? "" : rootKey;
            key += (root.name + "_" + child.name).toLowerCase();

            String translation = child.asString();
            // Only entries named "arb", in any case, pass through ArbTextResolver; other languages
            // are stored as read.
            if ("arb".equalsIgnoreCase(child.name)) {
                translation = ArbTextResolver.resolve(translation);
            }

            TextTable.addTranslation(key, translation);
        }
    }

    /**
     * Adds the strings of every child of the provided root node.
     */
    public static void addStringsRecursive(JsonValue root, String rootKey) {
        if (root == null || root.isEmpty()) {
            return;
        }

        // Each child is handed to addStrings as its own root, so only one level below this node is
        // read.
        for (JsonValue value : root) {
            addStrings(value, rootKey);
        }
    }

    /**
     * Attempts to restore the last saved language from preferences. Defaults to
     * English if the stored value is invalid.
     */
    private void loadSavedLanguage() {
        JsonPreferences prefs = game.getAudio();
        // When nothing is saved yet, English is used but not written back.
        String lang = prefs.getString("language", "eng");

        // An unsupported saved value is replaced with "eng" and overwritten, so it is not read
        // again on the next start.
        if (!LanguageUtils.isSupported(lang)) {
            lang = "eng";
            prefs.putString("language", lang);
        }

        Localization.setLanguage(lang);
    }

    /**
     * Applies the requested language and propagates an event so listeners can
     * update their UI. Invalid or duplicated values are ignored.
     */
    public void setLanguage(String lang) {
        // Unsupported codes, null included, are logged and leave the language unchanged.
        if (!LanguageUtils.isSupported(lang)) {
            Log2.error("Language %s is not supported", lang);
            return;
        }

        String current = Localization.getLanguage();
        // The code is stored exactly as passed, with no case normalisation.
        if (current.equals(lang)) {
            return;
        }

        // The preference is saved and Localization updated before the event fires, so listeners
        // already see the new language.
        JsonPreferences prefs = game.getAudio();
        prefs.putString("language", lang);
        Localization.setLanguage(lang);

        EventBus bus = game.getEventBus();

        Event evt = new Event(game);
        evt.putString("language", lang);
        bus.fireWith("app_set_language", evt);

        // A failure while resizing is only logged; the saved language and the fired event stay in
        // effect.
        try {
            Screen screen = game.getScreen();
            // The flag is set whether or not the screen is a LocalizedScreen, and is not reset
            // here.
            MenuPage.resizing = true;
            if (screen instanceof MainMenu) {
                // Only a LocalizedScreen gets a resize call, using the current window size.
                screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
        } catch (Exception e) {
            Log2.exception(e);
        }
    }
}
