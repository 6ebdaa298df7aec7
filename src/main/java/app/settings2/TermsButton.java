/*
 * The same underlined link layout as PrivacyPolicyButton, but with a question icon and the
 * localized terms label. A click plays a sound, closes the side panel and opens the terms page in
 * the browser. When the language is "arb" it uses a much smaller font scale and a shorter
 * underline to match.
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

public class TermsButton extends BindableGroup
{
    public TermsButton(float width, float height)
    {
        setSize(width,height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        Image graphic = new Image(context.loadSpriteDrawable("logo/question","texture/menu/menu"));
        graphic.setPosition(40,getHeight()/2,Align.center);
        graphic.setTouchable(Touchable.disabled);
        graphic.setOrigin(Align.center);
        graphic.setScale(0.75f);
        addActor(graphic);

        boolean arbEnglish = Localization.getLanguage().equals("arb");

        FitLabel label = new FitLabel(Localization.getText("terms-conditions"),new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"),ColorPalette.whiteLabel));
        label.setSize(getWidth()-80,80);
        label.setPosition(80,getHeight()/2 + 10 + (arbEnglish ? 0 : -3),Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        // "arb" text is drawn at 0.7 instead of 1.25.
        label.setFontScale(arbEnglish ? 0.7f : 1.25f);
        addActor(label);

        Image line = new Image(context.loadTexture("texture/pixel"));
        line.setColor(ColorPalette.whiteLabel);
        // With width 400 the underline is 210 long for "arb" and 317 otherwise, so it follows the
        // smaller text.
        line.setSize(getWidth()-(arbEnglish ? 190 : 83),2);
        // As in PrivacyPolicyButton, both cases put the underline at height/2 - 16, which is 34
        // for height 100.
        line.setPosition(80,getHeight()/2 - (arbEnglish ? 16 : 13) + (arbEnglish ? 0 : -3),Align.left);
        line.setTouchable(Touchable.disabled);
        addActor(line);
        line.toBack();

        addListener(new ScalePressListener(this)
        {
            @Override
            protected void onClicked()
            {
                // Sound first, then the side panel closes, then onActivate opens the page.
                stateBinding.play2("audio/misc/button/click-1");

                ((MainMenu)viewModel).closeSidePanel();

                onActivate();
            }
        });
    }

    protected void onActivate()
    {
        Gdx.net.openURI("https://www.studio.example/terms-conditions");
    }
}
