/*
 * A 45 by 45 check control showing a selected image over an unselected image, with an optional
 * localized caption to its right. Clicks call toggle, which flips the state and then calls the
 * onChanged hook; setSelected changes state and image without notifying. The images are created in
 * onContextAttached, so setSelected and toggle need the context attached first, as selectedImage
 * is null until then.
 */
package app.ui.widget;

import app.text.Localization;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import theme.ColorPalette;
import assets.Assets;

public class RadioButton extends ContextGroup {
    /**
     * Holds the state before attachment too; onContextAttached applies it to the image.
     */
    private boolean selected;
    private Image selectedImage;
    private final String label;

    public RadioButton(String label, boolean initialValue) {
        setSize(45, 45);
        this.label = label;
        selected = initialValue;
    }

    @Override
    protected void onContextAttached() {
        Image radioFalse = new Image(Assets.loadSpriteDrawable("radio-button/radio-false", "texture/misc/misc"));
        radioFalse.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        selectedImage = new Image(Assets.loadSpriteDrawable("radio-button/radio-true", "texture/misc/misc"));
        selectedImage.setPosition(getWidth() / 2f, getHeight() / 2f, 1);

        addActor(radioFalse);
        addActor(selectedImage);
        selectedImage.setVisible(selected);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggle();
            }
        });

        // A null or empty label leaves the control without a caption; otherwise the label is a
        // localization key.
        if(label != null && !label.isEmpty()) {
            Label text = new Label(Localization.getText(label), new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
            text.setAlignment(8);
            text.setFontScale(.9f);
            // The caption is left-anchored 10 to the right of the unselected image.
            text.setPosition(radioFalse.getX(16) + 10, radioFalse.getY(16) + 5, 8);
            addActor(text);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Empty hook for subclasses; receives the value after the flip.
     */
    protected void onChanged(boolean newValue) {}

    public void setSelected(boolean selected) {
        this.selected = selected;
        selectedImage.setVisible(selected);
    }

    public void toggle() {
        setSelected(!selected);
        onChanged(selected);
    }
}
