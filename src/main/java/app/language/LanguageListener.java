package app.language;

/**
 * A screen that is disposed when it is left.
 */
public interface LanguageListener {

    void onDispose();
}
