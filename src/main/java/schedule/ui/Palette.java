package schedule.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.device.SafeArea;
import app.events.Event;
import app.events.EventListener;
import app.screen.StageScreen;
import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;
import ui.button.BaseWidget;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;

/**
 * Team colors shared by the score sheet, the result panels and the table HUD, and the table's
 * round indicator. Team one (team index 0, seats 0 and 2) is blue and team two (team index 1,
 * seats 1 and 3) is red. The color fields of one team all name the same mutable instance.
 */
public class Palette extends BaseWidget {

    /**
     * A team color that can also be asked for its color, for callers that hold it as a team
     * entry rather than as a Color.
     */
    public static final class TeamColor extends Color {

        TeamColor(Color color) {
            super(color);
        }

        public Color getColor() {
            return this;
        }
    }

    public static final TeamColor TEAM_ONE = new TeamColor(ColorPalette.blue);
    public static final TeamColor TEAM_TWO = new TeamColor(ColorPalette.redLabel);

    public static final Color TEAM_ONE_COLOR = TEAM_ONE;
    public static final Color TEAM_TWO_COLOR = TEAM_TWO;
    public static final Color teamOneColor = TEAM_ONE;
    public static final Color teamTwoColor = TEAM_TWO;
    public static final Color teamOne = TEAM_ONE;
    public static final Color teamTwo = TEAM_TWO;
    public static final Color teamA = TEAM_ONE;
    public static final Color teamB = TEAM_TWO;
    /**
     * Team index 0, which is team one.
     */
    public static final Color teamZero = TEAM_ONE;

    /**
     * Shows "round N" for the current round. The text is set when the label is attached and on
     * each setRound after that.
     */
    public static class RoundLabel extends ContextGroup {

        private Label label;
        private int round;

        public RoundLabel(float width, float height) {
            setSize(width, height);
        }

        public void setRound(int round) {
            this.round = round;

            if (label != null) {
                label.setText(Localization.getText("round") + " " + round);
            }
        }

        @Override
        protected void onContextAttached() {
            label = new Label(Localization.getText("round") + " " + round,
                    new Label.LabelStyle(context.loadFont("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
            label.setAlignment(Align.left);
            label.setSize(getWidth(), getHeight());
            addActor(label);
        }
    }

    private final RoundLabel roundLabel;
    private SchedulePanel sheet;

    public Palette() {
        setSize(220f, 50f);
        setOrigin(Align.topLeft);
        setTouchable(Touchable.childrenOnly);

        roundLabel = new RoundLabel(getWidth(), getHeight());
        addActor(roundLabel);
    }

    public RoundLabel getRoundLabel() {
        return roundLabel;
    }

    /**
     * The game's score sheet hangs below the round indicator, closed; a tap on the indicator opens
     * or closes it. The sheet adds a row at each round result, and the indicator follows each new
     * round.
     */
    @Override
    protected void onContextAttached() {
        sheet = new SchedulePanel(640f, 400f, game.isPartnerRound());
        sheet.setPosition(0f, -10f, Align.topLeft);
        sheet.setVisible(false);
        addActor(sheet);

        roundLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sheet.setVisible(!sheet.isVisible());
            }
        });

        game.addHandler("Palette.new_round", new EventListener() {
            @Override
            public void onEvent(Event event) {
                roundLabel.setRound(event.getObject("packet", NewRoundPacket.class).number);
            }
        }, "new_round");
    }

    /**
     * A paused table (a tap on the table, the back key, the game's end) closes the score sheet.
     */
    public void setPaused(boolean paused) {
        if (sheet != null) sheet.setVisible(false);
    }

    @Override
    public void prepare(StageScreen screen, int width, int height) {
        // Top-left corner, scaled like the other table widgets and kept clear of the safe inset.
        float scale = screen.getScaleOffset() + 1.0f;
        setScale(scale);
        setPosition((SafeArea.getLeftInset() + 25.0f) * scale, screen.getHeight() - 20.0f * scale, Align.topLeft);
    }
}
