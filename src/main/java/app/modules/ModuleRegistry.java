package app.modules;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.module.BaseModule;
import app.module.Module;

/**
 * Modules by name, in registration order.
 */
public class ModuleRegistry {

    private final Array<Module> modules = new Array<>();
    private final ObjectMap<String, Module> byName = new ObjectMap<>();

    /**
     * A module whose name is already registered is not added again. A BaseModule's dependencies
     * are added before it and its submodules after it.
     */
    public void add(Module module) {
        if (byName.containsKey(module.getName())) return;

        if (module instanceof BaseModule) {
            Module[] dependencies = ((BaseModule) module).getDependencies();
            if (dependencies != null) {
                for (Module dependency : dependencies) add(dependency);
            }
        }

        modules.add(module);
        byName.put(module.getName(), module);

        if (module instanceof BaseModule) {
            Module[] submodules = ((BaseModule) module).getSubmodules();
            if (submodules != null) {
                for (Module submodule : submodules) add(submodule);
            }
        }
    }

    /**
     * Null when no module has that name.
     */
    public Module get(String name) {
        return byName.get(name);
    }

    /**
     * A copy, in registration order.
     */
    public Array<Module> getModules() {
        return new Array<>(modules);
    }
}
