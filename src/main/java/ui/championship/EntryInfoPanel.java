/*
 * A button showing an info icon and a localized caption that, when pressed, opens a
 * ChampionshipPopup for the stored entry id on the main menu. The icon and caption sit in a
 * ContextTable that fills the button and is nudged 7.5 px above centre.
 */
package ui.championship;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;
import app.championship4.ChampionshipPopup;
import app.menu2.MainMenu;

public class EntryInfoPanel extends SkinnedButton {
    private final String entryId;

    public EntryInfoPanel(float width, float height, String entryId) {
        super(width, height, 4);
        this.entryId = entryId;
    }

    @Override
    protected void onContextAttached() {
        // Keeps the base button's attach steps, which this override would otherwise skip.
        super.onContextAttached();

        ContextTable table = new ContextTable();
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2, getHeight() / 2f + 7.5f, Align.center);
        addActor(table);

        Actor image = new Image(context.loadSpriteDrawable("profile/info-icon", "texture/menu/menu"));
        // With touch disabled, hits on the icon fall through to the button, which handles the
        // press.
        image.setTouchable(Touchable.disabled);
        table.add(image).padRight(10f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        Label label = new FitLabel(Localization.getText("championship-information"), labelStyle);
        label.setTouchable(Touchable.disabled);
        label.setFontScale(0.85f);
        table.add(label);
    }

    /**
     * This requires the view model to be a MainMenu, because any other type throws a
     * ClassCastException at the cast.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).showPopup(new ChampionshipPopup(entryId));
    }
}
