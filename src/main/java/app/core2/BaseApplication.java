/*
 * Base libGDX application listener that owns a module registry, an event bus and preferences.
 * create() lets subclasses register core modules and then game modules, attaches all of them
 * through a ModuleLoader, and only then fires "app_create". pause, resume and dispose each fire a
 * matching named event carrying this application, while render advances the asset load queue once
 * one has been set. The stage and overlay can each be assigned only while still null; later calls
 * are ignored.
 */
package app.core2;

import com.badlogic.gdx.ApplicationListener;
import com.melbeno.core.Mode;

import app.assets.AssetProvider;
import app.events.Event;
import app.events.EventBus;
import asset.loading.AssetLoadQueue;
import app.module.Module;
import app.modules.ModuleLoader;
import app.modules.ModuleRegistry;
import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

public abstract class BaseApplication implements ApplicationListener {
    protected AssetLoadQueue stage;
    protected AssetProvider overlay;

    protected final EventBus eventBus = new EventBus();
    private final ModuleRegistry registry = new ModuleRegistry();

    protected final Preferences2 settings = new BasePreferences();

    protected Mode mode = Mode.PRODUCTION;

    protected abstract void registerGameModules(ModuleRegistry registry);

    protected abstract void registerCoreModules(ModuleRegistry registry);

    public AssetProvider getOverlay() {
        return this.overlay;
    }

    @Override
    public void create() {
        registerCoreModules(registry);
        registerGameModules(registry);

        // The loader is built after both registration passes, so it sees every registered module.
        ModuleLoader loader = new ModuleLoader(registry);
        loader.attach(this);
        eventBus.fireWith("app_create", new Event(this));
    }

    public AssetLoadQueue getStage() {
        return this.stage;
    }

    @Override
    public void dispose() {
        eventBus.fireWith("app_dispose", new Event(this));
    }

    public Module getService(String name) {
        return registry.get(name);
    }

    public Preferences2 getSettings() {
        return this.settings;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
        AssetLoadQueue queue = this.stage;
        // stage stays null until setStage is called, so render does nothing before then.
        if (queue != null) {
            queue.update();
        }
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public Mode getMode() {
        return this.mode;
    }

    public void setOverlay(AssetProvider overlay) {
        if (this.overlay == null) {
            this.overlay = overlay;
        }
    }

    public void setStage(AssetLoadQueue stage) {
        if (this.stage == null) {
            this.stage = stage;
        }
    }


    @Override
    public void pause() {
        eventBus.fireWith("app_pause", new Event(this));
    }

    @Override
    public void resume() {
        eventBus.fireWith("app_resume", new Event(this));
    }

}
