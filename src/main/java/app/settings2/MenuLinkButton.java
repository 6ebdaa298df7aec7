/*
 * A full-width link row with an icon on the left and a left-aligned localized label beside it. On
 * click it plays a sound, closes the side panel through the MainMenu view model and then calls
 * onActivate. SettingsScreen creates anonymous subclasses that put each link's own action in
 * onActivate.
 */
package app.settings2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class MenuLinkButton extends BindableGroup
{
    /**
     * The icon path and text are kept until onContextAttached, because assets can only be loaded
     * once the context exists.
     */
    private final String iconPath;
    private final String labelText;

    public MenuLinkButton(float width, float height, String iconPath, String labelText)
    {
        this.iconPath = iconPath;
        this.labelText = labelText;
        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        Image graphic = new Image(context.loadSpriteDrawable(iconPath,"texture/menu/menu"));
        // The icon is centred at x 80 and the label starts at x 160 with width getWidth()-170,
        // leaving 10 at the right; a 670-wide row gives a 500-wide label.
        graphic.setPosition(80,getHeight()/2,Align.center);
        graphic.setTouchable(Touchable.disabled);
        graphic.setOrigin(Align.center);
        graphic.setScale(1.15f);
        addActor(graphic);

        FitLabel label = new FitLabel(labelText,new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),ColorPalette.whiteLabel));
        label.setSize(getWidth()-170,80);
        label.setPosition(160,getHeight()/2 + 10,Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.55f);
        addActor(label);

        addListener(new ScalePressListener(this)
        {
            @Override
            protected void onClicked()
            {
                // The side panel is closed before onActivate runs, so the link's action happens
                // after the panel is dismissed.
                stateBinding.play2("audio/misc/button/click-1");

                ((MainMenu)viewModel).closeSidePanel();

                onActivate();
            }
        });
    }

    protected void onActivate()
    {
        // Each link overrides this with its own action
        throw null;
    }
}
