/*
 * Lays out a fixed 300 × 185 info card: a background, then a title, a description and a grey note
 * stacked downward, each placed from the bottom of the one above. The texts come from localization
 * keys. The "arb" language code changes the title's alignment and top offset, and the note's font
 * scale.
 */
package app.lobby;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

/**
 * Panel with the power-play title, description and note. Created and
 * animated by {@link PowerPlayInfoWidget} when its icon is tapped.
 */
public class PowerPlayInfoPanel extends ContextGroup {

    public PowerPlayInfoPanel() {
        setSize(300, 185);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.5f);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        FitLabel title = new FitLabel(Localization.getText("power-play-title"),
                new Label.LabelStyle(Assets.font("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
        // The title box is 190 wide, leaving 25 on the left and 85 on the right.
        title.setSize(getWidth() - 110f, 50);

        // Arabic titles are right-aligned; other languages are centered.
        if (Localization.getLanguage().equals("arb")) {
            title.setAlignment(Align.right);
            // For "arb" the title's top sits at 163 instead of 160.
            title.setPosition(25f, getHeight() - 22f, Align.left | Align.top);
        } else {
            title.setAlignment(Align.center);
            title.setPosition(25f, getHeight() - 25f, Align.left | Align.top);
        }

        title.setFontScale(0.5f);
        addActor(title);

        FitLabel description = new FitLabel(Localization.getText("power-play-desc"),
                new Label.LabelStyle(Assets.font("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
        description.setAlignment(Align.center);
        description.setFontScale(0.35f);
        description.setSize(getWidth() - 42, 30);
        // Example, non-Arabic: the title spans 160 down to 110, so the description's top is at 100
        // and its bottom at 70; the note's top then lands at 65.
        description.setPosition(20f, title.getY(Align.bottom) - 10f, Align.left | Align.top);
        addActor(description);

        FitLabel note = new FitLabel(Localization.getText("power-play-note"),
                new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"), Color.GRAY));
        note.setAlignment(Align.center);
        if (Localization.getLanguage().equals("arb")) {
            // Arabic notes use a slightly smaller scale, 0.5 against 0.55.
            note.setFontScale(0.5f);
        } else {
            note.setFontScale(0.55f);
        }
        note.setSize(getWidth() - 42, 30);
        note.setPosition(20f, description.getY(Align.bottom) - 5f, Align.left | Align.top);
        addActor(note);
    }
}
