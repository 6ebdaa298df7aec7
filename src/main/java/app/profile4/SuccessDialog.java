/*
 * Headerless popup showing an icon, a message and an okay button. Pressing okay runs onOkay, which
 * closes the dialog by default. Once show() is called, a 5-second timer also closes it.
 * ChangePasswordScreen calls show before displaying this content.
 */
package app.profile4;

import app.menu.NotificationButton;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class SuccessDialog extends PopupContent{
    private final String iconName, message;

    public SuccessDialog(String iconName, String message, PopupDialog dialog){
        super(965,dialog);
        this.iconName = iconName;
        this.message = message;
    }

    @Override
    protected void onContextAttached(){
          Image icon = new Image(Assets.region(iconName, "texture/menu/menu"));
          // Unlike ConfirmDialog, no origin or scale adjustment is applied, so the icon is drawn
          // at its region size.
          icon.setPosition(getWidth()/2,getHeight()/2+120,Align.center);
          addActor(icon);

          FitLabel contentLabel = new FitLabel(message,
                  new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"),
                          ColorPalette.whiteLabel));
          contentLabel.setWidth(getWidth()-100);
          contentLabel.setPosition(getWidth()/2,getHeight()/2-10,Align.center);
          contentLabel.setAlignment(Align.center);
          addActor(contentLabel);

        NotificationButton okay = new NotificationButton(getWidth()-160,91,
                5, "okay", "", 1){
            @Override
            protected void onPressed(){
                onOkay();
            }
        };
        okay.setPosition(getWidth()/2,110,Align.center);
        addActor(okay);
    }

    @Override
    protected boolean hasHeader(){
        return false;
    }

    public void show(){
        // The delay only advances as this actor is acted, so the 5 seconds count while it is on
        // the stage.
        addAction(Actions.sequence(
                Actions.delay(5),
                Actions.run(new Runnable(){
                    @Override
                    public void run(){
                        dialog.close(true);
                    }
                })));
    }

    /**
     * Subclasses can override this to change what okay does; the default simply closes the dialog.
     */
    protected void onOkay(){
        dialog.close(true);
    }
}
