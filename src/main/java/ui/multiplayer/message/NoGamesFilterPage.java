/*
 * Shows a caution icon, a localized no-games-match-filter message and a MiniButton labelled to
 * reset filters, laid out like the error page in a 700 by 300 group. The button calls
 * resetFilters, which reaches the TableListPanel three parents up and calls its onBack.
 */
package ui.multiplayer.message;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import logging.Log2;
import multiplayer.lobby.TableListPanel;
import theme.ColorPalette;

public class NoGamesFilterPage extends BindableGroup {

    public NoGamesFilterPage() {
        setSize(700f, 300f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // With height 300 and the -20 offset, the icon centre lands at y 250, the label at 165 and
        // the button at 95, all at x 350.
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float verticalOffset = -20f;

        Image icon = new Image(
                context.loadSpriteDrawable("logo/caution", "texture/menu/menu")
        );
        icon.setPosition(centerX, centerY + 120f + verticalOffset, Align.center);
        icon.setOrigin(Align.center);
        icon.setScale(0.75f);
        addActor(icon);

        FitLabel label = new FitLabel(
                Localization.getText("no-games-found-matching-filter"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );

        label.setSize(getWidth(), 85f);
        label.setAlignment(Align.center);
        label.setFontScale(0.5f);
        label.setPosition(centerX, centerY + 35f + verticalOffset, Align.center);
        addActor(label);

        MiniButton btn = new MiniButton(
                "multiplayer/mini-filter",
                Localization.getText("reset-filters")
        ) {
            @Override
            protected void onButtonClicked() {
                resetFilters();
            }
        };

        btn.setPosition(centerX, centerY - 35f + verticalOffset, Align.center);
        addActor(btn);
    }

    protected void resetFilters() {
        try {
            // The table list panel sits three levels above this page
            TableListPanel page = (TableListPanel) getParent().getParent().getParent();
            page.onBack();
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }
}
