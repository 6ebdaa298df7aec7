/*
 * A chat drawer on the left edge, made of a toggle button that stays on screen and a chat panel
 * added to the view model. The panel slides between an open position near the safe inset and a
 * hidden position past the left edge. Incoming messages go to the panel and light the button's
 * alert only while the drawer is closed. prepare scales and places the drawer for the screen and
 * reapplies the current open state, and hiding, banning and count updates all drop keyboard focus.
 */
package app.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ads.VolumeControl;
import app.device.SafeArea;
import app.menu.ScalePressListener;
import app.screen.StageScreen;
import ui.button.BaseWidget;

public class ChatDrawer extends BaseWidget {
    private ChatAlertButton toggleButton;
    private ChatPanel panel;
    private boolean open;

    public ChatDrawer() {
        setSize(60, 160);
        setOrigin(Align.bottomLeft);

        setTouchable(Touchable.childrenOnly);
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        if (stage == null) {
            return;
        }

        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    @Override
    protected void onContextAttached() {
        toggleButton = new ChatAlertButton();
        toggleButton.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(toggleButton);

        // Pressing the toggle only opens the drawer; it never closes it.
        toggleButton.addListener(new ScalePressListener(toggleButton) {
            @Override
            protected void onClicked() {
                ChatDrawer.this.layerContext.play2("audio/misc/button/click-1");
                openDrawer(true);
            }
        });

        panel = new ChatPanel(450, 735);
        // The panel is added to the view model, not to this drawer, so it is placed in view
        // coordinates and does not take on the drawer's scale.
        viewModel.addActor(panel);
        toggleDrawer(false);
    }

    public void addMessage(ChatMessageData messageData) {
        panel.addMessage(messageData);
        toggleButton.setAlertVisible(!open);
    }

    public void showBanned(long expiry) {
        panel.showBanned(expiry);
        hideKeyboard();
    }

    public void hideDrawer(boolean animate) {
        open = false;
        hideKeyboard();

        float scale = viewModel.getScaleOffset() + 1;
        // The hidden x puts the panel one full width left of zero, pulled back by 6.5 scaled
        // units. A width of 450 at scale 1 gives -443.5.
        float xValue = -panel.getWidth() - scale * -6.5f;
        float yValue = viewModel.getHeight() / 2f + (VolumeControl.isEnabled() ? 25 : 0);

        panel.clearActions();
        if (animate) {
            panel.addAction(Actions.moveToAligned(xValue, yValue, Align.left, 0.15f));
        } else {
            panel.setPosition(xValue, yValue, Align.left);
        }
    }

    public void setChannelCount(int pendingCount) {
        panel.setPendingCount(pendingCount);
        hideKeyboard();
    }

    public ChatPanel getPanel() {
        return panel;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public void prepare(StageScreen screen, int paddingLeft, int paddingRight) {
        float uniformScale = screen.getScaleOffset() + 1;
        setScale(uniformScale);
        setOrigin(Align.bottomLeft);
        // The drawer's bottom-left corner sits 25 units right of the left safe inset and 180
        // scaled units below the screen's vertical middle, with both distances scaled.
        setPosition((SafeArea.getLeftInset() + 25) * uniformScale, screen.getHeight() / 2 - uniformScale * 180, Align.bottomLeft);
        toggleDrawer(false);
    }

    public void openDrawer(boolean animate) {
        panel.toFront();
        this.open = true;
        toggleButton.setAlertVisible(false);

        float scale = viewModel.getScaleOffset() + 1;
        float xValue = (SafeArea.getSafeInset() + -6.5f) * scale;
        float yValue = viewModel.getHeight() / 2 + (VolumeControl.isEnabled() ? 25 : 0);

        panel.clearActions();
        panel.toFront();
        if (animate) {
            panel.addAction(Actions.moveToAligned(xValue, yValue, Align.left, 0.15f));
        } else {
            panel.setPosition(xValue, yValue, Align.left);
        }
    }

    public void toggleDrawer(boolean animate) {
        if (open) {
            openDrawer(animate);
        } else {
            hideDrawer(animate);
        }
    }

    public void setUnreadCount(int count) {
        panel.setChannelCount(count);
    }
}
