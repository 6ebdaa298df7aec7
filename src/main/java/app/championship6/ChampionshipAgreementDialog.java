/*
 * Builds a clickable championship agreement line: a centered, auto-fitting localized label, a thin
 * underline drawn behind it, and a click handler that opens the championship popup for the stored
 * id. All child widgets are created in onContextAttached rather than in the constructor. Both
 * children ignore touches, so every click reaches the group itself.
 */
package app.championship6;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.championship4.ChampionshipPopup;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class ChampionshipAgreementDialog extends BindableGroup {
    /**
     * Id passed to ChampionshipPopup when the line is clicked.
     */
    private final String championshipId;

    public ChampionshipAgreementDialog(float width, float height, String championshipId) {
        this.championshipId = championshipId;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Color fontColor = ColorPalette.cornflowerBlue;
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), fontColor);

        FitLabel agreementLabel = new FitLabel(Localization.getText("championship-join-agreement"), labelStyle);
        agreementLabel.setSize(getWidth(), getHeight());
        agreementLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        agreementLabel.setTouchable(Touchable.disabled);
        agreementLabel.setAlignment(Align.center);
        agreementLabel.setFontScale(0.85f);
        addActor(agreementLabel);

        // Per-language nudge for the underline: "arb" moves it 5 units lower, "frn" moves it 1
        // unit higher, and every other language keeps 0.
        float offsetY = 0f;
        if (Localization.getLanguage().equals("arb")) {
            offsetY -= 5f;
        } else if (Localization.getLanguage().equals("frn")) {
            offsetY += 1f;
        }

        Image underlineImage = new Image(Assets.D("texture/pixel"));
        underlineImage.setColor(fontColor);
        underlineImage.setSize(getWidth(), 3);
        // The underline is centered horizontally and sits 17 units below the vertical center, plus
        // the offset. With height 60 and "arb", its center lands at 30 - 17 - 5 = 8.
        underlineImage.setPosition(getWidth() / 2f, getHeight() / 2f - 17 + offsetY, Align.center);
        underlineImage.setTouchable(Touchable.disabled);
        addActor(underlineImage);
        // Sent to the back so the label draws over the underline.
        underlineImage.toBack();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button 0 is the primary button; clicks with any other button are ignored.
                if (event.getButton() != 0) return;
                ((MainMenu) viewModel).showPopup(new ChampionshipPopup(championshipId));
            }
        });
    }
}
