/*
 * A fixed 181.5 by 66 back button with an arrow image on the left and a localized "back" label
 * beside it. Its press listener scales the button, plays a click sound through stateBinding when
 * one is bound, and then calls onClick, which subclasses override.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class LogoButton extends BindableGroup {



    // 构造函数
    public LogoButton() {
        setSize(181.5f, 66.0f);
        // Origin 1 centres the press scaling.
        setOrigin(1);
    }


    @Override
    protected void onContextAttached() {



        Image arrowImage = new Image(Assets.getRegion("logo/back", "texture/game/game"));
        // Alignment 8 anchors the arrow by its left edge at the vertical centre.
        arrowImage.setPosition(0.0f, getHeight() / 2.0f, 8);
        arrowImage.setTouchable(Touchable.disabled);
        addActor(arrowImage);


        FitLabel backLabel = new FitLabel(
                Localization.getText("back"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        // The label takes the width left after the arrow and an 8.25 gap, and half the button's
        // height.
        backLabel.setSize(getWidth() - arrowImage.getWidth() - 8.25f, getHeight() / 2.0f);
        // Arabic raises the label 15.18 above the centre instead of 8.
        if(Localization.getLanguage().equals("arb")) {
            backLabel.setPosition(arrowImage.getWidth() + 8.25f, getHeight() / 2.0f + 15.18f, 8);
        } else {
            backLabel.setPosition(arrowImage.getWidth() + 8.25f, getHeight() / 2.0f + 8.0f, 8);
        }

        backLabel.setTouchable(Touchable.disabled);
        backLabel.setAlignment(8);
        backLabel.setFontScale(0.495f);

        addActor(backLabel);




        addListener(
            new ScalePressListener(this, getScaleX()) {

                @Override
                protected void onClicked() {
                    // When stateBinding is null the click is silent, but onClick still runs.
                    if (LogoButton.this.stateBinding != null) {
                        LogoButton.this.stateBinding.play2("audio/misc/button/click-2");
                    }
                    LogoButton.this.onClick();
                }
            }
        );


    }


    // 被点击
    protected void onClick() {
    }




}
