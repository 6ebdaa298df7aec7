package schedule.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * The team colors used by the score sheet cells; the same instances as {@link Palette}'s.
 */
public final class TeamColors {

    public static final Color teamOneColor = Palette.TEAM_ONE;
    public static final Color teamTwoColor = Palette.TEAM_TWO;

    private TeamColors() {
    }
}
