/*
 * Registers a module named core_network that declares no dependencies, returning an empty array
 * rather than null.
 */
package app.network2;

import app.module.BaseModule;
import app.module.Module;

public final class CoreNetworkModule extends BaseModule {
    public CoreNetworkModule() {
        super("core_network");
    }

    @Override
    public Module[] getDependencies() {
        return new Module[0];
    }
}
