/*
 * A skinned menu button for signed-in users, showing an account-settings icon next to a localized
 * label. When pressed, it asks the main menu to show a PopupDialog. Its content is a table laid
 * over the button after the base class has run its own attach step.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.profile4.PopupDialog;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.context.ContextTable;

public class AccountSettingsButton extends SkinnedButton {
    public AccountSettingsButton(float width, float height) {
        super(width, height, 18);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ContextTable table = new ContextTable();
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Made non-touchable so the table does not catch presses meant for the button underneath.
        table.setTouchable(Touchable.disabled);
        addActor(table);

        Actor lockIcon = new Image(context.loadSpriteDrawable("logo/account-settings", "texture/menu/menu"));
        table.add(lockIcon).size(lockIcon.getWidth() * 0.80f, lockIcon.getHeight() * 0.80f).spaceRight(10f).padTop(15f);

        Label mainText = new FitLabel(Localization.getText("profile-settings"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel), 0.45f);
        // Arabic text gets 13 units of bottom padding and every other language gets 10, which
        // shifts the label's vertical placement.
        table.add(mainText).padBottom(Localization.getLanguage().equals("arb") ? 13f : 10f);
    }

    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).showPopup(new PopupDialog());
    }
}
