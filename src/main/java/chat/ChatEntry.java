/*
 * Lays out one chat line as a MessageBubble. A bold "username:" label is added above the bubble
 * when the message does not continue a run. The entry's height comes from the bubble height plus
 * the space for the label or a small gap. getSenderId returns the user id of the wrapped message.
 */
package chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.assets.AssetProvider;

import app.chat.model.ChatMessage;

import app.ui.widget.FitLabel;

import theme.ColorPalette;

public class ChatEntry extends Group {
    private final ChatMessage message;

    public ChatEntry(float width, ChatMessage message, boolean continuesRun, AssetProvider assetProvider) {
        this.message = message;
        // Children are drawn without applying the group's own transform.
        setTransform(false);
        // The username row is added only to the first message of a run. It adds 52.5 plus 5 of
        // margin to the entry height.
        if (!continuesRun) {
            Actor messageBubble = new MessageBubble(width, message.getMessage(), assetProvider);
            addActor(messageBubble);
            // A 40-high bubble gives a 97.5-high entry. The 52.5-high label hangs from 5 below
            // that top, over the 65% left part of the width.
            setSize(width, messageBubble.getHeight() + 52.5f + 5.0f);
            Label.LabelStyle labelStyle = new Label.LabelStyle(assetProvider.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
            FitLabel label = new FitLabel(message.getUsername() + ":", labelStyle);
            label.setSize(getWidth() * 0.65f, 52.5f);
            label.setPosition(2.5f, getHeight() - 5.0f, Align.topLeft);
            label.setFontScale(0.90000004f);
            label.setAlignment(Align.left);
            addActor(label);
        } else {
            Actor messageBubble = new MessageBubble(width, message.getMessage(), assetProvider);
            addActor(messageBubble);
            // A continuing entry only adds 7.5 to the bubble, so a 40-high bubble gives 47.5.
            setSize(width, messageBubble.getHeight() + 7.5f);
        }
    }

    public int getSenderId() {
        return message.getUserId();
    }
}
