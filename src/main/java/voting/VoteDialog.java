/*
 * Shows the vote panel that slides in and out inside a VoteDrawer. onContextAttached builds the
 * board, message, countdown label and yes/no buttons. update dereferences these children, so it
 * must only run after onContextAttached. Each update restarts the countdown, and act counts it
 * down every frame, showing whole seconds. sendVote and the close button both cast the parent to
 * VoteDrawer, so the dialog must be added to one.
 */
package voting;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.VotePacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import app.menu.ScalePressListener;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.button.BaseWidget;
import ui.button.LabeledButton;

public class VoteDialog extends BaseWidget {
    private VoteBoard board;

    private LabeledButton yesButton;
    private LabeledButton noButton;

    private Label countdownLabel;
    private Label messageLabel;

    /**
     * The last whole second shown, so the label text changes only when the floored time drops.
     */
    private int lastSecond;

    private boolean counting;
    private float remaining;

    public VoteDialog(float width, float height) {
        super();

        setSize(width, height);
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Starting one above the duration keeps the first value on screen for a full second. Example:
     * 30 gives 31.0; floor reaches 29 only after just over 1.0 s.
     */
    private void startCountdown(int duration) {
        remaining = duration + 1;
        lastSecond = duration;

        counting = true;

        if (countdownLabel != null) {
            countdownLabel.setText(duration);
        }
    }

    /**
     * The kick text needs the username of the seat in packet.tmp; types outside 0–3 clear the
     * message.
     */
    private void setMessage(VoteSnapshotPacket packet) {
        switch (packet.type) {
            case 3:
                messageLabel.setText(Localization.getText("voting-play-again"));
                break;
            case 2: {
                var username = audioPlayer.getPlayer(packet.tmp)
                        .getSeatState()
                        .getUsername();

                messageLabel.setText(Localization.getText("voting-kick", username));
                break;
            }
            case 1:
                messageLabel.setText(Localization.getText("voting-restart-round"));
                break;
            case 0:
                messageLabel.setText(Localization.getText("voting-start-with-bots"));
                break;
            default:
                messageLabel.setText("");
                break;
        }
    }

    /**
     * Both buttons are hidden at once so a second tap cannot send another vote. The VotePacket
     * carries the same getHumanCount() value that hasVoted looks for in the snapshot.
     */
    private void sendVote(boolean accept) {
        layerContext.play2("audio/misc/button/click-1");

        yesButton.setVisible(false);
        noButton.setVisible(false);

        audioPlayer.handleEvent(new VotePacket(audioPlayer.getHumanCount(), accept));

        ((VoteDrawer) getParent()).slideOut(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (counting) {
            remaining -= delta;

            int second = MathUtils.floor(remaining);

            if (second < lastSecond) {
                lastSecond = second;

                // lastSecond keeps advancing while the label is hidden, and the next update resets
                // both anyway.
                if (countdownLabel != null && countdownLabel.isVisible()) {
                    countdownLabel.setText(Math.max(0, lastSecond));
                }
            }

            // Negative seconds show as 0 through the Math.max above, and counting stops once the
            // time reaches zero.
            if (remaining <= 0f) {
                counting = false;
            }
        }
    }

    @Override
    protected void onContextAttached() {
        var background = new PopupBackground(getWidth(), getHeight(), 0.5f);
        this.addActor(background);

        var closeButton = new Image(context.loadSpriteDrawable("chat/close-button", "texture/game/game"));
        closeButton.setOrigin(Align.right);
        closeButton.setScale(0.7f);
        // Right-aligned at x 7.5 with its origin on the right, so the scaled button sticks out
        // past the dialog's left edge.
        closeButton.setPosition(7.5f, getHeight() * 0.7f, Align.right);
        this.addActor(closeButton);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only button 0, the left mouse button or primary touch, closes the panel.
                if (event.getButton() != 0) {
                    return;
                }

                ((VoteDrawer) getParent()).slideOut(true);
            }
        });

        board = new VoteBoard(getWidth() - 50f, 250f);
        board.setPosition(getWidth() / 2f, getHeight() - 25f, Align.top);
        this.addActor(board);

        messageLabel = new FitLabel("",
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        messageLabel.setTouchable(Touchable.disabled);

        messageLabel.setSize(getWidth() - 55f, 60f);
        messageLabel.setPosition(getWidth() / 2f, getHeight() / 2f - 100f, Align.center);
        messageLabel.setAlignment(Align.center);
        messageLabel.setFontScale(0.6f);

        this.addActor(messageLabel);

        countdownLabel = new Label("",
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        countdownLabel.setTouchable(Touchable.disabled);

        countdownLabel.setSize(60f, 60f);
        countdownLabel.setPosition(getWidth() / 2f, 55f, Align.center);
        countdownLabel.setAlignment(Align.center);
        countdownLabel.setFontScale(0.75f);

        countdownLabel.setVisible(false);

        this.addActor(countdownLabel);

        yesButton = new LabeledButton(230f, 95f, Align.center, "yes", "logo/correct", 0.9f, 0.75f);
        yesButton.setPosition(getWidth() / 2f - 70f, 55f, Align.center);
        yesButton.setScale(0.55f);

        yesButton.setVisible(false);

        this.addActor(yesButton);

        // Clearing first leaves the ScalePressListener added next as the only handler on the
        // button.
        yesButton.clearListeners();
        yesButton.addListener(new ScalePressListener(yesButton, yesButton.getScaleX()) {
            @Override
            protected void onClicked() {
                sendVote(true);
            }
        });

        noButton = new LabeledButton(230f, 95f, Align.center, "no", "logo/wrong", 0.9f, 0.75f);
        noButton.setPosition(getWidth() / 2f + 70f, 55f, Align.center);
        noButton.setScale(0.55f);

        noButton.setVisible(false);

        this.addActor(noButton);

        noButton.clearListeners();
        noButton.addListener(new ScalePressListener(noButton, noButton.getScaleX()) {
            @Override
            protected void onClicked() {
                sendVote(false);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Skip drawing while the dialog is slid out to the side.
        if (getX() >= 100f) {
            // With VoteDrawer's slid-out x of 300, center-aligned, the 320-wide dialog's left edge
            // lands at 140, so it is hidden; slid in, the left edge is at -260.
            return;
        }

        super.draw(batch, parentAlpha);
    }

    /**
     * Only the first four entries are checked. An entry matching the local value counts as voted
     * when its value is 0 or more; no entry means false. Example: players {3,1}, values {-1,0},
     * local 1 → true.
     */
    protected boolean hasVoted(byte[] players, byte[] values) {
        for (int i = 0; i < 4; ++i) {
            if (i + 1 <= players.length && players[i] == audioPlayer.getHumanCount()) {
                return values[i] >= 0;
            }
        }

        return false;
    }

    public void update(VoteSnapshotPacket packet) {
        boolean piAck = hasVoted(packet.index, packet.votes);

        // Play-again votes (type 3) get 60 seconds; all other types get 30.
        startCountdown(packet.type == 3 ? 60 : 30);
        setMessage(packet);

        board.update(packet);

        // Before the local vote the buttons show and the countdown is hidden; after it, the
        // countdown takes their place.
        countdownLabel.setVisible(piAck);

        yesButton.setVisible(!piAck);
        noButton.setVisible(!piAck);
    }
}
