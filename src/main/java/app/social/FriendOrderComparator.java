/*
 * Orders friends by descending score looked up in the SocialState. The scores are: not online 0,
 * online 5, spectating 15, playing 25, plus 50 when preferOpen is set and the friend is not in a
 * game. For example, with preferOpen an idle friend (55) sorts before a playing one (25). Equal
 * scores compare as 0.
 */
package app.social;

import social.Friend;

import java.util.Comparator;

public class FriendOrderComparator implements Comparator<Friend> {
    private final SocialState state;
    private final boolean preferOpen;

    public FriendOrderComparator(SocialState state, boolean preferOpen) {
        this.state = state;
        this.preferOpen = preferOpen;
    }

    private int score(OnlineFriend friend) {
        if (friend == null) {
            return 0;
        }
        int points = friend.isSpectating() ? 15 : 5;
        if (friend.isPlaying()) {
            points += 20;
        }
        if (preferOpen && friend.getGame() == null) {
            points += 50;
        }
        return points;
    }

    @Override
    public int compare(Friend o1, Friend o2) {
        // Subtracting o1's score from o2's gives descending order. Scores never exceed 55, so the
        // subtraction cannot overflow.
        return score(state.getFriend(o2.getId())) - score(state.getFriend(o1.getId()));
    }
}
