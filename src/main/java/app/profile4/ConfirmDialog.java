/*
 * Headerless yes/no popup showing an icon, a message and two buttons. Yes first closes the dialog
 * when closeOnYes is set, which is the default, and then calls onYes. No always just closes.
 * DeleteProfileConfirmDialog turns closeOnYes off so the same dialog can show loading and the
 * result after yes.
 */
package app.profile4;

import app.menu.NotificationButton;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class ConfirmDialog extends PopupContent{
    /**
     * Read at press time, so setCloseOnYes takes effect whenever it is called before the button is
     * pressed.
     */
    private boolean closeOnYes = true;
    private final String iconName, message;

    public ConfirmDialog(String iconName, String message, PopupDialog dialog){
        super(965,dialog);
        this.iconName = iconName;
        this.message = message;
    }

    @Override
    protected void onContextAttached(){
          Image icon = new Image(Assets.region(iconName, "texture/menu/menu"));
          icon.setPosition(getWidth()/2,getHeight()/2+120,Align.center);
          icon.setOrigin(Align.center);
          addActor(icon);

          FitLabel contentLabel = new FitLabel(message,
                  new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"),
                          ColorPalette.whiteLabel));
          contentLabel.setWidth(getWidth()-100);
          contentLabel.setPosition(getWidth()/2,getHeight()/2-10,Align.center);
          contentLabel.setAlignment(Align.center);
          addActor(contentLabel);

          // Icons whose name ends in "-2" are drawn 1.75 times larger around their centre, using
          // the origin set above, and the message is nudged up by 7.5.
          if (iconName.endsWith("-2")){
              icon.setScale(1.75f);
              contentLabel.moveBy(0,7.5f);
          }

          // Each button gets half of the width left after a 200-unit allowance; a content width of
          // 1000 would give 400 per button.
          float buttonWidth = (getWidth() - 200)/2f;

          NotificationButton yes = new NotificationButton(buttonWidth,91,
                  5, "yes", "logo/correct", 1f){
              @Override
              protected void onPressed(){
                  // Closing happens before onYes, so with the default setting onYes always runs
                  // after the dialog has been dismissed.
                  if (closeOnYes) dialog.close(true);
                  ConfirmDialog.this.onYes();
              }
          };
          // The two buttons are centred 200 left and right of the middle, 110 above the bottom.
          yes.setPosition(getWidth()/2-200,110,Align.center);
          addActor(yes);

        NotificationButton no = new NotificationButton(buttonWidth,91,
                5, "no", "logo/wrong", 1){
            @Override
            protected void onPressed(){
                ConfirmDialog.this.dialog.close(true);
            }
        };
        no.setPosition(getWidth()/2+200,110,Align.center);
        addActor(no);
    }

    @Override
    protected boolean hasHeader(){
        return false;
    }

    public void setCloseOnYes(boolean closeOnYes){
        this.closeOnYes = closeOnYes;
    }

    protected void onYes(){
        throw null;
    }
}
