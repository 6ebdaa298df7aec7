/*
 * Extends the base application with one current Screen and a name-keyed map of StageScreens. Each
 * lifecycle callback reaches the current screen first and then the base class, so the screen has
 * already paused, resumed, rendered or hidden before the matching bus event fires or the asset
 * queue updates. setScreen hides the old screen, shows and sizes the new one, then fires
 * "app_set_screen". The map only records screens; adding or removing one never changes the current
 * screen.
 */
package app.core2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.CoreAssetModule;
import app.events.Event;
import app.modules.ModuleRegistry;
import app.network2.CoreNetworkModule;
import app.screen.StageScreen;
import coreui.CoreUiModule;
import logging.Log2;

public abstract class BaseScreenApplication extends BaseApplication {

    protected Screen screen;

    protected final ObjectMap<String, StageScreen> screens = new ObjectMap<>();

    @Override
    protected void registerCoreModules(ModuleRegistry registry) {
        registry.add(new CoreAssetModule());
        registry.add(new CoreUiModule());
        registry.add(new CoreNetworkModule());
    }

    @Override
    public void dispose() {
        if (screen != null) {
            screen.hide();
        }
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null) {
            screen.resize(width, height);
        }
        super.resize(width, height);
    }

    @Override
    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
        super.render();
    }

    public Screen getScreen() {
        return this.screen;
    }

    public void addScreen(StageScreen screen) {
        String id = screen.getName();
        // put returns the earlier screen stored under the same name, so a duplicate name replaces
        // it and is logged as an error.
        StageScreen replaced = screens.put(id, screen);
        if (replaced != null) {
            Log2.error("Screen \"%s\" has been overridden", id);
        }
    }

    public void removeScreen(StageScreen screen) {
        // Removal is by name only, so it drops whatever screen is stored under that name, even if
        // that is a different instance.
        screens.remove(screen.getName());
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.hide();
        }

        this.screen = screen;

        if (this.screen != null) {
            this.screen.show();
            // The new screen is sized to the current window at once, without waiting for the next
            // resize callback.
            this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
        Event event = new Event(this);
        // The event carries the new screen, which is null when the current screen was cleared.
        event.putObject("screen", screen);
        eventBus.fireWith("app_set_screen", event);
    }


    @Override
    public void pause() {
        if (screen != null) {
            screen.pause();
        }
        super.pause();
    }

    @Override
    public void resume() {
        if (screen != null) {
            screen.resume();
        }
        super.resume();
    }
}
