/*
 * Clickable row with a red delete icon at the right edge and a right-aligned label to its left, at
 * a fixed height of 100. Both children ignore touch, so presses reach the group's
 * ScalePressListener. A click plays a sound when stateBinding is set and then calls onDelete.
 */
package app.profile4;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class DeleteAccountButton extends BindableGroup{

    public DeleteAccountButton(float width){
        setSize(width,100);
        // Centring the origin makes the press-scaling of the listener grow and shrink around the
        // middle of the row.
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached(){
        // Copying keeps the tint from altering the shared palette colour. The icon and the label
        // share this one copy.
        Color red = ColorPalette.lightRedLabel.cpy();

        Image icon = new Image(Assets.drawable(
                "profile/sign-in-register-popup/delete-button",
                "texture/menu/menu",true,false));
        icon.setPosition(getWidth(),getHeight()/2,Align.right);
        icon.setTouchable(Touchable.disabled);
        icon.setColor(red);
        addActor(icon);

        FitLabel textLabel = new FitLabel(Localization.getText("delete-account"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"),red));
        // The label width is the row width minus the icon width minus a 12.5 gap. The label's
        // right edge sits 12.5 left of the icon and is raised 8 above the centre line.
        textLabel.setSize(getWidth()-icon.getWidth()-12.5f,getHeight());
        textLabel.setPosition(icon.getX(Align.left)-12.5f,getHeight()/2+8,Align.right);
        textLabel.setTouchable(Touchable.disabled);
        textLabel.setAlignment(Align.right);
        textLabel.setFontScale(0.75f);
        addActor(textLabel);

        // The listener receives the scale current at attach time as its base.
        addListener(new ScalePressListener(this,getScaleX()){
            @Override
            protected void onClicked(){
                if (stateBinding != null) stateBinding.play2("audio/misc/button/click-1");
                DeleteAccountButton.this.onDelete();
            }
        });

    }

    protected void onDelete(){
        throw null;
    }
}
