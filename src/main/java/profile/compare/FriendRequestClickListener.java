/*
 * Handles add-friend presses after the request has gone out: it pops the button to 1.1 scale and
 * back, then replays the status label's fade with the same text, now coloured white instead of
 * green.
 */
package profile.compare;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.text.Localization;

import theme.ColorPalette;

class FriendRequestClickListener extends ClickListener
{
    final FriendRequestButton button;

    FriendRequestClickListener(FriendRequestButton friendRequestButton) {
        button = friendRequestButton;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f1)
    {
        button.friendButton.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.05F), Actions.scaleTo(1.0F, 1.0F, 0.05F)));
        button.statusLabel.setText(Localization.getText("friend-request-sent"));
        (button.statusLabel).getStyle().fontColor = ColorPalette.whiteLabel;
        // Clearing first restarts the 5 s fade, 1 s in, 3 s hold and 1 s out, even while an
        // earlier fade is still running.
        button.statusLabel.clearActions();
        button.statusLabel.addAction(Actions.sequence(Actions.fadeIn(1.0F), Actions.delay(3.0F), Actions.fadeOut(1.0F)));
    }
}
