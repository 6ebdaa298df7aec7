/*
 * Draws a 300 by 65 button made of a sky-blue icon and label in one table row, and wires press
 * feedback and a click sound to onButtonClicked, which each page's anonymous subclass supplies.
 * Building waits for onContextAttached because the icon sprite and font come from the inherited
 * context.
 */
package ui.multiplayer.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.menu.ScalePressListener;
import theme.ColorPalette;

public class MiniButton extends BindableGroup {

    private final String iconPath, text;

    public MiniButton(String texturePath, String textValue) {
        super();
        iconPath = texturePath;
        text = textValue;
        setSize(300, 65);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The local table is also named context, so the inherited resource loader has to be
        // reached as this.context below.
        ContextTable context = new ContextTable();
        context.setSize(getWidth(), getHeight());
        context.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(context);

        Image icon = new Image(
                this.context.loadSpriteDrawable(iconPath, "texture/menu/menu")
        );
        // The icon is fitted into a square as tall as the button while keeping its aspect ratio,
        // then cut to 75%: a 100 by 50 sprite becomes 65 by 32.5, then 48.75 by 24.375.
        Vector2 finalSize = Scaling.fit
                .apply(icon.getWidth(), icon.getHeight(), getHeight(), getHeight())
                .scl(0.75f);
        icon.setColor(ColorPalette.skyBlue);
        context.add(icon).size(finalSize.x, finalSize.y).padRight(10f);

        Label label = new Label(
                text,
                new Label.LabelStyle(this.context.loadFont("font/menu/exo-medium-outline"), ColorPalette.skyBlue)
        );
        label.setSize(getWidth(), 50f);
        label.setAlignment(Align.center);
        label.setFontScale(0.95f);
        context.add(label);

        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                MiniButton.this.stateBinding.play2("audio/misc/button/click-1");
                MiniButton.this.onButtonClicked();
            }
        });
    }

    // Each use overrides this with its own action
    protected void onButtonClicked() {
        throw null;
    }
}
