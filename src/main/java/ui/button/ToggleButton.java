/*
 * A three-image button drawn like ButtonBase that can be enabled or disabled. Its click listener
 * is rebuilt on attach and on every setEnabled call. When enabled it uses ScalePressListener; when
 * disabled it uses a plain ClickListener that plays a short pulse. Both paths call onClick, so the
 * enabled state changes the feedback and the half-transparent look, but not whether onClick runs.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;
import assets.Assets;

public class ToggleButton extends BindableGroup {

    private boolean enabled;
    private final int buttonId;


    // 构造函数
    public ToggleButton(float width, float height, int id) {
        // Buttons start enabled. The listener for the current state is installed by
        // onContextAttached or setEnabled.
        this.enabled = true;

        buttonId = id;
        setSize(width, height);
        setOrigin(1);
    }

    private void rebuildListeners() {
        // clearListeners removes every listener on this actor, so each rebuild leaves exactly one
        // click listener rather than stacking them.
        clearListeners();
        if (!enabled) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Running actions are cancelled first so repeated taps don't stack pulses. The
                    // scale is read at click time. For example, scale 1 goes to 1.03 over 0.05 s
                    // and back to 1 over 0.05 s.
                    ToggleButton.this.clearActions();
                    // short pulse: scale up slightly, then back
                    ToggleButton.this.addAction(
                            Actions.sequence(
                                    Actions.scaleTo(
                                            ToggleButton.this.getScaleX() * 1.03f,
                                            ToggleButton.this.getScaleY() * 1.03f,
                                            0.05f
                                    ),
                                    Actions.scaleTo(
                                            ToggleButton.this.getScaleX(),
                                            ToggleButton.this.getScaleY(),
                                            0.05f
                                    )
                            )
                    );
                    ToggleButton.this.onClick();
                }
            });
        }
        if (enabled) {
            addListener(
                    new ScalePressListener(this, getScaleX()) {

                        @Override
                        protected void onClicked() {
                            // Pressing while enabled scales the button through ScalePressListener
                            // before calling onClick.
                            ToggleButton.this.onClick();
                        }
                    }
            );
        }
    }


    @Override
    protected void onContextAttached() {

        // The images are laid out the same way as ButtonBase: a mirrored left edge, a stretched
        // body and a right edge, all non-touchable.
        Image edgeImage0 = new Image(
                Assets.getFlippedRegion(String.format("button/%s/edge", buttonId), "texture/game/game", true, false)
        );
        edgeImage0.setHeight(getHeight());
        edgeImage0.setTouchable(Touchable.disabled);
        addActor(edgeImage0);

        Image bodyImage = new Image(
                Assets.getRegion(String.format("button/%s/body", buttonId), "texture/game/game")
        );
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


        // Listeners go on after the images, so every attach installs the listener that matches the
        // current enabled state.
        rebuildListeners();
    }


    // 当被点击.
    protected void onClick() {
    }




    // 返回 enabled
    public boolean isEnabled() {
        return enabled;
    }


    // 设置 enabled
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabled buttons draw untinted at half opacity, and enabling restores full opacity.
        float alpha = enabled ? 1.0f : 0.5f;

        setColor(1.0f, 1.0f, 1.0f, alpha);


        // Rebuilding here keeps the listener in step with the flag whether setEnabled is called
        // before or after the context is attached.
        rebuildListeners();
    }


}
