/*
 * A 1-high, non-touchable horizontal rule. Once the context is attached, it adds a mirrored line
 * image sized to the group and centred in it.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.context.ContextGroup;
import assets.Assets;

public class DividerLine extends ContextGroup {


    // 构造函数
    public DividerLine(float width) {
        setSize(width, 1.0f);
        setOrigin(1);
        setTouchable(Touchable.disabled);
    }


    @Override
    protected void onContextAttached() {

        Image img = new Image(Assets.getFlippedRegion("profile-side-info-panel/line-small", "texture/misc/misc", true, false));
        img.setSize(getWidth(), getHeight());
        // Alignment 1 places the image by its centre, which here is the middle of the group.
        img.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);


        addActor(img);


    }
}
