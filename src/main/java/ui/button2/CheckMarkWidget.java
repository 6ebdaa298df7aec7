/*
 * A skinned button that shows a centred check-mark image, whose scale can be set before the button
 * is attached.
 */
package ui.button2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import assets.Assets;

public class CheckMarkWidget extends SkinnedButton {
    private float checkScale = 1f;

    public CheckMarkWidget(float width, float height) {
        super(width, height, 24);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Image image = new Image(Assets.getRegion("logo/check-mark", "texture/menu/menu"));
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(Align.center);
        // checkScale is read only here, so calling setCheckScale after attachment leaves the
        // existing image unchanged; the centred origin keeps the scaled mark centred.
        image.setScale(checkScale);
        addActor(image);
    }

    public void setCheckScale(float scale) {
        this.checkScale = scale;
    }
}
