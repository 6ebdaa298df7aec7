/*
 * A button inviting the player to join the next championship. It shows a pulsing ticket icon on
 * the left, a localized headline, and a markup-coloured line with the entry deadline taken from
 * the schedule. Pressing it switches the main menu to a ChampionshipScreen. The icon and labels
 * have touch disabled, so a press anywhere on them reaches the button.
 */
package ui.championship;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.ui.widget.FitLabel;
import app.text.Localization;
import championship.ChampionshipSchedule;
import theme.ColorPalette;
import app.menu2.MainMenu;
import app.championship5.ChampionshipScreen;

public class JoinTicketPanel extends SkinnedButton {
    private final ChampionshipSchedule schedule;

    public JoinTicketPanel(float width, float height, ChampionshipSchedule schedule) {
        super(width, height, 17);
        this.schedule = schedule;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Actor ticket = new Image(context.loadSpriteDrawable("championship/ticket", "texture/menu/menu"));
        ticket.setPosition(40f, getHeight() / 2f, Align.left);
        ticket.setTouchable(Touchable.disabled);
        // A centred origin makes the scaling and the pulse grow around the icon's middle rather
        // than its corner.
        ticket.setOrigin(Align.center);
        ticket.setScale(0.9f);
        addActor(ticket);
        // One loop lasts 2.1 s. The ticket fades to 40% alpha over 2 s and snaps back in 0.1 s,
        // while the parallel branch waits the same 2 s and then swells to 1.05 and back in 0.05 s
        // each, so the pulse lines up with the snap back. Both branches take 2.1 s, so neither
        // waits on the other before forever restarts them.
        ticket.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.alpha(0.4f, 2f), Actions.alpha(1f, 0.1f)),
                Actions.sequence(Actions.delay(2f), Actions.scaleTo(1.05f, 1.05f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)))));

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        Label label = new FitLabel(Localization.getText("championship-join-next"), labelStyle);
        // The text box runs from x = 220 to 40 px short of the right edge.
        label.setSize(getWidth() - 220f - 40f, getHeight() / 2f);
        label.setPosition(220f, getHeight() / 2f + 20f + 15f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.75f);
        addActor(label);

        // No font colour is given because the markup tags in the text set every colour.
        labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), null);
        // Enables parsing of the bracketed colour tags, which libGDX resolves by name through its
        // Colors table.
        labelStyle.font.getData().markupEnabled = true;
        String text = Localization.getText("championship-deadline");
        // The caption is drawn in the LABEL_LIGHT_RED tag colour and the deadline time in white,
        // formatted as day, full month name, 12-hour time and am/pm marker.
        label = new FitLabel(String.format("[LABEL_LIGHT_RED]%s: [WHITE]%s[WHITE]",
                text, schedule.getEntryEnd().formatTime("d MMMM h:mm aaa")), labelStyle);
        label.setSize(getWidth() - 220f - 40f, getHeight() / 2f);
        label.setPosition(220f, getHeight() / 2f - 20f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.6f);
        addActor(label);
    }

    /**
     * Like EntryInfoPanel, this assumes the view model is a MainMenu.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).switchScreen(new ChampionshipScreen(2), true);
    }
}
