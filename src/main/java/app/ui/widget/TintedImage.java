/*
 * Shows one sprite from the menu atlas, centred and by default stretched to the given size, fully
 * opaque when enabled and at 35% opacity otherwise. showImage rebuilds the image from scratch, so
 * applyColor has to follow it, as onContextAttached does; after changing enabled, call applyColor
 * again.
 */
package app.ui.widget;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class TintedImage extends ContextGroup {
    Image image;

    Color dimColor = new Color(1, 1, 1, .35f);
    Color fullColor = new Color(1, 1, 1, 1);

    String name;
    String folder;
    public boolean enabled;
    float width;
    float height;

    public TintedImage(String name, String folder, float width, float height, boolean enabled) {
        this.name = name;
        this.folder = folder;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        show();
        applyColor();
    }

    public void applyColor() {
        // Needs image, which exists only after show or showImage.
        image.setColor(enabled ? fullColor : dimColor);
    }

    public void show() {
        showImage(true, 1);
    }

    public void showImage(boolean resize, float scale) {
        // Drops the previous image so repeated calls do not stack images.
        clearChildren();
        image = new Image(Assets.loadSpriteDrawable(folder + "/" + name, "texture/menu/menu"));
        // Without resize the sprite keeps its natural size and is only scaled by scale about its
        // centre.
        if(resize) {
            image.setSize(width, height);
        }
        image.setOrigin(1);
        image.setPosition(getWidth()/2, getHeight()/2, 1);
        image.setScale(scale);
        addActor(image);
    }
}
