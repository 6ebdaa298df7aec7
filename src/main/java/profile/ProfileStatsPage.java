/*
 * Builds the profile statistics page. A centered table holds a mode toggle panel and two pages
 * resolved by name through GameBase, sized from the table height in shares of 12.5%, 21% and 66.5%
 * (minus 30). A toggle stores the choice in a static flag, so a rebuilt page opens in the same
 * mode, and forwards it to onDetailsToggled.
 */
package profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import ui.profile.OnlineModePanel;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

public class ProfileStatsPage extends BindableGroup {

    /**
     * Shared by all instances and read only when a page is built, so it outlives any single page.
     */
    public static boolean showingDetails = false;

    public ProfileStatsPage(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        final BindableTable table = new BindableTable();
        table.align(Align.center);
        table.setSize(getWidth() - 20, getHeight() - 80);
        // The table is 20 narrower and centered 10 left of the middle, which puts its left edge at
        // x=0: (W/2 - 10) - (W - 20)/2 = 0.
        table.setPosition(getWidth() / 2 - 10, getHeight() / 2, Align.center);
        addActor(table);

        OnlineModePanel modePanel = new OnlineModePanel(table.getWidth() - 40, table.getHeight() * .125f, showingDetails) {
            @Override
            protected void setOnlineMode(boolean online) {
                ProfileStatsPage.showingDetails = online;
                ProfileStatsPage.this.onDetailsToggled(online);
            }
        };
        table
                .add(modePanel)
                .row();

        Actor primaryPage = GameBase.resolve("profile-stats-primary-table", Actor.class, table.getWidth() - 40, table.getHeight() * .210f);
        table
                .add(primaryPage)
                .padBottom(15).row();

        Actor secondaryPage = GameBase.resolve("profile-stats-secondary-table", Actor.class, table.getWidth() - 40, table.getHeight() * .665f - 30);
        table
                .add(secondaryPage)
                .row();

    }

    // must be overridden by subclasses that handle the toggle
    protected void onDetailsToggled(boolean details) {
        throw null;
    }

}
