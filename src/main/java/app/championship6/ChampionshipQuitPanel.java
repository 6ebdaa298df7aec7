/*
 * Renders a quit button with a quit icon and a localized label centered in a table, and on press
 * opens the quit confirmation popup for the championship's id. The layout matches the join button,
 * but the icon scale is fixed at 1.15 and the font is smaller.
 */
package app.championship6;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.championship7.ChampionshipQuitPopup;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import championship.Championship;
import theme.ColorPalette;
import assets.Assets;

public class ChampionshipQuitPanel extends SkinnedButton {
    /**
     * The championship whose id is passed to the quit popup.
     */
    private final Championship championship;

    public ChampionshipQuitPanel(float width, float height, Championship championship) {
        super(width, height, 1);
        this.championship = championship;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ContextTable contentTable = new ContextTable();
        contentTable.align(Align.center);
        contentTable.setSize(getWidth(), getHeight());
        contentTable.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Touches pass through the table to the button itself.
        contentTable.setTouchable(Touchable.disabled);
        addActor(contentTable);

        Image quitIcon = new Image(Assets.M("championship/quit", "texture/menu/menu"));
        contentTable.add(quitIcon)
                .size(quitIcon.getWidth() * 1.15f, quitIcon.getHeight() * 1.15f);

        Label.LabelStyle quitLabelStyle = new Label.LabelStyle(Assets.X("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);

        FitLabel quitLabel = new FitLabel(Localization.getText("championship-quit"), quitLabelStyle);
        // This gives 0.6 × 0.65 = 0.39 for "frn" and 0.6 × 0.75 = 0.45 for other languages.
        quitLabel.setFontScale(0.6f * (Localization.getLanguage().equals("frn") ? 0.65f : 0.75f));

        contentTable.add(quitLabel)
                .spaceLeft(25f).padBottom(15f);
    }

    @Override
    protected void onPressed() {
        ((MainMenu)viewModel).showPopup(new ChampionshipQuitPopup(championship.getId()));
    }
}
