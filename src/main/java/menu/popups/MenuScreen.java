/*
 * A menu page whose key comes from the offline page name for its mode, laid out with a sub side
 * bar, and whose main panel is chosen by that mode. Each instance keeps its mode as a final field,
 * and a static copy remembers the mode of the latest screen built.
 */
package menu.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.offline2.OfflineMenuPanel;
import app.offline2.OfflinePageNames;
import app.setup.GameSetupPanel;
import app.ui.binding.BindableGroup;
import menu.screens.GameSetupScreen;

public class MenuScreen extends MenuPage
{
    private static int lastMode;

    private final int mode;

    public MenuScreen()
    {
        // Reuses the mode of the most recently constructed screen, or 0 if none has been built
        // yet.
        this(lastMode);
    }

    public MenuScreen(int mode)
    {
        super(OfflinePageNames.getPageKey(mode));
        // Recorded here so a later no-argument construction opens the same mode.
        lastMode = mode;
        this.mode = mode;
    }

    @Override
    protected void build()
    {
        LayoutOptions options = new LayoutOptions();
        options.showSubSideBar = true;

        BindableGroup content = NavLayout.createWithOptions(this, options);
        content.addActor(createPanel(content.getWidth(), content.getHeight()));

        // Null when the layout created no actor with that name, and then the offline menu panel is
        // skipped.
        BindableGroup subSideNavBar = findActor("subSideNavBar");

        if (subSideNavBar != null)
        {
            subSideNavBar.addActor(new OfflineMenuPanel());
        }
    }

    private Actor createPanel(float width, float height)
    {
        // mode 1 uses the setup screen, every other mode the setup panel
        if (mode == 1)
        {
            return new GameSetupScreen(width, height);
        }

        return new GameSetupPanel(width, height);
    }

    public int getMode()
    {
        return mode;
    }
}
