/*
 * Menu page for the championship at a given level: build puts a full-size ChampionshipPanel in the
 * navigation layout and a LeagueBoard in the sub side bar when one is found. The no-argument
 * constructor reopens the last level used.
 */
package app.championship5;

import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.ui.binding.BindableGroup;
import championship.ui.LeagueBoard;

public class ChampionshipScreen extends MenuPage {
    private final int level;
    /**
     * Shared by all instances; starts at 1 and every constructor overwrites it.
     */
    private static int lastLevel = 1;

    public ChampionshipScreen() {
        this(lastLevel);
    }

    public ChampionshipScreen(int level) {
        super("championship");
        this.level = level;
        lastLevel = level;
    }

    @Override
    protected void build() {
        LayoutOptions layoutOptions = new LayoutOptions();
        layoutOptions.showSubSideBar = true;
        BindableGroup content = NavLayout.createWithOptions(this, layoutOptions);
        content.addActor(new ChampionshipPanel(content.getWidth(), content.getHeight(), level));
        BindableGroup subSideNavBar = (BindableGroup) findActor("subSideNavBar");
        if (subSideNavBar != null) {
            subSideNavBar.addActor(new LeagueBoard());
        }
    }

    public int getLevel() { return level; }
}
