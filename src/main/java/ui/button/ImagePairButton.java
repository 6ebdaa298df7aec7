/*
 * A button that toggles between two centred icons drawn over the ButtonBase frame. buildImages
 * first lets the base class add its frame and click listener, then adds both icons, showing only
 * the one that matches the on flag. Each click flips the flag, swaps which icon is visible and
 * reports the new state to onToggled.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class ImagePairButton extends ButtonBase {


    private final String textureOn;
    private final String textureOff;
    private boolean on;


    private Image imageOn;
    private Image imageOff;

    // 构造函数
    public ImagePairButton(float width, float height, int buttonTextureId, String textureOnId, String textureOffId, boolean on) {
        super(width, height, buttonTextureId);

        this.textureOn = textureOnId;
        this.textureOff = textureOffId;

        this.on = on;


        setSize(width, height);
    }


    private void buildImages() {
        // The base frame and its listener are added first, so the icons are drawn on top of the
        // frame.
        super.onContextAttached();

        imageOn = new Image(Assets.getRegion(textureOn, "texture/game/game"));
        imageOn.setOrigin(1);
        // Each icon is shrunk to 80% around its centre and placed at the button's centre.
        imageOn.setScale(0.8f);
        imageOn.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        imageOn.setTouchable(Touchable.disabled);

        imageOff = new Image(Assets.getRegion(textureOff, "texture/game/game"));
        imageOff.setOrigin(1);
        imageOff.setScale(0.8f);
        imageOff.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        imageOff.setTouchable(Touchable.disabled);

        imageOn.setVisible(on);
        imageOff.setVisible(!on);



        addActor(imageOn);
        addActor(imageOff);
    }


    @Override
    protected void onContextAttached() {
        buildImages();
    }





    // 点击
    @Override
    protected void onClick() {

        // The flag changes before the visibility swap and the callback, so both see the new state.
        on = !on;

        imageOn.setVisible(on);
        imageOff.setVisible(!on);

        // Subclasses receive the state after the flip. For example, a button created on passes
        // false on its first click.
        onToggled(on);

    }


    protected void onToggled(boolean toggled) {
    }





}
