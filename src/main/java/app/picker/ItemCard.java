/*
 * A 200-high carousel card showing one centred image from a texture path and atlas, identified by
 * a key that the carousel reports as the selected id. The image is created only when the context
 * attaches. It is named "image" so subclasses can find it and adjust it. Every touch that starts
 * on the card is claimed, and its release calls onClick, which is empty here.
 */
package app.picker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.ui.context.ContextGroup;

public class ItemCard extends ContextGroup {
    private final String key;
    private final String texturePath;
    private final String atlasPath;

    public ItemCard(float width, String key, String texturePath, String atlasPath) {
        this.key = key;
        this.texturePath = texturePath;
        this.atlasPath = atlasPath;
        setSize(width, 200);
    }

    @Override
    protected void onContextAttached() {
        Image image = new Image(context.loadSpriteDrawable(texturePath, atlasPath));
        image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        image.setOrigin(Align.center);
        image.setName("image");
        addActor(image);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This fires on every release, with no check of where the pointer ended up or
                // whether it was dragged. That is why a drag over a card still snaps the carousel.
                onClick();
            }
        });
    }

    public String getKey() {
        return key;
    }


    protected void onClick() {

    }
}
