/*
 * Menu page that hosts a full-size MelteLioPanel in a layout where only the right panel is shown,
 * and that wires the layout's reset action to rebuild the panel.
 */
package app.meltelio;

import com.badlogic.gdx.utils.Align;

import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.ui.binding.BindableGroup;

/**
 * Lobby screen for quick join matchmaking.
 */
public class MelteLioScreen extends MenuPage 
{

	private MelteLioPanel panel;

	public MelteLioScreen() {
		super("multiplayer-quick-join");
	}

	@Override
	protected void build()
	{
		LayoutOptions options = new LayoutOptions();
		options.showTopBar    = false;
		options.showSideBar   = false;
		options.showRightPanel  = true;
		
		options.helpTarget      = resolveParentScreen();
		// panel is assigned further down in build, and the runnable reads the field only when
		// invoked, so reset works once build has finished.
		options.onReset         = new Runnable() {
			@Override
			public void run()
			{
				panel.refresh();
			}
		};
		
		BindableGroup layout = NavLayout.createWithOptions(this, options);
		
		panel = new MelteLioPanel(layout.getWidth(), layout.getHeight());
		panel.setPosition(layout.getWidth() / 2, layout.getHeight() / 2, Align.center);
		layout.addActor(panel);
	}

}
