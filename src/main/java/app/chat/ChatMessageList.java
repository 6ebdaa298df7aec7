/*
 * A vertically scrolling list of chat rows held in a table. It appends rows, folds consecutive
 * messages with the same id into a chain, and keeps the view pinned to the bottom unless the user
 * is scrolling. Tapping the list drops keyboard focus.
 */
package app.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.assets.AssetProvider;

public class ChatMessageList extends ScrollPane {
    private final AssetProvider chatContext;
    private final Table messageTable;
    private ChatMessageRow lastRow;

    public ChatMessageList(AssetProvider chatContext) {
        super(new Table());

        this.chatContext = chatContext;
        this.messageTable = (Table) getActor();
        // In libGDX the Align value 10 is top plus left, so rows stack from the top-left corner.
        this.messageTable.align(10);
        this.messageTable.setTransform(false);
        this.setScrollingDisabled(true, false);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideKeyboard();
            }
        });
    }

    private void trimMessages() {
        // once more than 150 rows are shown, drop the oldest down to 100
        if (messageTable.getChildren().size > 50 * 3) {
            // With 151 children, 151 - 100 = 51 of the oldest rows are removed.
            int countRemove = messageTable.getChildren().size - 50 * 2;
            for (int i = 0; i < countRemove; i += 1) {
                messageTable.removeActor(messageTable.getChildren().first());
            }
        }
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        if (stage == null) {
            return;
        }

        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    public ChatMessageRow addMessage(ChatMessageData messageData, String timeText) {
        ChatMessageRow messageRow;

        // A message whose id matches the last full row updates that row's time label and is added
        // as a chained row with no header. lastRow keeps pointing at the first row of the chain.
        if (lastRow != null && lastRow.getMessageId() == messageData.messageId) {
            lastRow.setNameText(timeText);

            messageRow = new ChatMessageRow(getWidth(), messageData, timeText, true, chatContext);
            messageTable.add(messageRow).row();
        } else {
            messageRow = new ChatMessageRow(getWidth(), messageData, timeText, false, chatContext);
            lastRow = messageRow;
            messageTable.add(messageRow).row();
        }

        trimMessages();
        // Layout is validated first so that the scroll range includes the new row before the list
        // jumps to the end.
        validate();
        if (!isPanning() && !isFlinging()) {
            setScrollPercentY(100);
        }

        return messageRow;
    }
}
