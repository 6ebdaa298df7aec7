/*
 * A skinned menu button shown to guests, with a quick-join icon and a localized sign-in label.
 * Pressing it asks the main menu to show a PopupDialog. The content table is laid over the button
 * after the base class's attach step.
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

public class MelteLioButton extends SkinnedButton {
    public MelteLioButton(float width, float height) {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ContextTable table = new ContextTable();
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Made non-touchable so presses pass through to the button itself.
        table.setTouchable(Touchable.disabled);
        addActor(table);

        Actor lockIcon = new Image(context.loadSpriteDrawable("logo/quick-join", "texture/menu/menu"));
        table.add(lockIcon).size(lockIcon.getWidth() * 0.65f, lockIcon.getHeight() * 0.65f).spaceRight(20f);

        Label mainText = new FitLabel(Localization.getText("sign-in"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel), 0.6f);
        // The label's bottom padding is 22.5 for Arabic and 17.5 for every other language.
        table.add(mainText).padBottom(Localization.getLanguage().equals("arb") ? 22.5f : 17.5f);
    }

    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).showPopup(new PopupDialog());
    }
}
