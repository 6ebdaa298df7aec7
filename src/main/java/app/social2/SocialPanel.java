/*
 * Base for fixed-size 725 by 1060 social pages shown inside a LobbyPanel. Attaching to a context
 * runs buildLayout, which clears all children and rebuilds a top-aligned content table inside a
 * scroll pane. Subclasses extend buildLayout and may override refreshData, which does nothing
 * here.
 */
package app.social2;

import app.social.SocialState;
import app.lobby2.LobbyPanel;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

public abstract class SocialPanel extends BindableGroup {
    protected final String title;
    protected ContextTable content;
    protected final float rowPadding = 10;
    protected final float rowSpacing = 10;
    protected ContextScrollPane scrollPane;

    public SocialPanel(String pTitle) {
        title = pTitle;
        setSize(725, 1060);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        buildLayout();
    }

    /**
     * Casts the parent to LobbyPanel; with no parent nothing happens.
     */
    public void openPanel(SocialPanel panel) {
        LobbyPanel lobbyPanel = (LobbyPanel) getParent();
        if (lobbyPanel != null) {
            lobbyPanel.showPage(panel);
        }
    }

    /**
     * Clears keyboard focus and hides the on-screen keyboard; a panel not on a stage does nothing.
     */
    protected void dismissKeyboard() {
        Stage stage = getStage();
        if (stage == null) {
            return;
        }
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    public void refreshData(SocialState socialState) {
    }

    protected void buildLayout() {
        clear();
        content = new BindableTable();
        content.align(Align.top);
        bindChildren(content);
        scrollPane = new ContextScrollPane(content, new ScrollPane.ScrollPaneStyle());
        scrollPane.setSize(getWidth(), getHeight() - 100);
        addActor(scrollPane);
    }
}
