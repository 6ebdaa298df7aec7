package app.language;

/**
 * A screen that is updated every frame and disposed when it is left.
 */
public interface LanguageListener {

    void onUpdate(float delta);

    void onDispose();
}
