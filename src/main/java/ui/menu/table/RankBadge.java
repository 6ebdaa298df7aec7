/*
 * Shows the rank icon for a room, drawn 5 below centre at 0.85 of its size.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class RankBadge extends ContextGroup
{
    private final int rank;

    public RankBadge(float width, float height, int rank)
    {
        this.rank = rank;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        // The rank number is appended after "r", so rank 3 loads "ranks/r3".
        Image rankIcon = new Image(context.loadSpriteDrawable("ranks/r" + rank, "texture/menu/menu"));
        rankIcon.setPosition(getWidth() / 2f, getHeight() / 2f - 5, Align.center);
        rankIcon.setOrigin(Align.center);
        rankIcon.setScale(0.85f);
        addActor(rankIcon);
    }

}
