/*
 * Draws one bracket row for a pair of players: a background, two ScoreLabels stacked on the left,
 * a shared score with a win or lose icon on the right, and a bracket image between them. decided
 * sets where scores appear: inside each player's label when true, otherwise as a single score on
 * the right. players must hold at least two entries.
 */
package app.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game2.PlayerEntry;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import assets.Assets;

public class MatchRow extends BindableGroup {

    private final boolean decided;
    private final PlayerEntry[] players;
    private final boolean won;
    private final boolean compact;
    private final Color textColor;

    public MatchRow(float width, float height, boolean decided, PlayerEntry[] players, boolean won, boolean compact, Color textColor) {
        this.decided = decided;
        this.players = players;
        this.won = won;
        this.compact = compact;
        this.textColor = textColor;

        setSize(width, height);
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Actor background;

        // compact picks background variant 5 instead of 2. The background is 5 smaller than the
        // row and right-aligned, which leaves the gap on the left.
        background = new PopupBackground(getWidth() - 5f, getHeight() - 5f, 0.15f, true, compact ? 5 : 2);
        background.setPosition(getWidth(), getHeight() / 2f, 16);
        addActor(background);

        // Each label is 150 narrower than the row and half its height; one sits at the top-left
        // corner and the other at the bottom-left.
        background = new ScoreLabel(getWidth() - 150f, getHeight() / 2f, players[0].getName(), players[0].getPoints(), decided, textColor);
        background.setPosition(0f, getHeight(), 10);
        addActor(background);

        background = new ScoreLabel(getWidth() - 150f, getHeight() / 2f, players[1].getName(), players[1].getPoints(), decided, textColor);
        background.setPosition(0f, 0f, 12);
        addActor(background);

        // Shows the higher of the two players' points; with 120 and 85 it formats 120.
        int result = Math.max(players[0].getPoints(), players[1].getPoints());

        FitLabel scoreLabel;
        scoreLabel = new FitLabel(NumberUtils.formatNumber(result), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), textColor));
        scoreLabel.setAlignment(1);
        scoreLabel.setSize(120f, 50f);
        scoreLabel.setPosition(getWidth() - 15f, (getHeight() / 2f) - 35f, 16);
        scoreLabel.setFontScale(0.8f);
        // Hidden when decided, because ScoreLabel then shows each player's points itself.
        scoreLabel.setVisible(!decided);
        addActor(scoreLabel);

        Image icon = new Image(Assets.getRegion("logo/" + (won ? "win" : "lose") + "-mini", "texture/menu/menu"));
        // The icon sits above the score label's center: 30 up when decided, 50 up when not.
        icon.setPosition(scoreLabel.getX(1), scoreLabel.getY(1) + (decided ? 30f : 50f), 1);
        icon.setOrigin(1);
        icon.setScale(1.2f);
        addActor(icon);

        background = new Image(Assets.getRegion("couples-bracket", "texture/menu/menu"));
        // The bracket is right-aligned 20 past the labels' right edge, which lies at width minus
        // 150.
        background.setPosition((getWidth() - 150f) + 20f, getHeight() / 2f, 16);
        addActor(background);
    }
}
