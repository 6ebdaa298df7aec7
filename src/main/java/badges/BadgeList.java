/*
 * Shows badges in a scrolling column over a dimmed popup background. The content is laid out on a
 * fixed 400 by 565 container that is scaled uniformly to fit this actor, so it keeps its
 * proportions on any screen size. Inside the container, a scroll pane inset by 60 units holds a
 * table, and each badge adds a BadgeItem row followed by a divider row.
 */
package badges;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import app.popup.PopupBackground;
import app.profile2.Badge;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import ui.button.DividerLine;

public class BadgeList extends ContextGroup {
    private final Array<Badge> badges;

    public BadgeList(float width, float height, Array<Badge> badges) {
        this.badges = badges;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        PopupBackground bg = new PopupBackground(getWidth(), getHeight(), 0.65f);
        addActor(bg);

        ContextGroup badgesContainer = new ContextGroup();
        badgesContainer.setSize(400, 565);
        badgesContainer.setOrigin(Align.center);
        badgesContainer.setPosition(getWidth()/2, getHeight()/2, Align.center);


        Scaling sc = Scaling.fit;
        // Scaling.fit returns the fitted size, and dividing it by the container size turns it into
        // a scale factor. For example, in a 200 by 565 area the fitted size is 200 by 282.5, so
        // both factors are 0.5.
        Vector2 sd = sc.apply(badgesContainer.getWidth(), badgesContainer.getHeight(), getWidth(), getHeight());
        sd.scl(
                1 / badgesContainer.getWidth(),
                1 / badgesContainer.getHeight()
        );
        badgesContainer.setScale(Math.min(sd.x, sd.y));

        addActor(badgesContainer);

        Table table = new ContextTable();
        table.align(Align.top);
        table.padTop(10);
        ScrollPane scp = new ContextScrollPane(table, new ScrollPane.ScrollPaneStyle());
        scp.setSize(badgesContainer.getWidth() - 60, badgesContainer.getHeight() - 60);
        scp.setPosition(badgesContainer.getWidth()/2, badgesContainer.getHeight()/2, Align.center);
        badgesContainer.addActor(scp);

        // Each badge adds two rows, an item and a divider with 15 units of space below. An empty
        // array leaves only the top padding.
        for (int b=0;b<badges.size;b++){
            table.add(new BadgeItem(scp.getWidth(), badges.get(b))).row();
            table.add(new DividerLine(scp.getWidth())).spaceBottom(15).row();
        }
    }
}
