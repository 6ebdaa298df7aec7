/*
 * One chat entry drawn as a group. A full row shows the sender name, a time label and the message
 * body, while a chained row shows only the body with tighter spacing. The row's height follows the
 * body's height, and setNameText can update the time label later.
 */
package app.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.assets.AssetProvider;
import app.ui.widget.FitLabel;
import theme.Color255;
import theme.ColorPalette;

public class ChatMessageRow extends Group {
    private static final Color highlightColor = new Color255(243, 187, 52);
    private final ChatMessageData data;
    private FitLabel textLabel;

    public ChatMessageRow(float tableWidth, ChatMessageData messageData, String messageInfo, boolean messageChain, AssetProvider assets) {
        this.data = messageData;
        setTransform(false);

        if (!messageChain) {
            ChatMessage messageLabel = new ChatMessage(tableWidth, messageData.messageText, assets);
            addActor(messageLabel);

            // The 35 units above the body hold the name and time labels, and 5 more add spacing. A
            // body 40 units high gives an 80-unit row.
            float preferredHeight = messageLabel.getHeight() + 35;
            setSize(tableWidth, preferredHeight + 5);

            // Highlighted messages tint only the sender name with highlightColor; the time label
            // stays white.
            Color labelColor = messageData.isHighlighted ? highlightColor : ColorPalette.whiteLabel;
            Label.LabelStyle exoBoldStyle = new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), labelColor);
            FitLabel senderLabel = new FitLabel(messageData.senderName + ":", exoBoldStyle);
            senderLabel.setSize(getWidth() * 0.65f, 35);
            senderLabel.setPosition(2.5f, getHeight() - 5, Align.topLeft);
            senderLabel.setFontScale(0.6f);
            senderLabel.setAlignment(Align.left);
            addActor(senderLabel);

            textLabel = new FitLabel(messageInfo, new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            // The name takes 65% of the width from the left, and the time takes 20%, anchored 15
            // units in from the right edge.
            textLabel.setSize(getWidth() * 0.2f, 35);
            textLabel.setPosition(getWidth() - 15, getHeight() - 5, Align.topRight);
            textLabel.setFontScale(0.6f);
            textLabel.setAlignment(Align.right);
            addActor(textLabel);
        } else {
            ChatMessage messageLabel = new ChatMessage(tableWidth, messageData.messageText, assets);
            addActor(messageLabel);

            float preferredHeight = messageLabel.getHeight() + 7.5f;
            setSize(tableWidth, preferredHeight);
        }
    }

    public int getMessageId() {
        return data.messageId;
    }

    public void setNameText(String timeSent) {
        // Chained rows have no time label, so the call does nothing for them.
        if (textLabel == null) {
            return;
        }
        textLabel.setText(timeSent);
    }
}
