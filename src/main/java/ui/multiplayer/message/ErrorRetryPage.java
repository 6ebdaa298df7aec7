/*
 * Shows an error icon, a localized unknown-error message and a retry MiniButton stacked in a 700
 * by 300 group, built once its context is attached. Pressing the button calls retryLoad, which
 * walks three parents up to the TableListPanel and asks it to reload.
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

public class ErrorRetryPage extends BindableGroup {

    public ErrorRetryPage() {
        setSize(700f, 300f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // All three actors are centred horizontally and placed by offsets from the vertical
        // centre, shifted down 20: with the 300 height the icon sits at y 250, the text at 165 and
        // the button at 95, all at x 350.
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float verticalOffset = -20f;

        Image errorIcon = new Image(
                context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu")
        );
        errorIcon.setPosition(centerX, centerY + 120f + verticalOffset, Align.center);
        errorIcon.setOrigin(Align.center);
        errorIcon.setScale(0.75f);
        addActor(errorIcon);

        FitLabel errorText = new FitLabel(
                Localization.getText("sorry-unknown-error"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        errorText.setSize(getWidth(), 85f);
        errorText.setAlignment(Align.center);
        errorText.setFontScale(0.5f);
        errorText.setPosition(centerX, centerY + 35f + verticalOffset, Align.center);
        addActor(errorText);

        MiniButton retryButton = new MiniButton(
                "multiplayer/mini-refresh",
                Localization.getText("try-again")
        ) {
            @Override
            protected void onButtonClicked() {
                retryLoad();
            }
        };

        retryButton.setPosition(centerX, centerY - 35f + verticalOffset, Align.center);
        addActor(retryButton);
    }

    protected void retryLoad() {
        try {
            // The table list panel sits three levels above this page
            TableListPanel page = (TableListPanel) getParent().getParent().getParent();
            page.reload();
        } catch (Throwable t) {
            Log2.exception(t);
        }
    }
}
