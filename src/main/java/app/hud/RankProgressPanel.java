/*
 * Reward panel shown after a round. It places a centred vertical divider, a rank badge in the
 * right half and a coin reward group in the left half. The badge depends on the session:
 * championship sessions get a level-only badge, round 0 shows the no-rank caution, and other
 * sessions show level and progress ratio. The coin group receives the earned coins, the highlight
 * flag and any rewarded-ad bonus from the base class.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.rewards2.NoRankCaution;
import app.rewards2.PointsBadge;
import game.session.GameSession;
import rewards.CoinRewardGroup;
import ui.button.DividerLine;

public class RankProgressPanel extends RewardPanel {

    private final int level;
    private final float ratio;
    private final int coins;
    private final boolean highlight;

    public RankProgressPanel(float width, int level, float ratio, int coins, boolean highlight) {
        super(width, 120.0f);
        this.level = level;
        this.ratio = ratio;
        this.coins = coins;
        this.highlight = highlight;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Actor divider = new DividerLine(getHeight() - 25.0f);
        divider.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        divider.setOrigin(1);
        divider.setRotation(90.0f);
        addActor(divider);
        GameSession session = getRankState();
        // Round 0 is treated as having no rank yet.
        boolean hasNoRank = session.getConfig().getRound() == 0;
        Actor pointsBadge;
        // Championship is checked first, so a championship session gets the level badge even when
        // its round is 0.
        if (session.isChampionship()) {
            pointsBadge = new badge.PointsBadge(getWidth() / 2.0f, getHeight(), level);
        } else if (hasNoRank) {
            pointsBadge = new NoRankCaution(getWidth() / 2.0f, getHeight());
        } else {
            pointsBadge = new PointsBadge(getWidth() / 2.0f, getHeight(), level, ratio);
        }
        pointsBadge.setPosition(getWidth() / 4.0f * 3.0f, getHeight() / 2.0f, 1);
        addActor(pointsBadge);
        // getRewardCoins returns 0 when no rewarded ad can be shown, so the group then receives no
        // bonus amount.
        Actor coinReward = new CoinRewardGroup(getWidth() / 2.0f, getHeight(), coins, highlight, getRewardCoins());
        coinReward.setPosition(getWidth() / 4.0f, getHeight() / 2.0f, 1);
        addActor(coinReward);
    }
}
