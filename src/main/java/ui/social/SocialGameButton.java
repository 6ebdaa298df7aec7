/*
 * Shortcut button for one game table, identified by target. It hides itself when there is no
 * target, or when the multiplayer table list is open but lacks that table. Its icon switches on
 * when the table list has that table selected. Pressing it opens the multiplayer screen when that
 * screen isn't current, and otherwise toggles the table's selection.
 */
package ui.social;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.lobby2.IconButton;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import multiplayer.lobby.MultiplayerScreen;
import multiplayer.lobby.TableListPanel;

public class SocialGameButton extends IconButton {
    private String target;
    /**
     * Starts false to match the "game-btn-off" icon set in the constructor.
     */
    private boolean selected = false;

    public SocialGameButton() {
        super("game-btn-off");
    }

    private TableListPanel currentChannel() {
        MenuPage current = ((MainMenu) viewModel).getCurrentScreen();
        if (current instanceof MultiplayerScreen) {
            return ((MultiplayerScreen) current).getTableList();
        } else {
            return null;
        }
    }

    private void updateIcon(boolean active) {
        // The sprite is reloaded only when the state actually changes.
        if (selected == active) return;
        selected = active;
        TextureRegion texture = context.loadSpriteDrawable(
                "multiplayer/social-panel/game-btn-" + (active ? "on" : "off"),
                "texture/menu/menu"
        ).getSprite();
        icon.setDrawable(new TextureRegionDrawable(texture));
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        setVisible(target != null);
        if (target == null) return;
        TableListPanel channel = currentChannel();
        if (channel != null && !channel.hasTable(target)) {
            setVisible(false);
            return;
        }
        String selectedKey = null;
        if (channel != null) {
            selectedKey = channel.getSelectedKey();
        }
        // When the multiplayer screen is not current, there is no selected key, so the icon shows
        // off.
        updateIcon(selectedKey != null && selectedKey.equals(target));
    }

    @Override
    protected void onPressed() {
        TableListPanel channel = currentChannel();
        // Outside the multiplayer screen, the press opens that screen for this target instead of
        // selecting anything.
        if (channel == null) {
            ((MainMenu) viewModel).openScreen(new MultiplayerScreen(target));
            return;
        }
        // Selecting null clears the selection, so pressing an already selected table deselects it.
        if (selected) {
            channel.selectTable(null);
        } else {
            channel.selectTable(target);
        }
    }

    public void setTarget(String id) {
        target = id;
    }
}
