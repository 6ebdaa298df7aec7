/*
 * Icon button on a player row that sends a friend request for that row's player through the
 * loader's session, then removes itself.
 */
package app.social2;

import app.lobby2.IconButton;

class AddFriendButton extends IconButton {
    final PlayerRow playerRow;

    AddFriendButton(PlayerRow pPlayerRow, String iconName) {
        super(iconName);
        playerRow = pPlayerRow;
    }

    @Override
    protected void onPressed() {
        playerRow.loader.session.addFriend(playerRow.friend.getUsername(), null);
        remove();
    }
}
