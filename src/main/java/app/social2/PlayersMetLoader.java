/*
 * Callback for the players-met request: it removes the spinner, then either fills the panel's
 * content with one row per player or shows the panel's prompt, the empty version for an empty list
 * and the failure version when the request fails. Rows keep this loader so their add-friend
 * buttons can reach the session.
 */
package app.social2;

import app.callback.ResultCallback;
import app.profile2.ProfileSessionManager;
import app.ui.widget.LoadingSpinner;
import app.room.FriendInfo;

import com.badlogic.gdx.utils.Array;

class PlayersMetLoader implements ResultCallback<Array<FriendInfo>> {
    final PlayersMetPanel panel;
    final LoadingSpinner spinner;
    final ProfileSessionManager session;

    PlayersMetLoader(PlayersMetPanel pPlayersMetPanel, LoadingSpinner pLoadingSpinner, ProfileSessionManager pProfileSessionManager) {
        panel = pPlayersMetPanel;
        spinner = pLoadingSpinner;
        session = pProfileSessionManager;
    }

    @Override
    public void onSuccess(Array<FriendInfo> friendList) {
        spinner.remove();
        if (friendList.isEmpty()) {
            panel.showPlayersRefreshPrompt(false);
        } else {
            for (final FriendInfo friend : friendList) {
                // Rows get no accept or reject buttons, and the player's tier is passed as the
                // card title.
                PlayerRow row = new PlayerRow(this, friend.getId(), friend.getUsername(), friend.getAvatar(), friend.getTier(), false, false, friend);
                panel.content.add(row).padBottom(10).row();
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        spinner.remove();
        panel.showPlayersRefreshPrompt(true);
    }
}
