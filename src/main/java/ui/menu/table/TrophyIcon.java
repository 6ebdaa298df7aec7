/*
 * Shows the championship trophy sprite, drawn 5 below centre at 1.8 times its size, in the slot
 * where normal rooms show a rank badge.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class TrophyIcon extends ContextGroup
{
    public TrophyIcon(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        Image trophy = new Image(context.loadSpriteDrawable("championship/trophy-mini-2", "texture/menu/menu"));
        trophy.setPosition(getWidth() / 2f, getHeight() / 2f - 5, Align.center);
        trophy.setOrigin(Align.center);
        trophy.setScale(1.8f);
        addActor(trophy);
    }
}
