/*
 * Icon button inside a chat row. When pressed, it opens a ProfileListPanel for that row's user
 * through the row's ChatPanel, the same action as clicking the row.
 */
package chat;

import app.lobby2.IconButton;

class ChatOpenButton extends IconButton {
    final ChatRowButton rowButton;

    ChatOpenButton(ChatRowButton rowButton, String iconName) {
        super(iconName);
        this.rowButton = rowButton;
    }

    @Override
    protected void onPressed() {
        ProfileListPanel profileListPanel;
        profileListPanel = new ProfileListPanel(rowButton.user.getUserId(), rowButton.user.getUsername());
        rowButton.panel.openPanel(profileListPanel);
    }
}
