/*
 * A skinned button that adds a centred cross icon once it is attached.
 */
package ui.button2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import assets.Assets;

public class CrossWidget extends SkinnedButton {
    public CrossWidget(float width, float height) {
        super(width, height, 25);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Image icon = new Image(Assets.getRegion("logo/cross", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Disabling touch on the icon lets clicks reach the button itself instead of stopping at
        // the image.
        icon.setTouchable(Touchable.disabled);
        addActor(icon);
    }
}
