package app.language;

import app.core.Updatable;
import app.text.Localization;

/**
 * Base class for components that must react to language changes.
 */
public abstract class LanguageWatcher implements Updatable {

    /**
     * The last known active language code.
     */
    private String currentLanguage;

    public LanguageWatcher() {
        // Seeded at construction, so the first update fires no callback unless the language
        // changed after this watcher was created.
        currentLanguage = Localization.getLanguage();
    }

    @Override
    public void update() {
        String lang = Localization.getLanguage();
        // A null language is skipped and the last known code is kept, so the callback never
        // receives null.
        if (lang == null) {
            return;
        }

        // This comparison is case-sensitive, so going from "eng" to "ENG" counts as a change.
        if (lang.equals(currentLanguage)) {
            return;
        }

        // Stored before the callback, so an update triggered from inside the callback sees no
        // change and does not fire again.
        currentLanguage = lang;
        onLanguageChanged(lang);
    }

    /**
     * Called whenever the active language changes.
     *
     * @param lang the newly selected language code
     */
    public abstract void onLanguageChanged(String lang);
}
