/*
 * Pins a small panel to the screen's top-right corner that shows a suit icon, each team's combined
 * count over its target, and a double or redouble badge. The children are created once, when the
 * context attaches, and start hidden. showSuit, updateCounts and updateDoubleIcon then fill and
 * reveal them, using the round and the player tallies from the inherited game. prepare sets the
 * panel's scale and position.
 */
package app.game.bidding;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ads.VolumeControl;
import app.device.SafeArea;
import app.game.CardUtils;
import ui.button.BaseWidget;
import assets.Assets;
import app.screen.StageScreen;
import schedule.ui.Palette;

public class BidStatusPanel extends BaseWidget
{
    private Image suitIcon;
    private Image doubleIcon;
    private Label teamOneLabel;
    private Label teamTwoLabel;

    public BidStatusPanel()
    {
        // The top-right origin makes the scale set in prepare grow the panel leftward and downward
        // from the corner it is pinned to.
        setSize(100, 160);
        setOrigin(Align.top | Align.right);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached()
    {
        suitIcon = new Image();
        suitIcon.setPosition(getWidth() / 2.0f, getHeight() - 10, Align.top);
        addActor(suitIcon);

        teamOneLabel = new Label("13/13", new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.TEAM_ONE.getColor()));
        teamOneLabel.setSize(getWidth(), 60);
        teamOneLabel.setFontScale(0.45f);
        // The suit image is still empty here, so its y is 160 - 10 = 150. This label's top is then
        // 85, and it spans 25 to 85.
        teamOneLabel.setPosition(getWidth() / 2.0f, suitIcon.getY() - 65, Align.top);
        teamOneLabel.setAlignment(Align.center);
        addActor(teamOneLabel);

        teamTwoLabel = new Label("13/13", new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), Palette.TEAM_TWO.getColor()));
        teamTwoLabel.setSize(getWidth(), 60);
        teamTwoLabel.setFontScale(0.45f);
        // Placed from team one's bottom: its top is 25 + 10 = 35, so it spans -25 to 35.
        teamTwoLabel.setPosition(getWidth() / 2.0f, teamOneLabel.getY() + 10, Align.top);
        teamTwoLabel.setAlignment(Align.center);
        addActor(teamTwoLabel);

        doubleIcon = new Image(Assets.loadSpriteDrawable("avatar/call/redouble", "texture/game/game"));
        doubleIcon.setOrigin(Align.center);
        doubleIcon.setPosition(getWidth() / 2.0f, teamTwoLabel.getY(), Align.top);
        doubleIcon.setScale(0.85f);
        addActor(doubleIcon);

        hideAll();
    }

    public void hideAll()
    {
        suitIcon.setVisible(false);
        teamOneLabel.setVisible(false);
        teamTwoLabel.setVisible(false);
        doubleIcon.setVisible(false);
    }

    public void showSuit(int suit)
    {
        String suitName = CardUtils.suitName(suit);
        suitIcon.setDrawable(Assets.loadSpriteDrawable("suit/" + suitName, "texture/game/game"));
        // pack resizes the image to the new sprite, so the top alignment is applied again to keep
        // its top 10 below the panel's top.
        suitIcon.pack();
        suitIcon.setPosition(getWidth() / 2.0f, getHeight() - 10, Align.top);
        suitIcon.setVisible(true);
    }

    public void updateDoubleIcon(int multiplier)
    {
        if(game.isPartnerRound())
        {
            doubleIcon.setVisible(false);
            return;
        }

        // A multiplier below 2 hides the badge. Exactly 2 shows the double sprite, and anything
        // higher shows the redouble sprite.
        doubleIcon.setVisible(multiplier >= 2);
        if(doubleIcon.isVisible())
        {
            String icon = (multiplier == 2) ? "avatar/call/double" : "avatar/call/redouble";
            doubleIcon.setDrawable(Assets.loadSpriteDrawable(icon, "texture/game/game"));
        }
    }

    public void updateCounts()
    {
        if(game.isPartnerRound())
        {
            teamOneLabel.setVisible(false);
            teamTwoLabel.setVisible(false);
            return;
        }

        // Seats 0 and 2 form one team, seats 1 and 3 the other.
        int teamOneNow = game.getPlayer(0).getTally().count + game.getPlayer(2).getTally().count;
        // A team's target is the larger of its two players' targets, not their sum: counts 3 and 2
        // with targets 5 and 4 read 5/5.
        int teamOneMax = Math.max(game.getPlayer(0).getTally().target, game.getPlayer(2).getTally().target);
        teamOneLabel.setText(teamOneNow + "/" + teamOneMax);
        teamOneLabel.setVisible(true);

        int teamTwoNow = game.getPlayer(1).getTally().count + game.getPlayer(3).getTally().count;
        int teamTwoMax = Math.max(game.getPlayer(1).getTally().target, game.getPlayer(3).getTally().target);
        teamTwoLabel.setText(teamTwoNow + "/" + teamTwoMax);
        teamTwoLabel.setVisible(true);
    }

    @Override
    public void prepare(StageScreen screen, int width, int height)
    {
        setScale(screen.getScaleOffset() + 1.0f);

        float correct1 = 0.0f, correct2 = 0.0f;

        // Extra margin from the right edge when a safe inset applies.
        correct1 = (SafeArea.hasSafeInset()) ? 15.0f : correct1;
        correct2 = (VolumeControl.isEnabled() && SafeArea.getRightInset() != 0) ? 10.0f : correct2;

        // The right margin is divided by the scale: with both corrections at scale 1.25, it is (5
        // + 15 + 10) / 1.25 = 24.
        setPosition(screen.getWidth() - (5 + correct1 + correct2) * (1.0f / getScaleX()), screen.getHeight() - 5, Align.topRight);
    }
}
