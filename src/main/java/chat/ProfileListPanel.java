/*
 * Shows one chat conversation as a scrolling list of message rows, with a chat input on top and a
 * back button. buildLayout asks the prefs service for the messages and shows a spinner meanwhile.
 * On success, onLoaded adds the input, creates a ChatPoller and lists the first batch. On failure,
 * showLoadError offers a retry that runs buildLayout again. Every message goes through addEntries
 * and addEntry, which keep maxLevel as the newest id shown and pass it to the poller, so act's
 * per-frame polling adds only newer messages.
 */
package chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.social2.SocialPanel;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.menu.BackButton;
import app.menu.ScalePressListener;
import app.menu.ThinDivider;
import app.chat.model.ChatMessage;
import app.callback.ResultCallback;
import app.callback.VoidCallback;
import app.lobby2.LobbyPanel;
import app.menu2.MainMenu;
import app.popup.PopupView;
import app.core.GameBase;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import theme.ColorPalette;

/**
 * Messages shown here and any sent from the input use the same userId.
 */
public class ProfileListPanel extends SocialPanel {

    /**
     * Id passed to the initial message request, to each sent message and to the poller.
     */
    private final int userId;

    // Polls for messages newer than the last one shown
    private ChatPoller loader;

    // Highest message id shown so far
    private int maxLevel;

    // Row that started the current run of messages from one sender
    private ChatEntry lastRow;

    public ProfileListPanel(int userId, String title) {
        super(title);
        this.userId = userId;
    }

    /**
     * Groups consecutive messages from one sender: a row whose sender matches lastRow's is built
     * with the continuation flag true, and lastRow stays on the first row of the run. For senders
     * A, A, B, lastRow is the first A row, then the B row.
     */
    private ChatEntry createRow(ChatMessage c) {
        float rowWidth = scrollPane.getWidth() - 20;
        ChatEntry row;
        if (lastRow != null && lastRow.getSenderId() == c.getUserId()) {
            row = new ChatEntry(rowWidth, c, true, context);
            content.add(row).row();
        } else {
            row = new ChatEntry(rowWidth, c, false, context);
            lastRow = row;
            content.add(row).row();
        }

        // Lays out the pane now so the scroll range includes the new row before jumping to the
        // bottom.
        scrollPane.validate();
        // While the user is dragging or flinging, the list keeps its position instead of jumping
        // to the newest message.
        if (scrollPane.isPanning() || scrollPane.isFlinging()) {
            return row;
        }

        scrollPane.setScrollPercentY(100);
        return row;
    }

    /**
     * Draws a red failure label at the centre of the scroll area and a 240 by 60 retry button 15
     * units below it, both added straight into the content.
     */
    private void showLoadError() {

        Actor spin = new Image(context.loadSpriteDrawable("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        spin.setTouchable(Touchable.disabled);
        spin.setColor(ColorPalette.blue);
        spin.setScale(0.9f);

        Label.LabelStyle bt = new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.blue);
        Label again = new Label(Localization.getText("load-again"), bt);
        again.setTouchable(Touchable.disabled);
        again.setAlignment(Align.center);
        again.setFontScale(0.7f);

        Label.LabelStyle ls = new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.redLabel);
        FitLabel fl = new FitLabel(Localization.getText("failed-to-load"), ls);
        fl.setWidth(scrollPane.getWidth() - 50);
        fl.setAlignment(Align.center);
        fl.setFontScale(0.9f);
        content.addActor(fl);
        fl.setPosition(scrollPane.getWidth() / 2, scrollPane.getHeight() / 2 + 75, Align.center);

        // Retry button: refresh icon followed by the "load again" text
        ContextTable table = new ContextTable();
        table.setSize(240, 60);
        table.add(spin).padRight(5);
        table.add(again);

        ContextGroup container = new ContextGroup();
        container.setSize(240, 60);
        container.setPosition(fl.getX(Align.center), fl.getY(Align.bottom) - 15, Align.top);
        container.addActor(table);
        content.addActor(container);

        // Clicking retry plays a sound and reruns the whole layout, including a new message
        // request.
        container.addListener(new ScalePressListener(container) {

            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                buildLayout();
            }
        });
    }

    /**
     * Runs only after the first request succeeds, so the input and the poller exist only once
     * messages have loaded.
     */
    private void onLoaded(Array<ChatMessage> messages) {

        Actor chatPanel = new ChatInput(480) {

            @Override
            protected void onMessageSent(String message) {
                styleBinding.getPrefs().sendChatMessage(userId, message, new VoidCallback() {

                    @Override
                    public void onSuccess() {
                        // After a successful send, asks the poller for a page at once so the new
                        // message shows without waiting.
                        if (loader != null) {
                            loader.requestPage();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
            }
        };
        chatPanel.setWidth(getWidth() - 30);
        chatPanel.setPosition(10, getHeight() - 10, Align.topLeft);
        addActor(chatPanel);

        // Polled pages go through addEntries like the first batch, so ids already shown are
        // dropped.
        this.loader = new ChatPoller(userId, styleBinding.getPrefs()) {

            @Override
            protected void onPageLoaded(Array<ChatMessage> messages) {
                addEntries(messages);
            }
        };

        addEntries(messages);
    }

    private void addEntries(Array<ChatMessage> messages) {
        for (ChatMessage m : messages) {

            // Skip messages that are already shown
            if (m.getId() > maxLevel) {
                addEntry(m);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The loader stays null until the first load succeeds, so nothing is polled before then.
        if (loader != null) {
            loader.update();
        }
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        content.padBottom(10);

        // A height of 600 gives a 418-unit pane from y 92 up to 510, above the divider at y 90 and
        // below the chat input placed 10 units from the top.
        scrollPane.setSize(getWidth(), getHeight() - 182);
        scrollPane.setY(92, Align.bottomLeft);
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismissKeyboard();
            }
        });

        Actor divider = new ThinDivider(getWidth() - 20);
        addActor(divider);
        divider.setPosition(10, 90);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);
        spinner.setPosition(getWidth() / 2, getHeight() / 2 + 45, Align.center);

        styleBinding.getPrefs().requestChatMessages(userId, 0, new ResultCallback<Array<ChatMessage>>() {

            @Override
            public void onSuccess(Array<ChatMessage> result) {
                spinner.remove();
                onLoaded(result);

                // The parent is cast to LobbyPanel; a null parent skips the refresh.
                LobbyPanel lobbyPanel = (LobbyPanel) getParent();
                if (lobbyPanel != null) {
                    lobbyPanel.refresh();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                spinner.remove();
                showLoadError();
            }
        });

        Actor leftBackButton = new BackButton() {

            @Override
            protected void onSelected() {
                // Back returns to the chat list panel.
                openPanel(new ChatPanel());
            }
        };
        leftBackButton.setScale(0.75f);
        addActor(leftBackButton);
        leftBackButton.setPosition(-20, -10);
    }

    /**
     * Public so rows can also be added from outside the polling path; it raises maxLevel even if
     * the message is older than one already shown.
     */
    public void addEntry(ChatMessage c) {

        maxLevel = Math.max(maxLevel, c.getId());

        if (loader != null) {
            // Tells the poller the newest id shown, so the next poll asks for newer messages.
            loader.setPage(maxLevel);
        }

        ChatEntry row = createRow(c);

        final int senderId = row.getSenderId();

        // Own messages do not open a profile
        if (styleBinding.getPrefs().getProfile().getId() == senderId) {
            return;
        }

        // Listeners are cleared before the profile click is attached, so only this handler reacts
        // on other users' rows.
        row.clearListeners();
        row.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the primary button, index 0, opens the profile popup.
                if (event.getButton() != 0) {
                    return;
                }

                MainMenu screen = (MainMenu) ProfileListPanel.this.viewModel;
                screen.showPopup(GameBase.resolve("profile-popup", PopupView.class, senderId));
            }
        });
    }
}
