/*
 * Builds a 75 by 75 icon button. When the scene context attaches, it adds an inner touch group
 * 1.35 times its size, centred on it, and places the named social-panel sprite inside it at 1.2
 * scale. A click plays the click sound and then calls onPressed.
 */
package app.lobby2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import assets.Assets;

public class IconButton extends BindableGroup
{
    protected Image icon;
    protected final String iconName;

    public IconButton(String iconName)
    {
        this.iconName = iconName;

        setSize(75, 75);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        ContextGroup btn = new ContextGroup();
        btn.setSize(getWidth() * 1.35f, getHeight() * 1.35f);
        btn.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(btn);

        this.icon = new Image(Assets.loadSpriteDrawable("multiplayer/social-panel/" + iconName, "texture/menu/menu"));
        this.icon.setPosition(btn.getWidth() / 2f, btn.getHeight() / 2f, Align.center);
        this.icon.setOrigin(Align.center);
        this.icon.setScale(1.2f);
        btn.addActor(this.icon);

        btn.addListener(new ScalePressListener(btn)
        {
            @Override
            protected void onClicked()
            {
                stateBinding.play2("audio/misc/button/click-1");
                onPressed();
            }
        });
    }

    /**
     * Subclasses supply the action here. The base version throws, so every instance that can be
     * clicked must override it.
     */
    protected void onPressed()
    {
        throw new NullPointerException();
    }
}
