/*
 * A chat panel holding an input bar, two channel tabs, a timer toolbar, a close button and two
 * message lists, only one of which is attached at a time. showTab swaps the attached list and the
 * tab selection, and the flag it stores in loaded goes out with every sent message. Incoming
 * messages are routed to a list and tab by isSelf, and clicking a row opens a profile popup. A ban
 * replaces the input bar with a banner for good.
 */
package app.chat;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ads.VolumeControl;
import app.core.GameBase;
import app.device.SafeArea;
import app.popup.PopupBackground;
import app.popup.PopupView;
import ui.button.BaseWidget;
import ui.button.DividerLine;
import app.screen.StageScreen;

public class ChatPanel extends BaseWidget {
    private ChatChannelButton spectatorsTab;
    private ChatChannelButton playersTab;
    private ChatMessageList playerList;
    private ChatMessageList spectatorList;
    private ChatInputBar inputField;
    private SpectatorTimer toolbar;
    private boolean expired;
    private boolean hasPendingCount;
    private int pendingCount;
    private boolean loaded;

    public ChatPanel(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.childrenOnly);
    }

    private ChatMessageList createList() {
        ChatMessageList messageList = new ChatMessageList(context);
        messageList.setSize(getWidth() - 40, getHeight() - 180);
        messageList.setPosition(getWidth() / 2 + 5, 19, Align.bottom);
        return messageList;
    }

    /**
     * true selects the spectators tab and attaches playerList, while false selects the players tab
     * and attaches spectatorList. The flag is stored in loaded for sending.
     */
    private void showTab(boolean playersTab) {
        loaded = playersTab;
        spectatorsTab.setSelected(playersTab);
        this.playersTab.setSelected(!playersTab);

        // remove and add
        spectatorList.remove();
        // Both lists are removed before one is added, so exactly one list is a child whatever was
        // shown before. Removing a list that has no parent does nothing.
        playerList.remove();
        addActor(playersTab ? playerList : spectatorList);

        // The input is updated only after setPendingCount has supplied a count, and never after a
        // ban. Its first argument is the inverse of the tab flag.
        if (!expired && hasPendingCount) {
            inputField.setInputEnabled(!playersTab, pendingCount);
        }
    }

    @Override
    protected void onContextAttached() {
        // background
        Actor background = new PopupBackground(getWidth() + SafeArea.getSafeInset() * 2, getHeight(), 0.5f);
        background.setPosition(getWidth(), getHeight() / 2, Align.right);
        addActor(background);

        // input field
        inputField = new ChatInputBar(400) {
            @Override
            protected void onMessageSent(String message) {
                ChatPanel.this.game.sendChat(message, ChatPanel.this.loaded);
            }
        };

        inputField.setPosition(getWidth() / 2, getHeight() - 23, Align.top);
        addActor(inputField);

        DividerLine topDivider = new DividerLine(getWidth() - 50);
        topDivider.setPosition(getWidth() / 2, getHeight() - 110, Align.center);
        addActor(topDivider);

        DividerLine bottomDivider = new DividerLine(getWidth() - 50);
        bottomDivider.setPosition(getWidth() / 2, topDivider.getY(Align.center) - 50, Align.center);
        addActor(bottomDivider);

        float y = getHeight() - 135;

        // toolbar
        playersTab = new ChatChannelButton(false) {
            @Override
            protected void onClick() {
                showTab(false);
            }
        };

        playersTab.setPosition(40, y, Align.left);
        addActor(playersTab);

        // In practice games the players tab is disabled, and the closing showTab(true) selects the
        // spectators tab.
        if (game.isPractice()) {
            playersTab.disable();
        }

        spectatorsTab = new ChatChannelButton(true) {
            @Override
            protected void onClick() {
                showTab(true);
            }
        };

        spectatorsTab.setPosition(playersTab.getX(Align.right) + 10, y, Align.left);
        // The spectators tab is visible only when the game config's folded flag is set.
        spectatorsTab.setVisible(game.getConfig().folded);
        addActor(spectatorsTab);

        toolbar = new SpectatorTimer();
        toolbar.setPosition(getWidth() - 25, y, Align.right);
        addActor(toolbar);

        // list
        this.spectatorList = createList();
        this.playerList = createList();

        // close
        Image closeButton = new Image(context.loadSpriteDrawable("chat/close-button", "texture/game/game"));
        closeButton.setOrigin(Align.left);
        closeButton.setScale(0.7f);
        closeButton.setPosition(getWidth() - 7.5f, getHeight() * 0.7f, Align.left);
        addActor(closeButton);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) {
                    return;
                }

                viewModel.onGameEnd();
            }
        });

        // note: initialise tabs
        showTab(game.isPractice());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing is skipped while the panel is pushed nearly a full width off screen. At width
        // 450, any |x| of 443.5 or more hides it, which matches the drawer's hidden x.
        if (Math.abs(getX()) >= getWidth() + -6.5f) {
            return;
        }

        super.draw(batch, parentAlpha);
    }

    public void addMessage(ChatMessageData messageData) {
        // When isSelf is set, the message goes to the spectators tab and playerList; otherwise it
        // goes to the players tab and spectatorList. These are the same pairs that showTab
        // attaches together.
        ChatChannelButton channelButton = messageData.isSelf ? spectatorsTab : playersTab;
        ChatMessageList channelList = messageData.isSelf ? playerList : spectatorList;
        channelButton.refreshAlert();

        ChatMessageRow messageRow = channelList.addMessage(messageData, toolbar.getElapsedText());

        // The id is captured per row, so each row's listener opens the popup for its own message
        // id.
        final int messageId = messageRow.getMessageId();
        messageRow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) {
                    return;
                }

                PopupView popup = GameBase.resolve("profile-popup-in-game", PopupView.class, messageId);
                viewModel.addStageActor(popup);

            }
        });
    }

    public void showBanned(long expiry) {
        // After a ban, showTab and setPendingCount leave the removed input bar alone.
        expired = true;
        inputField.remove();

        ChatBlockBanner blockBanner = new ChatBlockBanner(400, expiry);
        blockBanner.setPosition(getWidth() / 2, getHeight() - 23, Align.top);
        addActor(blockBanner);
    }

    public void setPendingCount(int count) {
        hasPendingCount = true;
        pendingCount = count;

        // The input is touched only while loaded is true, and then always with false and the new
        // count.
        if (!expired && loaded) {
            inputField.setInputEnabled(false, count);
        }
    }

    @Override
    public void prepare(StageScreen screen, int paddingLeft, int paddingRight) {
        float uniformScale = screen.getVerticalScaleOffset() + 1;
        // The scale is (1 + offset) × (1 - volume), so an offset of 0.2 and a volume of 0.5 give
        // 0.6.
        setScale(uniformScale - VolumeControl.getVolume() * uniformScale);
        setOrigin(Align.left);
    }

    public void setChannelCount(int players) {
        spectatorsTab.setCount(players);
    }
}
