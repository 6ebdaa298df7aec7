/*
 * Two-state button drawn as a SkinnedButton background with an on icon and an off icon stacked at
 * its centre, one of them visible at a time. A click on the group flips on, swaps which icon is
 * visible and then passes the new state to onToggled. Everything, the click listener included, is
 * created in buildImages when the context is attached, and the state given at construction is
 * applied there.
 */
package app.ui.widget;

import app.menu.SkinnedButton;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import assets.Assets;

public class ToggleButton extends ContextGroup {

    /**
     * Stored so buildImages can size the skin from the constructor arguments.
     */
    private final float width;
    private final float height;
    private final int borderSize;
    private final String offImageName;
    private final String onImageName;

    /**
     * Current state; after construction only the click listener changes it.
     */
    private boolean on;
    private Image offImage;
    private Image onImage;

    public ToggleButton(float width, float height, int borderSize, String onImageName, String offImageName, boolean initialSetting) {
        this.width = width;
        this.height = height;
        this.borderSize = borderSize;
        this.onImageName = onImageName;
        this.offImageName = offImageName;
        on = initialSetting;
        setSize(width, height);
    }

    private void buildImages() {
        SkinnedButton skin = new SkinnedButton(width, height, borderSize);

        onImage = new Image(Assets.loadSpriteDrawable("settings/toggle-buttons-stats/" + onImageName, "texture/menu/menu"));
        onImage.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        // Icons ignore touch so clicks reach the group's listener; the skin, added first, lies
        // under both icons.
        onImage.setTouchable(Touchable.disabled);

        offImage = new Image(Assets.loadSpriteDrawable("settings/toggle-buttons-stats/" + offImageName, "texture/menu/menu"));
        offImage.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        offImage.setTouchable(Touchable.disabled);

        // One icon is shown at a time, on or off.
        onImage.setVisible(on);
        offImage.setVisible(!on);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                on = !on;
                onImage.setVisible(on);
                offImage.setVisible(!on);
                // Called after the icons are updated, with the new value.
                onToggled(on);
            }
        });

        addActor(skin);
        addActor(onImage);
        addActor(offImage);
    }

    @Override
    protected void onContextAttached() {
        buildImages();
    }

    protected void onToggled(boolean isOn) {
        throw null;
    }
}
