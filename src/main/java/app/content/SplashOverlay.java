/*
 * Shows a logo on a translucent dark square that fades in, holds and fades out. Assets load only
 * once a context is attached, after the constructor has fixed the size and turned touch off.
 */
package app.content;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class SplashOverlay extends ContextGroup {

    private final String text;
    private final boolean highlighted;

    public SplashOverlay(float i, String text, boolean highlighted) {
        this.text = text;
        this.highlighted = highlighted;

        // The square is three quarters of the given size, e.g. 400 gives 300 by 300.
        float size = i * .75f;

        setSize(size, size);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        Image bg = new Image(context.loadTexture("texture/pixel"));
        bg.setSize(getWidth(), getHeight());
        bg.setColor(new Color(0.1f, 0.1f, 0.1f, 0.75f));
        bg.setPosition(getWidth()/2f, getHeight()/2f, Align.center);

        addActor(bg);

        Image img = new Image(context.loadSpriteDrawable(text + "/logo", "texture/talsaren/talsaren"));
        img.setOrigin(Align.center);
        img.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        // Scale is 2/3, or exactly 1 when highlighted (1.5 × 2/3).
        img.setScale((highlighted ? 1.5f : 1) * (2 / 3f));
        addActor(img);

        // Starting transparent, the group fades in over 0.2 s, holds 1.5 s and fades to clear over
        // 0.5 s, 2.2 s in all.
        getColor().a = 0f;
        addAction(Actions.sequence(
            Actions.alpha(1f, .2f),
            Actions.delay(1.5f),
            Actions.color(Color.CLEAR, .5f))
        );
    }
}
