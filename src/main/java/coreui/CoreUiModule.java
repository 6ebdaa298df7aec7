/*
 * Registers the core_ui module, whose only submodule is a LayoutModule.
 */
package coreui;

import attribute.registry.LayoutModule;

import app.module.BaseModule;
import app.module.Module;

public final class CoreUiModule extends BaseModule {

	public CoreUiModule() {super("core_ui");}

	@Override
	public Module[] getSubmodules() {
		return new Module[]{
			new LayoutModule()
		};
	}

}
