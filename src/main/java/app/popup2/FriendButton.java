/*
 * Draws a three-part button background with a centred add-friend icon and two stacked labels, and
 * keeps an active flag that decides how press reacts. The layout is built once the context
 * attaches. press dims an active button on its first use and plays a bounce on every press after
 * that.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;

public class FriendButton extends ContextGroup {
    Image friendIcon;
    Label addLabel;
    Label friendLabel;
    private boolean active;
    public FriendButton(float width, float height, boolean active) {
        setSize(width,height);
        setOrigin(Align.center);
        this.active = active;
    }
    @Override
    protected void onContextAttached() {
        // Left edge, stretched body and right edge are all laid out from the edge width: the body
        // starts after the left edge and is two edge widths narrower than the button, and the
        // right edge is pinned to the right side by its bottom-right corner.
        Image ledge = new Image(context.loadSprite("button/2/edge", "texture/game/game", true, false));
        ledge.setTouchable(Touchable.disabled);
        addActor(ledge);

        Image body = new Image(context.loadSpriteDrawable("button/2/body", "texture/game/game"));
        body.setTouchable(Touchable.disabled);
        body.setX(ledge.getWidth());
        body.setWidth(getWidth() - (ledge.getWidth() * 2));
        addActor(body);

        Image redge = new Image(context.loadSpriteDrawable("button/2/edge", "texture/game/game"));
        redge.setTouchable(Touchable.disabled);
        redge.setX(getWidth(),Align.bottomRight);
        addActor(redge);

        friendIcon = new Image(context.loadSpriteDrawable("profile/add-friend", "texture/game/game"));
        friendIcon.setTouchable(Touchable.disabled);
        // The icon sits 23 units above the centre, with "add" 12 below it and "friend" 2 below
        // that; each is positioned by its centre.
        friendIcon.setPosition(getWidth() / 2, (getHeight() / 2)+23, Align.center);

        addLabel = new Label(Localization.getText("add"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        addLabel.setSize(getWidth(),30);
        addLabel.setTouchable(Touchable.disabled);
        addLabel.setFontScale(0.45f);
        addLabel.setAlignment(Align.center);
        // addLabel's position depends on friendIcon's, and friendLabel's depends on addLabel's, so
        // they must be placed in this order.
        addLabel.setPosition(getWidth()/2, friendIcon.getY(Align.bottom) - 12,Align.center);

        friendLabel = new Label(Localization.getText("friend"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        friendLabel.setWidth(getWidth());
        friendLabel.setTouchable(Touchable.disabled);
        friendLabel.setFontScale(0.45f);
        friendLabel.setAlignment(Align.center);
        friendLabel.setPosition(getWidth() / 2, addLabel.getY(Align.bottom) - 2,Align.center);

        addActor(friendIcon);
        addActor(addLabel);
        addActor(friendLabel);

    }
    /**
     * Halving the group's alpha fades all of its children together.
     */
    private void deactivate()
    {
        setColor(1, 1, 1, 0.5f);
        active = false;
    }
    /**
     * An active button turns inactive and dims on press; an inactive one plays a 1.1x scale bounce
     * lasting 0.1 seconds instead. So the first press on an active button dims it, and every later
     * press bounces.
     */
    public void press()
    {
        if(!active)
        {
            Action scaleUp = Actions.scaleTo(1.1f,1.1f,0.05f);
            Action scaleDown = Actions.scaleTo(1,1,0.05f);
            Action sequence = Actions.sequence(scaleUp, scaleDown);
            addAction(sequence);
        }
        else
        {
            deactivate();
        }
    }
}
