package app.module;

import app.core2.BaseApplication;
import app.prefs2.BasePreferences;

/**
 * A named part of the application. The module's own entries (put with register) are its services;
 * other code reaches them through BaseApplication.getService(name).
 *
 * <p>ModuleLoader drives every module through three passes, each pass over all modules in order of
 * getPriority, highest first: init, then start, then registerExtensions. A module that is not
 * isSupported by the application is left out of all three.</p>
 */
public abstract class Module extends BasePreferences {

    private final String name;

    public Module(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * First pass: the module sets up what it owns. Modules of lower priority have not run yet.
     */
    public abstract void init(BaseApplication app);

    /**
     * Second pass: every module has run init, so services registered there can be used.
     */
    public abstract void start(BaseApplication app);

    /**
     * Third pass, after every module has started.
     */
    public void registerExtensions(BaseApplication app) {
    }

    /**
     * Higher runs earlier in each pass; modules of equal priority keep their registration order.
     */
    public int getPriority() {
        return 0;
    }

    public boolean isSupported(BaseApplication app) {
        return true;
    }

    /**
     * Stores a service under key, replacing an earlier one.
     */
    public void register(String key, Object service) {
        putObject(key, service);
    }

    /**
     * Null when nothing of that type is stored under key.
     */
    public <T> T getRegistry(String key, Class<T> type) {
        return getObject(key, type);
    }
}
