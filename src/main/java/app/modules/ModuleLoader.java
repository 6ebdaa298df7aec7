package app.modules;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import app.core2.BaseApplication;
import app.module.Module;

/**
 * Runs the registered modules' passes on an application.
 */
public class ModuleLoader {

    private final ModuleRegistry registry;

    public ModuleLoader(ModuleRegistry registry) {
        this.registry = registry;
    }

    /**
     * Sorts the supported modules by priority, highest first (the sort is stable, so equal
     * priorities keep registration order), then runs init on all of them, then start, then
     * registerExtensions.
     */
    public void attach(BaseApplication app) {
        Array<Module> modules = registry.getModules();
        for (int i = modules.size - 1; i >= 0; i--) {
            if (!modules.get(i).isSupported(app)) modules.removeIndex(i);
        }
        modules.sort(new Comparator<Module>() {
            @Override
            public int compare(Module a, Module b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });

        for (Module module : modules) module.init(app);
        for (Module module : modules) module.start(app);
        for (Module module : modules) module.registerExtensions(app);
    }
}
