/*
 * Draws one pair's 150-high result bar: a background, two PlayerScoreRows meeting at the vertical
 * center and a CallResultGroup at the right edge showing the pair's higher score. The background
 * variant depends on whether either seat belongs to the logged-in profile. reversed and color pass
 * to both rows and the call group, while highlight picks the call group's win or lose image.
 */
package ui.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import app.profile2.UserProfile;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.result.PlayerScoreRow;
import game.session.PlayerSeat;
import app.GameApp;

/**
 * Group with a background, two PlayerScoreRows and a CallResultGroup.
 */
public class ScoreBarsGroup extends BindableGroup {
    private final boolean reversed;
    private final PlayerSeat[] players;
    private final boolean highlight;
    private final Color color;

    public ScoreBarsGroup(final float width, boolean reversed, final PlayerSeat[] players, boolean highlight, final Color color) {
        this.reversed = reversed;
        this.players = players;
        this.highlight = highlight;
        this.color = color;
        setSize(width, 150.0f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        final float PADDING = 10.0f;

        final UserProfile userProfile = GameApp.getSessionManager().getProfile();
        // Matches each seat state's id against the current profile id to choose the background
        // variant below.
        final boolean hasLocalUser = players[0].getSeatState().getId() == userProfile.getId() || players[1].getSeatState().getId() == userProfile.getId();

        // Background
        PopupBackground bg = new PopupBackground(getWidth() - PADDING, getHeight() + -PADDING, 0.1f, true, hasLocalUser ? 5 : 2);
        // Background is width minus 10 wide and 140 high, left edge at x 10, centered vertically.
        bg.setPosition(PADDING, getHeight() / 2.0f, Align.left);
        addActor(bg);

        // First row
        PlayerScoreRow row = new PlayerScoreRow(getWidth() - PADDING - 100, getHeight() / 2.0f + -PADDING, reversed, players[0], color);
        // Anchored bottom-left at the center line, so the first row fills the upper half; each row
        // is 65 high and leaves the right 100 units for the call group.
        row.setPosition(PADDING, getHeight() / 2.0f, Align.bottomLeft);
        addActor(row);

        // Second row
        row = new PlayerScoreRow(getWidth() - PADDING - 100, getHeight() / 2.0f + -PADDING, reversed, players[1], color);
        // Anchored top-left at the same line, so the second row fills the lower half.
        row.setPosition(PADDING, getHeight() / 2.0f, Align.topLeft);
        addActor(row);

        // The pair's result is the higher of its two scores, as in MatchResultPanel.
        final int callResult = Math.max(players[0].getScore(), players[1].getScore());
        final CallResultGroup result = new CallResultGroup(getHeight(), reversed, callResult, highlight, color);
        // Right-anchored at the full width, so the 100-wide call group sits flush against the
        // bar's right edge.
        result.setPosition(getWidth(), getHeight() / 2.0f, Align.right);
        addActor(result);
    }
}
