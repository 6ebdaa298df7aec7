/*
 * A small underlined text link: a shield icon and the localized privacy-policy label. A click
 * plays a sound, closes the side panel and opens the privacy page in the system browser through
 * Gdx.net.openURI. The underline is a pixel texture stretched into a 2-high line and pushed behind
 * the other children. Label offset and underline width depend on whether the language code is
 * "arb".
 */
package app.settings2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;

public class PrivacyPolicyButton extends BindableGroup
{
    public PrivacyPolicyButton(float width, float height)
    {
        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        Image graphic = new Image(context.loadSpriteDrawable("logo/shield","texture/menu/menu"));
        graphic.setPosition(40,getHeight()/2,Align.center);
        graphic.setTouchable(Touchable.disabled);
        graphic.setOrigin(Align.center);
        graphic.setScale(0.75f);
        addActor(graphic);

        // For other languages the label is drawn 3 lower: with height 100 it sits at y 60 for
        // "arb" and y 57 otherwise.
        boolean arbEnglish = Localization.getLanguage().equals("arb");

        FitLabel label = new FitLabel(Localization.getText("privacy-policy"),new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"),ColorPalette.whiteLabel));
        label.setSize(getWidth()-80,80);
        label.setPosition(80,getHeight()/2 + 10 + (arbEnglish ? 0 : -3),Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(1.25f);
        addActor(label);

        Image line = new Image(context.loadTexture("texture/pixel"));
        line.setColor(ColorPalette.whiteLabel);
        // With width 300 the underline is 220 long for "arb" and 217 otherwise.
        line.setSize(getWidth()-(arbEnglish ? 80 : 83),2);
        // Both cases end at height/2 - 16 (that is 34 for height 100): 16 is subtracted directly
        // for "arb", and 13 plus 3 otherwise.
        line.setPosition(80,getHeight()/2 - (arbEnglish ? 16 : 13) + (arbEnglish ? 0 : -3),Align.left);
        line.setTouchable(Touchable.disabled);
        addActor(line);
        // toBack puts the underline behind the icon and label, so the label text draws over it.
        line.toBack();

        addListener(new ScalePressListener(this)
        {
            @Override
            protected void onClicked()
            {
                stateBinding.play2("audio/misc/button/click-1");

                ((MainMenu)viewModel).closeSidePanel();

                onActivate();
            }
        });
    }

    protected void onActivate()
    {
        // Unlike the contact link in SettingsScreen, this address is fixed in the code.
        Gdx.net.openURI("https://www.studio.example/privacy-policy");
    }
}
