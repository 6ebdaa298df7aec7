/*
 * Invite card for one met player, built without accept or reject buttons, that adds an add-friend
 * button once attached to a context if the player can be added. It keeps the loader so that button
 * can reach the session.
 */
package app.social2;

import app.lobby2.InviteCard;
import app.room.FriendInfo;

class PlayerRow extends InviteCard {
    final PlayersMetLoader loader;
    final FriendInfo friend;

    PlayerRow(PlayersMetLoader pPlayersMetLoader, int id, String playerName, String iconName, String title, boolean showRejectButton, boolean showAcceptButton, FriendInfo pFriendInfo) {
        super(id, playerName, iconName, title, showRejectButton, showAcceptButton);
        loader = pPlayersMetLoader;
        friend = pFriendInfo;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        if (!friend.canAdd()) {
            return;
        }
        addContent(new AddFriendButton(this, "add-friend"));
    }
}
