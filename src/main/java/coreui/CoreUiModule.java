package coreui;

import attribute.registry.LayoutModule;

import modules.BaseModule;
import modules.Module;

public final class CoreUiModule extends BaseModule {

	public CoreUiModule() {super("core_ui");}

	@Override
	public Module[] getSubmodules() {
		return new Module[]{
			new LayoutModule()
		};
	}

}
