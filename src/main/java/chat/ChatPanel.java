/*
 * Social panel listing chat conversations. buildLayout shows a spinner and requests the chat list
 * from the ProfileSessionManager. It then fills content with one ChatRowButton per entry, or shows
 * an empty or failed state with a refresh button. Two flags gate later refreshes: initialLoadDone
 * becomes true after a successful load, and alertOn records that a chat alert was already seen.
 * refreshData requests the list again only when the load has finished, alertOn is false, and the
 * session now reports a chat alert.
 */
package chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.callback.ResultCallback;

import app.chat.model.ChatUserStat;

import app.menu.ScalePressListener;

import app.profile2.ProfileSessionManager;

import app.social.SocialState;

import app.social2.SocialPanel;

import app.text.Localization;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;

import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;

import theme.ColorPalette;

public class ChatPanel extends SocialPanel {
    private boolean alertOn;
    private boolean initialLoadDone;

    public ChatPanel() {
        super(Localization.getText("chat-title"));
    }

    /**
     * failed chooses the texts: either "failed-to-load" in red with "load-again", or
     * "chat-list-empty" in white with "refresh-list".
     */
    private void buildEmptyState(boolean failed) {
        final Actor refreshIcon;
        refreshIcon = new Image(context.loadSpriteDrawable("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        // The icon and label take no touches, so presses reach the surrounding refreshButton.
        refreshIcon.setTouchable(Touchable.disabled);
        final Color skyBlueColor = ColorPalette.skyBlue;
        refreshIcon.setColor(skyBlueColor);
        refreshIcon.setScale(0.9f);

        final Label refreshLabel;
        String refreshText = Localization.getText(failed ? "load-again" : "refresh-list");
        BitmapFont refreshFont = context.loadFont("font/menu/exo-medium-outline");
        Color refreshColor = skyBlueColor;
        Label.LabelStyle refreshLabelStyle = new Label.LabelStyle(refreshFont, refreshColor);
        refreshLabel = new Label(refreshText, refreshLabelStyle);
        refreshLabel.setTouchable(Touchable.disabled);
        refreshLabel.setAlignment(Align.center);
        refreshLabel.setFontScale(0.70f);

        final FitLabel headerLabel;
        final String headerText;
        final BitmapFont headerFont;

        headerText = Localization.getText(failed ? "failed-to-load" : "chat-list-empty");
        headerFont = context.loadFont("font/menu/exo-bold-outline");
        final Label.LabelStyle headerLabelStyle = new Label.LabelStyle(headerFont, failed ? ColorPalette.redLabel : ColorPalette.whiteLabel);
        headerLabel = new FitLabel(headerText, headerLabelStyle);

        headerLabel.setWidth(scrollPane.getWidth() - 50f);
        headerLabel.setAlignment(Align.center);
        headerLabel.setFontScale(0.9f);
        content.addActor(headerLabel);
        // The header is centred 75 above the scroll pane's middle. It must be positioned before
        // the refresh button, which reads its centre and bottom.
        headerLabel.setPosition(scrollPane.getWidth() / 2f, (scrollPane.getHeight() / 2f) + 75f, Align.center);

        final ContextTable refreshTable = new ContextTable();

        refreshTable.setSize(240f, 60f);
        refreshTable.add(refreshIcon).padRight(5f);
        refreshTable.add(refreshLabel);

        final ContextGroup refreshButton;
        refreshButton = new ContextGroup();
        refreshButton.setSize(240f, 60f);
        // The button's top edge is 15 above the header's bottom edge, centred under it.
        refreshButton.setPosition(headerLabel.getX(Align.center), headerLabel.getY(Align.bottom) + 15f, Align.top);
        refreshButton.addActor(refreshTable);
        content.addActor(refreshButton);

        refreshButton.addListener(new ScalePressListener(refreshButton) {
            @Override
            protected void onClicked() {
                ChatPanel.this.stateBinding.play2("audio/misc/button/click-1");
                // Clicking rebuilds the whole layout, which shows the spinner and requests the
                // list again.
                ChatPanel.this.buildLayout();
            }
        });
    }

    private void showEntries(Array<ChatUserStat> stats) {
        // Removes the previous rows or empty state before adding new rows.
        content.clear();

        final ProfileSessionManager sessionManager;
        sessionManager = styleBinding.getPrefs();

        final MultiplayerSessionAlertState alertState;
        alertState = sessionManager.getSessionAlert();

        for (ChatUserStat stat : stats) {
            // Each row's alert flag comes from the session alert state for that user id and
            // message id.
            boolean newMessageAlert = alertState.isChatOnAlert(stat.getUserId(), stat.getMessageId());
            Cell<ChatRowButton> cell = content.add(new ChatRowButton(this, stat.getUserId(), stat.getUsername(),
                    stat.getAvatar(), stat.getTier(),
                    false, false, stat, newMessageAlert));

            // Each row gets 10 of bottom padding and a row break, giving a single column.
            cell.padBottom(10f).row();
        }
    }

    @Override
    public void refreshData(SocialState state) {
        // Updates are ignored before the first successful load, and once alertOn is true.
        if (!initialLoadDone || alertOn) {
            return;
        }

        final ProfileSessionManager sessionManager;
        sessionManager = styleBinding.getPrefs();

        if (!sessionManager.getSessionAlert().isChatOnAlert()) {
            return;
        }

        // alertOn is set before the request, so any later refreshData returns early.
        alertOn = true;

        ResultCallback<Array<ChatUserStat>> listener = new ResultCallback<Array<ChatUserStat>>() {
            @Override
            public void onSuccess(Array<ChatUserStat> result) {
                // An empty result leaves the current rows in place. Failures are ignored.
                if (result.isEmpty()) {}
                else {
                    showEntries(result);
                }
            }

            @Override
            public void onFailure(Throwable error) {}
        };

        sessionManager.requestChatList(listener);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        scrollPane.setSize(getWidth(), getHeight() - 20f);
        // The scroll pane is 20 shorter than the panel, and its top sits 10 below the panel top.
        scrollPane.setY(getHeight() - 10f, Align.topLeft);

        final LoadingSpinner loadingSpinner;
        loadingSpinner = new LoadingSpinner();
        loadingSpinner.setOrigin(Align.center);
        final float spinnerScale = 0.7f;
        loadingSpinner.setScale(spinnerScale);
        addActor(loadingSpinner);
        loadingSpinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Resetting this makes refreshData do nothing until this request succeeds.
        initialLoadDone = false;

        final ProfileSessionManager sessionManager;

        sessionManager = styleBinding.getPrefs();
        // alertOn starts from the alert state at build time, so an alert already present then
        // never triggers a refresh.
        alertOn = sessionManager.getSessionAlert().isChatOnAlert();

        ResultCallback<Array<ChatUserStat>> listener = new ResultCallback<Array<ChatUserStat>>() {
            @Override
            public void onSuccess(Array<ChatUserStat> result) {
                loadingSpinner.remove();
                initialLoadDone = true;

                if (result.isEmpty()) {
                    ChatPanel.this.buildEmptyState(false);
                } else {
                    ChatPanel.this.showEntries(result);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure initialLoadDone stays false, so refreshData keeps ignoring updates
                // until a rebuild succeeds.
                loadingSpinner.remove();
                ChatPanel.this.buildEmptyState(true);
            }
        };

        sessionManager.requestChatList(listener);
    }
}
