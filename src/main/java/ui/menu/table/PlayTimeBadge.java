/*
 * Shows a single play-time icon chosen by an index and drawn 10 to the left of centre at 1.1 times
 * its size.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class PlayTimeBadge extends ContextGroup
{
    private final int playTimeIndex;

    public PlayTimeBadge(float width, float height, int playTimeIndex)
    {
        this.playTimeIndex = playTimeIndex;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        // The index is appended to the sprite name, so 2 loads "play-time/2"; no range check is
        // made here.
        Image playTimeIcon = new Image(context.loadSpriteDrawable("play-time/" + playTimeIndex, "texture/menu/menu"));
        playTimeIcon.setPosition(getWidth() / 2f - 10, getHeight() / 2f, Align.center);
        playTimeIcon.setOrigin(Align.center);
        playTimeIcon.setScale(1.1f);
        addActor(playTimeIcon);
    }
}
