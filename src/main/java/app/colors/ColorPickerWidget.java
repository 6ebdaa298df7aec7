/*
 * A 220 by 100 group drawing three centered images in stacking order: a bottom tint, a top tint
 * and a frame. Two arrow buttons sit just outside its left and right edges. setTopColor,
 * setBottomColor and setArrowsHidden use actors created in onContextAttached, so they require the
 * context to be attached first. Arrow presses call onRight and onLeft, which an owner overrides;
 * ColorEditor uses them to cycle items.
 */
package app.colors;

import app.menu.NotificationButton;
import app.ui.binding.BindableGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Two-tone color swatch with two arrows. Draws a bottom tint and a top layer over it,
 * and exposes the two arrow buttons. Clicking an arrow notifies
 * the overridable {@code onRight}/{@code onLeft} hooks.
 */
public class ColorPickerWidget extends BindableGroup {

    private Image bottomImage, topImage;
    private Actor rightArrow, leftArrow;
    private boolean built;

    public ColorPickerWidget() {
        setSize(220f, 100f);
        // With a bottom origin, scaling shrinks the widget toward its bottom edge, which matches
        // ColorEditor placing it by Align.bottom at 0.75 scale.
        setOrigin(Align.bottom);
    }

    @Override
    protected void onContextAttached() {
        // Guards against building the images and arrows a second time.
        if (built) return;
        built = true;
        bottomImage = new Image(context.loadSpriteDrawable("store/avatars/color/color-bot", "texture/menu/menu"));
        bottomImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(bottomImage);

        topImage = new Image(context.loadSpriteDrawable("store/avatars/color/color-top", "texture/menu/menu"));
        topImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(topImage);

        Image frame = new Image(context.loadSpriteDrawable("store/avatars/color/color-frame", "texture/menu/menu"));
        frame.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(frame);

        rightArrow = new NotificationButton(93f, 93f, 5, "", "picker-arrow", 0.75f, true) {
            @Override protected void onPressed() { onRight(); }
        };
        // The right arrow's left edge sits 4 units past the widget's right edge. The left arrow's
        // right edge sits 4 units before the widget's left edge.
        rightArrow.setPosition(getWidth() + 4f, getHeight() / 2f, Align.left);
        addActor(rightArrow);

        leftArrow = new NotificationButton(93f, 93f, 5, "", "picker-arrow", 0.75f) {
            @Override protected void onPressed() { onLeft(); }
        };
        leftArrow.setPosition(-4f, getHeight() / 2f, Align.right);
        addActor(leftArrow);
    }

    public void setTopColor(Color color) { topImage.setColor(color); }

    public void setBottomColor(Color color) { bottomImage.setColor(color); }

    public void setArrowsHidden(boolean value) {
        rightArrow.setVisible(!value);
        leftArrow.setVisible(!value);
    }

    /**
     * The base hooks throw NullPointerException, so any instance whose arrows can be pressed needs
     * both hooks overridden.
     */
    protected void onRight() { throw new NullPointerException(); }
    protected void onLeft() { throw new NullPointerException(); }

}
