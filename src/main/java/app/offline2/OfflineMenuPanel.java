/*
 * Builds the offline menu panel so that it fills its parent. It adds a shadow image that ignores
 * touches, then a centred table holding the solo and LAN page buttons, then a divider line on the
 * left edge. All layout happens once, in onContextAttached. The panel's size comes from the
 * parent, and the scale and current mode come from the grandparent, which the code casts to
 * MenuScreen. The button whose page equals screen.getMode() is built as the selected one.
 */
package app.offline2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import menu.popups.MenuScreen;

public class OfflineMenuPanel extends BindableGroup
{
    @Override
    protected void onContextAttached()
    {
        Actor parent = getParent();

        // The parent's size is copied only once, so a later resize of the parent is not followed.
        setSize(parent.getWidth(),parent.getHeight());

        MenuScreen screen = (MenuScreen)parent.getParent();

        float scale = screen.getScale();

        // Add shadow
        Image shadow = new Image(context.loadSpriteDrawable("profile/navigation/shadow","texture/menu/menu"));
        shadow.setSize(getWidth(),getHeight());
        // With Align.left at y = height/2, the shadow's left-middle point sits there, so a shadow
        // as tall as the panel covers it from y 0 up.
        shadow.setPosition(0,getHeight()/2,Align.left);
        shadow.setTouchable(Touchable.disabled);
        addActor(shadow);

        // Create table
        BindableTable table = new BindableTable();
        table.setSize(getWidth(),getHeight());
        table.setPosition(getWidth()/2,getHeight()/2,Align.center);
        table.align(Align.center);
        addActor(table);

        // Page 0 is solo play, page 1 is LAN
        table.add(new ScaledActorGroup(new OfflinePageButton(0,screen.getMode() == 0),scale)).space(150).row();
        // Only the first cell gets 150 spacing on all sides; this second cell gets it on the left
        // only.
        table.add(new ScaledActorGroup(new OfflinePageButton(1,screen.getMode() == 1),scale)).spaceLeft(150).row();

        LineDivider divider = new LineDivider(getHeight());
        divider.setOrigin(Align.center);
        divider.setPosition(0,getHeight()/2,Align.center);
        // The divider is panel-high, rotated 90 degrees about its centre and centred at x 0, so it
        // runs along the panel's left edge.
        divider.setRotation(90);
        addActor(divider);
    }
}
