/*
 * Plain fields for one chat message as shown in the lists.
 */
package app.chat;

public class ChatMessageData {
    public String senderName;
    public String messageText;
    public int messageId;
    public boolean isSelf;
    public boolean isHighlighted;
}
