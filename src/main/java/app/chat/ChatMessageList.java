package app.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.assets.AssetProvider;

/**
 * Scrolling column of message rows; consecutive messages sharing an id chain under one header row.
 */
public class ChatMessageList extends ScrollPane {
    private final AssetProvider chatContext;
    private final Table messageTable;
    private ChatMessageRow lastRow;

    public ChatMessageList(AssetProvider chatContext) {
        super(new Table());

        this.chatContext = chatContext;
        this.messageTable = (Table) h1();
        this.messageTable.d1(10);
        this.messageTable.X0(false);
        this.J1(true, false);

        addListener(new ClickListener() {
            @Override
            public void m(InputEvent event, float x, float y) {
                hideKeyboard();
            }
        });
    }

    private void trimMessages() {
        // once more than 150 rows are shown, drop the oldest down to 100
        if (messageTable.N0().size > 50 * 3) {
            int countRemove = messageTable.N0().size - 50 * 2;
            // The first row is looked up again on every pass because each removal shifts the rest;
            // 151 rows loses 51.
            for (int i = 0; i < countRemove; i += 1) {
                messageTable.R0(messageTable.N0().first());
            }
        }
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        // Does nothing when the list is not on a stage.
        if (stage == null) {
            return;
        }

        stage.C0(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    public ChatMessageRow addMessage(ChatMessageData messageData, String timeText) {
        ChatMessageRow messageRow;

        // lastRow is set only for header rows, so a chain keeps updating the time of its head row.
        if (lastRow != null && lastRow.getMessageId() == messageData.messageId) {
            lastRow.setNameText(timeText);

            messageRow = new ChatMessageRow(getWidth(), messageData, timeText, true, chatContext);
            messageTable.a1(messageRow).A();
        } else {
            messageRow = new ChatMessageRow(getWidth(), messageData, timeText, false, chatContext);
            lastRow = messageRow;
            messageTable.a1(messageRow).A();
        }

        trimMessages();
        // Layout is validated before the scroll check so the new row's height is counted.
        validate();
        if (!t1() && !s1()) {
            F1(100);
        }

        return messageRow;
    }
}
