/*
 * Holds a small vote button and a VoteDialog child. The dialog slides between center x -100 (open)
 * and 300 (closed), where VoteDialog.draw skips it. The drawer stays invisible until the first
 * update after construction or reset. That update positions the dialog closed, then opens it when
 * the local player has not voted and the type is not 3. reset hides the drawer and re-arms that
 * first-update step.
 */
package voting;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import app.device.SafeArea;
import app.menu.ScalePressListener;
import app.screen.StageScreen;
import ui.button.BaseWidget;

public class VoteDrawer extends BaseWidget {
    /**
     * Remembered so toggle, called from prepare after layout, restores whichever side the dialog
     * was on.
     */
    private boolean open;
    private boolean built;

    private VoteDialog dialog;

    public VoteDrawer() {
        super();

        setSize(60f, 100f);
        setOrigin(Align.bottomRight);
        setTouchable(Touchable.childrenOnly);

        setVisible(false);
    }

    @Override
    protected void onContextAttached() {
        var voteButtonImg = new Image(context.loadSpriteDrawable("voting/button", "texture/game/game"));
        voteButtonImg.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

        addActor(voteButtonImg);

        voteButtonImg.addListener(new ScalePressListener(voteButtonImg) {
            @Override
            protected void onClicked() {
                VoteDrawer.this.layerContext.play2("audio/misc/button/click-1");

                slideIn(true);
            }
        });

        dialog = new VoteDialog(320f, 420f);
        addActor(dialog);

        // open starts false, so this places the dialog closed without animation.
        toggle(false);
    }

    public void slideOut(boolean animated) {
        this.open = false;

        var newX = 300f;
        // The height is 100, so y is 50 - 60 = -10, and the dialog hangs below the button's
        // center.
        var newY = getHeight() / 2f + -60f;

        dialog.clearActions();

        if (animated) {
            dialog.addAction(Actions.moveToAligned(newX, newY, Align.center, 0.15f));
        } else {
            dialog.setPosition(newX, newY, Align.center);
        }
    }

    public void slideIn(boolean animated) {
        this.open = true;
        // Brings the drawer in front of its siblings so the opened dialog is not covered.
        this.toFront();

        var newX = -100f;
        var newY = getHeight() / 2f + -60f;

        // Clearing actions first lets a new slide replace one still running.
        dialog.clearActions();

        if (animated) {
            dialog.addAction(Actions.moveToAligned(newX, newY, Align.center, 0.15f));
        } else {
            dialog.setPosition(newX, newY, Align.center);
        }
    }

    public void toggle(boolean animated) {
        if (this.open) {
            slideIn(animated);
        } else {
            slideOut(animated);
        }
    }

    public void update(VoteSnapshotPacket packet) {
        // The same check VoteDialog.update uses to choose between the buttons and the countdown.
        boolean piAck = dialog.hasVoted(packet.index, packet.votes);

        dialog.update(packet);

        if (!built) {
            built = true;

            // Stops any action still running on the drawer before it becomes visible.
            this.clearActions();
            this.setVisible(true);

            slideOut(false);

            // Play-again snapshots (type 3) never pop the dialog open; the player opens it with
            // the button.
            if (!piAck && packet.type != 3) {
                slideIn(true);
            }
        }
    }

    public void reset() {
        this.built = false;

        slideOut(false);

        setVisible(false);
    }

    @Override
    public void prepare(StageScreen screen, int index, int capacity) {
        // Example: a scale offset of 0.2 gives scale 1.2, so the bottom-right corner sits at
        // screen width - 36 - the right inset, 40 units above mid-height.
        var scale = screen.getScaleOffset() + 1f;

        setScale(scale);
        setOrigin(Align.bottomRight);
        setPosition(screen.getWidth() - scale * 30f - SafeArea.getRightInset(),
            screen.getHeight() / 2f + 40f, Align.bottomRight);

        toggle(false);
    }
}
