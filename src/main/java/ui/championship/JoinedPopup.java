/*
 * Confirms that the player has joined. It shows a check icon at the left, a localized headline,
 * and a line giving the first game's start time from the schedule. It takes no input, and the icon
 * and labels have touch disabled. The layout matches JoinTicketPanel, except that the text starts
 * at x = 180 and the icon at x = 45.
 */
package ui.championship;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import championship.ChampionshipSchedule;
import theme.ColorPalette;

public class JoinedPopup extends ContextGroup {
    private final ChampionshipSchedule schedule;

    public JoinedPopup(float width, float height, ChampionshipSchedule schedule) {
        this.schedule = schedule;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor ticket = new Image(context.loadSpriteDrawable("logo/correct-popup-icon", "texture/menu/menu"));
        ticket.setPosition(45f, getHeight() / 2f, Align.left);
        ticket.setTouchable(Touchable.disabled);
        ticket.setOrigin(Align.center);
        ticket.setScale(0.9f);
        addActor(ticket);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        Label label = new FitLabel(Localization.getText("championship-joined-next"), labelStyle);
        // Both labels are the width minus the 180 px left offset and a 40 px right margin, so a
        // 700 px popup gives 480 px.
        label.setSize(getWidth() - 180f - 40f, getHeight() / 2f);
        // The headline's centre is 35 px above the middle and the time line's 20 px below it,
        // keeping the pair centred on the icon.
        label.setPosition(180f, getHeight() / 2f + 20f + 15f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.75f);
        addActor(label);

        // The colour is null because the markup tags in the text supply it, once markupEnabled is
        // set on the font data.
        labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), null);
        labelStyle.font.getData().markupEnabled = true;
        String text = Localization.getText("championship-first-game");
        // The caption shows in light grey and the start time in orange, using the same day, month
        // and 12-hour pattern as the join panel's deadline.
        label = new FitLabel(String.format("[LIGHT_GRAY]%s: [ORANGE]%s[LABEL_WHITE]",
                text, schedule.getGameStart().formatTime("d MMMM h:mm aaa")), labelStyle);
        label.setSize(getWidth() - 180f - 40f, getHeight() / 2f);
        label.setPosition(180f, getHeight() / 2f - 20f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.4f);
        addActor(label);
    }
}
