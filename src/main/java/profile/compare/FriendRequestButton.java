/*
 * Handles the first press of a profile dialog's add-friend button: it plays a click, presses the
 * button, and shows a localized status label just above the dialog that fades in, holds and fades
 * out. On that first click it also sends the friend request through the dialog's audioPlayer,
 * using the dialog's userId and the stored username. It then hands every later click to a
 * FriendRequestClickListener, which reuses the same statusLabel.
 */
package profile.compare;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;

import app.popup2.FriendButton;

import app.text.Localization;

import theme.ColorPalette;
import assets.Assets;

class FriendRequestButton extends ScalePressListener
{
    final ProfileCompareDialog dialog;
    final FriendButton friendButton;
    final String username;
    final Label statusLabel;
    boolean requestSent;

    FriendRequestButton(ProfileCompareDialog dialog, Actor addFriendButton, FriendButton addFriendButton1, String userName) {
        super(addFriendButton);
        this.dialog = dialog;
        friendButton = addFriendButton1;
        username = userName;
        statusLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), ColorPalette.greenLabel));
        requestSent = false;
    }

    @Override
    protected void onClicked()
    {
        dialog.layerContext.play2("audio/misc/button/click-1");
        friendButton.press();
        statusLabel.setSize(dialog.getWidth() - 100.0F, 40.0F);
        statusLabel.setOrigin(Align.center);
        statusLabel.setAlignment(Align.center);
        statusLabel.setFontScale(0.66F);
        statusLabel.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() + 10.0F, Align.center);
        if (!requestSent)
        {
            dialog.addActor(statusLabel);
            statusLabel.setText(Localization.getText("friend-request-sent"));
            (statusLabel).clearActions();
            (statusLabel).addAction(Actions.sequence(Actions.fadeIn(1.0F), Actions.delay(3.0F), Actions.fadeOut(1.0F)));
            (statusLabel).getStyle().fontColor = ColorPalette.greenLabel;
            requestSent = true;
            dialog.audioPlayer.addFriend(dialog.userId, username);
        }
        // When this listener sits on friendButton itself, as the dialog attaches it, clearing the
        // button's listeners removes this one too, so later clicks reach only the new listener.
        friendButton.clearListeners();
        friendButton.addListener(new FriendRequestClickListener(this));
    }
}
