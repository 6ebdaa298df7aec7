/*
 * Non-interactive 150x160 TV badge made of a shared background sprite and a variant sprite "tv/"
 * plus the variant number, both from the menu atlas; the ad panel passes its state number as the
 * variant.
 */
package app.ui.ad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

public class TvIcon extends BindableGroup {

    private final int variant;

    public TvIcon(int variant) {
        this.variant = variant;
        setSize(150f, 160f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        Actor background = new Image(context.loadSpriteDrawable("tv/background",
                "texture/menu/menu"));
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Actor icon = new Image(context.loadSpriteDrawable("tv/" + variant,
                "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);
        // toBack moves the variant sprite to the start of the child list, so it draws beneath the
        // background sprite.
        icon.toBack();
    }

}
