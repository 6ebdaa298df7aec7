/*
 * Card for one room. It shows a background and a name label just above the card, then a table with
 * PlayersPanel, a divider and GameCardPanel. Only when hasValidPlan passes does it add a second
 * divider and a TeamPicker. getInnerCount reports the picked team, or 0 when no picker was built.
 */
package app.plan;

import app.menu.LineDivider;
import app.popup.PopupBackground;
import app.room.RoomInfo;
import app.room.RoomPlayer;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import theme.ColorPalette;
import ui.menu.table.GameCardPanel;
import ui.seats.PlayersPanel;
import ui.team.TeamPicker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import assets.Assets;

public class PlanCardPanel extends BindableGroup {
    private final RoomInfo plan;
    private TeamPicker innerPanel;

    public PlanCardPanel(float width, float height, RoomInfo plan) {
        this.plan = plan;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * The room passes only if it can be joined, is not already joined, meets the estimation mode
     * rule, and neither team has both of its seats ready.
     */
    private boolean hasValidPlan() {
        if (!plan.canJoin()) {
            return false;
        }

        if (plan.isJoined()) {
            return false;
        }

        // In estimation builds only modes whose second digit is 2 qualify
        if (GameBase.isEstimation() && 2 != Integer.parseInt(String.valueOf(Integer.toString(plan.getMode()).charAt(1)))) {
            return false;
        }

        RoomPlayer[] players = plan.getPlayers();
        // Seats 0 and 2 form one team and seats 1 and 3 the other, so getPlayers must return at
        // least four entries.
        boolean team1Joinable = !(players[0].isReady() && players[2].isReady());
        boolean team2Joinable = !(players[1].isReady() && players[3].isReady());
        return team1Joinable && team2Joinable;
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Label name = new Label(plan.getName(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        name.setAlignment(Align.left);
        name.setFontScale(0.55f);
        name.setSize(250, 50);
        // y = height + 5 puts the name label just above the card's top edge, outside its bounds.
        name.setPosition(10, getHeight() + 5, Align.left);
        name.setTouchable(Touchable.disabled);
        addActor(name);

        BindableTable table = new BindableTable();
        table.align(Align.center);
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(table);

        boolean hasPlan = hasValidPlan();
        // Height shares: players take 0.6; the team picker takes 0.15 when shown; the game card
        // takes the rest, which is 0.25 with the picker and 0.4 without. Each share loses 5.
        float teamHeight = hasPlan ? 0.15f : 0f;
        float gameCardHeight = 0.6f;
        float joinHeight = (1 - (gameCardHeight + teamHeight));
        table.add(new PlayersPanel(table.getWidth(), table.getHeight() * gameCardHeight - 5, plan.getId())).row();
        table.add(new LineDivider(table.getWidth() - 50)).row();
        table.add(new GameCardPanel(table.getWidth(), table.getHeight() * joinHeight - 5, plan)).row();
        if (hasPlan) {
            table.add(new LineDivider(table.getWidth() - 50)).row();
            innerPanel = new TeamPicker(table.getWidth(), table.getHeight() * teamHeight - 5);
            table.add(innerPanel).row();
        }
    }

    public int getInnerCount() {
        return innerPanel == null ? 0 : innerPanel.getSelectedTeam();
    }
}
