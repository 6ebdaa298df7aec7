/*
 * Builds the fixed key column of the reward table: three ball-type cards stacked from the bottom
 * as 31, 41, 61, each topped by a thin divider.
 */
package app.rewards;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.menu.ThinDivider;
import app.ui.context.ContextGroup;

public class BallTypeList extends ContextGroup {

    public BallTypeList() {
        setSize(250, 645);
    }

    @Override
    protected void onContextAttached() {
        Actor level3 = new ResultCard("bola-types/31");
        addActor(level3);

        // With 178-high cards, the cards start at y 0, 178 and 356, and the dividers lie on their
        // tops at 178, 356 and 534.
        Actor level4 = new ResultCard("bola-types/41");
        level4.setY(level3.getTop());
        addActor(level4);

        Actor level6 = new ResultCard("bola-types/61");
        level6.setY(level4.getTop());
        addActor(level6);

        Actor divider2 = new ThinDivider(getWidth());
        divider2.setY(level3.getTop());
        addActor(divider2);

        Actor divider3 = new ThinDivider(getWidth());
        divider3.setY(level4.getTop());
        addActor(divider3);

        Actor divider4 = new ThinDivider(getWidth());
        divider4.setY(level6.getTop());
        addActor(divider4);
    }
}
