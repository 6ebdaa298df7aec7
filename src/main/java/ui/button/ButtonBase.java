/*
 * Draws a stretchable button from three images of the texture set picked by the numeric id: a
 * mirrored left edge, a body stretched between the edges, and a right edge. The images are built
 * only once a context is attached. A press listener then scales the button and forwards clicks to
 * onClick, which subclasses override.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;
import assets.Assets;

public class ButtonBase extends BindableGroup {


    private final int buttonId;


    // 构造函数
    public ButtonBase(float width, float height, int id) {
        buttonId = id;
        setSize(width, height);
        // Origin alignment 1 is libGDX Align.center, so the press scaling happens around the
        // button's centre.
        setOrigin(1);
    }


    @Override
    protected void onContextAttached() {

        Image edgeImage0 = new Image(
                Assets.getFlippedRegion(String.format("button/%s/edge", buttonId), "texture/game/game", true, false)
        );
        edgeImage0.setHeight(getHeight());
        // Touch is disabled on every image so that hits land on the button itself, where the press
        // listener is attached.
        edgeImage0.setTouchable(Touchable.disabled);
        addActor(edgeImage0);

        Image bodyImage = new Image(
                Assets.getRegion(String.format("button/%s/body", buttonId), "texture/game/game")
        );
        // The body starts after the left edge and fills the width minus both edges. For example, a
        // 200-wide button with 20-wide edges gets a 160-wide body at x 20.
        bodyImage.setPosition(edgeImage0.getWidth(), 0.0f);
        bodyImage.setWidth(getWidth() - edgeImage0.getWidth() * 2.0f);
        bodyImage.setHeight(getHeight());
        bodyImage.setTouchable(Touchable.disabled);
        addActor(bodyImage);

        Image edgeImage1 = new Image(
                Assets.getRegion(String.format("button/%s/edge", buttonId), "texture/game/game")
        );
        edgeImage1.setPosition(getWidth() - edgeImage1.getWidth(), 0.0f);
        edgeImage1.setHeight(getHeight());
        edgeImage1.setTouchable(Touchable.disabled);
        addActor(edgeImage1);


        // The current scale is passed as the rest scale that the press animation returns to.
        addListener(
                new ScalePressListener(this, getScaleX()) {

                    @Override
                    protected void onClicked() {
                        ButtonBase.this.onClick();
                    }
                }
        );

    }


    // 当被点击.
    protected void onClick() {
    }




}
