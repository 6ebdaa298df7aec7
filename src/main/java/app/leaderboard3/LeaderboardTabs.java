/*
 * Two stacked toggle tabs, global above friends, that switch the leaderboard between the global
 * and friends boards. Each click plays a sound, turns the clicked tab on and the other off, then
 * updates friendsSelected. onFriendsSelectedChanged, an empty hook for the owner to override,
 * fires only when the value actually changes.
 */
package app.leaderboard3;

import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.menu.ToggleButton;
import app.ui.binding.BindableGroup;

public class LeaderboardTabs extends BindableGroup {

    private boolean friendsSelected;
    private ToggleButton globalTab, friendsTab;

    public LeaderboardTabs(boolean pFriendsSelected) {
        friendsSelected = pFriendsSelected;
        // Each tab is 196 high, so two stacked tabs (392) fit the 399-high group, which is then
        // scaled to 0.85 about its centre.
        setSize(196f, 398.99997f);
        setOrigin(Align.center);
        setScale(0.85f);
    }

    private void setFriendsSelected(boolean pFriends) {
        // Clicking the tab that is already selected returns here without calling the hook, so no
        // reload follows.
        if (friendsSelected == pFriends) return;
        friendsSelected = pFriends;
        onFriendsSelectedChanged(pFriends);
    }

    @Override
    protected void onContextAttached() {

        globalTab = new ToggleButton(190f, 196f, 8, !friendsSelected, "leaderboard/overall", "global");
        friendsTab = new ToggleButton(190f, 196f, 8, friendsSelected, "multiplayer/social-panel/friends-tab", "friends");

        globalTab.setOrigin(Align.center);
        // The global tab hangs from the group's top edge; the friends tab keeps y = 0 at the
        // bottom.
        globalTab.setY(getHeight(), Align.topLeft);
        globalTab.addListener(new ScalePressListener(globalTab) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                globalTab.turnOn();
                friendsTab.turnOff();
                setFriendsSelected(false);
            }
        });
        addActor(globalTab);

        friendsTab.setOrigin(Align.center);
        friendsTab.addListener(new ScalePressListener(friendsTab) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                friendsTab.turnOn();
                globalTab.turnOff();
                setFriendsSelected(true);
            }
        });
        addActor(friendsTab);
    }

    /**
     * Called after friendsSelected has been updated.
     */
    protected void onFriendsSelectedChanged(boolean pFriends) {}
}
