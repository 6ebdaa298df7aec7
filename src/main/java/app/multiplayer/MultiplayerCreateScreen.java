/*
 * Builds the multiplayer create page with NavLayout: no top bar, no side bar and a right panel. A
 * CreateGamePanel sized to the returned content group is centred inside it. The layout's reset
 * action calls resetSettings on that panel.
 */
package app.multiplayer;

import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.utils.Align;

public class MultiplayerCreateScreen extends MenuPage {

    private CreateGamePanel panel;

    public MultiplayerCreateScreen() {
        super("multiplayer-create");
    }

    @Override
    protected void build() {
        LayoutOptions options = new LayoutOptions();
        options.showTopBar = false;
        options.showSideBar = false;
        options.showRightPanel = true;
        options.helpTarget = resolveParentScreen();
        // The Runnable reads the panel field when it runs, so it sees the panel assigned a few
        // lines later.
        options.onReset = new Runnable() {

            @Override
            public void run() {
                panel.resetSettings();
            }

        };

        // This local panel is the layout's content group and shadows the field; this.panel refers
        // to the CreateGamePanel.
        BindableGroup panel = NavLayout.createWithOptions(this, options);
        this.panel = new CreateGamePanel(panel.getWidth(), panel.getHeight());
        this.panel.setPosition(panel.getWidth() / 2f, panel.getHeight() / 2f, Align.center);
        panel.addActor(this.panel);
    }

}
