/*
 * A fixed-size 120 by 125 menu button showing a side-list icon that asks the main menu to show its
 * tutorial when pressed.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;

/**
 * Small menu button showing the side-list icon.
 */
public class SideListPanel extends SkinnedButton {

    public SideListPanel() {
        super(120, 125, 2);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Side list icon
        Actor listIcon = new Image(context.loadSpriteDrawable("logo/side-list", "texture/menu/menu"));
        // The icon is nudged 1 left and 4 up from the exact centre and drawn at 0.95 scale around
        // its centre.
        listIcon.setPosition(getWidth() / 2 - 1, getHeight() / 2 + 4, Align.center);
        listIcon.setTouchable(Touchable.disabled);
        listIcon.setOrigin(Align.center);
        listIcon.setScale(0.95f);
        addActor(listIcon);
    }

    /**
     * The cast assumes viewModel is the MainMenu.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).showTutorial();
    }
}
