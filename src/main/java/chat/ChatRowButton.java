/*
 * InviteCard row for one chat conversation; ChatPanel creates it with the accept and reject flags
 * off. On attach it adds a message badge built from the user's count and the alert flag, plus a
 * ChatOpenButton. Clicking the row or opening the profile opens a ProfileListPanel for the user
 * through the owning ChatPanel.
 */
package chat;

import app.chat.model.ChatUserStat;

import app.lobby2.InviteCard;

class ChatRowButton extends InviteCard {
    final ChatPanel panel;
    final ChatUserStat user;
    final boolean chatOnAlert;

    ChatRowButton(ChatPanel panel, int userId, String username, String avatar, String tier, boolean showAcceptButton, boolean showRejectButton, ChatUserStat user, boolean chatOnAlert) {
        super(userId, username, avatar, tier, showAcceptButton, showRejectButton);

        this.panel = panel;
        this.user = user;
        this.chatOnAlert = chatOnAlert;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        setMessageBadge(user.getCount(), chatOnAlert);
        addContent(new ChatOpenButton(this, "chat-btn"));
    }

    /**
     * The row click and openProfile open the same panel as the chat button. They use the stored
     * ChatUserStat, not the userId and username passed to the constructor.
     */
    @Override
    protected void onClick() {
        ProfileListPanel profileListPanel;
        profileListPanel = new ProfileListPanel(user.getUserId(), user.getUsername());
        panel.openPanel(profileListPanel);
    }

    @Override
    protected void openProfile() {
        ProfileListPanel profileListPanel;
        profileListPanel = new ProfileListPanel(user.getUserId(), user.getUsername());
        panel.openPanel(profileListPanel);
    }
}
