/*
 * Builds a static help panel for LAN play: a translucent background holding a localized title, a
 * description and a smaller grey note. Alignment and some offsets switch on the current language,
 * with "arb" right-aligned and other languages left-aligned. All three labels have touch disabled,
 * so they take no input.
 */
package menu.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import assets.Assets;

public class HowToPanel extends BindableGroup {

    public HowToPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
        FitLabel title = new FitLabel(
                Localization.getText("lan-how-to"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-1-arb"),
                        Color.WHITE));
        // With touch disabled, hits pass through the label to the actors beneath it.
        title.setTouchable(Touchable.disabled);
        // The width is the background's minus 30 of inset on each side, matching the x offset
        // below; the hint and the note copy this width.
        title.setWidth(background.getWidth() - 30f * 2f);
        // The title's top-left corner sits 30 in from the left and 10 below the background's top
        // edge.
        title.setPosition(background.getX() + 30f, background.getY(Align.top) - 10f, Align.topLeft);
        if (Localization.getLanguage().equals("arb"))
            title.setAlignment(Align.topRight);
        else
            title.setAlignment(Align.topLeft);
        title.setFontScale(0.6f);
        addActor(title);
        FitLabel hint = new FitLabel(
                Localization.getText("lan-how-to-desc"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-medium-1-arb"),
                        Color.WHITE));
        hint.setWidth(title.getWidth());
        hint.setTouchable(Touchable.disabled);
        // For "arb" the description is right-aligned and centred vertically 60 above the panel's
        // middle. Otherwise it keeps its default alignment and sits 70 above the middle.
        if (Localization.getLanguage().equals("arb")) {
            hint.setFontScale(0.75f);
            hint.setAlignment(Align.right);
            hint.setPosition(background.getX() + 30f,
                    background.getY(Align.center) + 60f,
                    Align.left);
        } else {
            hint.setFontScale(0.75f);
            hint.setPosition(background.getX() + 30f,
                    background.getY(Align.center) + 70f,
                    Align.left);
        }
        addActor(hint);
        FitLabel note = new FitLabel(
                Localization.getText("lan-note"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-medium-1-arb"),
                        Color.LIGHT_GRAY));
        note.setWidth(hint.getWidth());
        // The note uses a slightly smaller scale for "arb" and sticks to the bottom edge of its
        // box, aligned right or left by language.
        if (Localization.getLanguage().equals("arb")) {
            note.setFontScale(0.6f);
            note.setAlignment(Align.bottomRight);
        } else {
            note.setFontScale(0.65f);
            note.setAlignment(Align.bottomLeft);
        }
        // No alignment argument is given, so this places the note's bottom-left corner 45 above
        // the background's bottom edge.
        note.setPosition(background.getX() + 30f,
                background.getY() - 5f + 50f);
        note.setTouchable(Touchable.disabled);
        addActor(note);
    }

}
