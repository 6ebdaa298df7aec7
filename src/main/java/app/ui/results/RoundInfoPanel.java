/*
 * Shows the round's bet, round number and time on a popup background, stacked top to bottom with a
 * divider between the bet and the rows. Bet and time are images whose sprite names are built from
 * the values in the PlayerStatus.
 */
package app.ui.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.PlayerStatus;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.context.ContextGroup;

import theme.ColorPalette;

public class RoundInfoPanel extends ContextGroup {

    private final int round;
    private final PlayerStatus modes;

    public RoundInfoPanel(float width, float height, int round, PlayerStatus modes) {
        this.round = round;
        this.modes = modes;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor actor = new PopupBackground(getWidth(), getHeight(), .65f, true, 8);
        actor.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(actor);

        // The bet's number is the sprite name in the modes atlas, so a bet of 500 loads sprite
        // "500".
        Actor bet = new Image(context.loadSpriteDrawable(Integer.toString(modes.getBet()), "texture/modes/modes"));
        bet.setOrigin(Align.center);
        // Anchored by its top edge at 85.5% of the panel height.
        bet.setPosition(getWidth()/2f, getHeight() * .855f, Align.top);
        bet.setScale(1.25f);
        addActor(bet);

        Actor br = new ThinDivider(getWidth() - 30);
        // The divider sits 20 above the vertical centre, between the bet image and the labels.
        br.setPosition(getWidth()/2f, getHeight()/2f + 20, Align.center);
        addActor(br);

        Label roundLabel = new Label(Localization.getText("round") + ":",
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY));
        roundLabel.setSize(100, 70);
        roundLabel.setPosition(50, getHeight() * .34f, Align.left);
        roundLabel.setAlignment(Align.left);
        roundLabel.setFontScale(.85f);
        addActor(roundLabel);

        // This local shadows the field, hence this.round for the value.
        Label round = new Label(Integer.toString(this.round),
                new Label.LabelStyle(context.loadFont("font/menu/round-number"), ColorPalette.whiteLabel));
        round.setSize(70, 70);
        round.setAlignment(Align.center);
        round.setFontScale(1.1f);
        // Value cells sit 100 in from the right edge and 5 below their caption's centre, so the
        // round number and time line up in one column.
        round.setPosition(getWidth() - 100, roundLabel.getY(Align.center) - 5, Align.center);
        addActor(round);

        Label timeLabel = new Label(Localization.getText("time") + ":",
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY));
        timeLabel.setSize(100, 70);
        timeLabel.setPosition(50, getHeight() * .15f, Align.left);
        timeLabel.setAlignment(Align.left);
        timeLabel.setFontScale(.85f);
        addActor(timeLabel);

        // The score picks the sprite under play-time/ in the menu atlas.
        Actor remTime = new Image(context.loadSpriteDrawable("play-time/" + modes.getScore(), "texture/menu/menu"));
        remTime.setOrigin(Align.center);
        remTime.setPosition(getWidth() - 100, timeLabel.getY(Align.center) - 5, Align.center);
        remTime.setScale(.6f);
        addActor(remTime);
    }
}
