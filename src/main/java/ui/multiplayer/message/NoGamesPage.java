/*
 * Shows a localized no-games message above a refresh MiniButton in a 600 by 300 group; the button
 * reaches the TableListPanel three parents up and asks it to reload.
 */
package ui.multiplayer.message;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import logging.Log2;
import multiplayer.lobby.TableListPanel;
import theme.ColorPalette;

public class NoGamesPage extends BindableGroup {

    public NoGamesPage() {
        setSize(600, 300);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        FitLabel label = new FitLabel(
                Localization.getText("no-games-found"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        label.setSize(getWidth(), 85);
        label.setAlignment(Align.center);
        label.setFontScale(0.5f);
        // With no icon there is no downward offset, so the label centre sits 35 above the middle
        // at y 185 and the button 35 below at y 115.
        label.setPosition(getWidth() / 2f, (getHeight() / 2f) + 35f, Align.center);
        addActor(label);

        MiniButton miniButton = new MiniButton("multiplayer/mini-refresh", Localization.getText("refresh-list")) {
            @Override
            protected void onButtonClicked() {
                refreshList();
            }
        };
        miniButton.setPosition(getWidth() / 2f, (getHeight() / 2f) - 35f, Align.center);
        addActor(miniButton);
    }

    protected void refreshList() {
        try {
            // The table list panel sits three levels above this page
            TableListPanel page = (TableListPanel) getParent().getParent().getParent();
            page.reload();
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }
}
