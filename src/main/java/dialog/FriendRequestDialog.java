/*
 * Presents an incoming friend request with the sender's avatar, username and a localized
 * description, plus reject and accept buttons. Each button passes the request to the preferences
 * object reached through styleBinding and then closes the panel. Widgets are placed at absolute
 * coordinates measured from the avatar once the context is attached. A left click on the
 * background closes the panel and, from the main menu, opens the friends view on its requests tab.
 */
package dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.social2.RequestsTab;
import app.text.Localization;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import avatar.PreviewAvatar;
import dialog.base.FadingPanel;
import social.FriendRequest;
import theme.ColorPalette;
import ui.button2.CheckMarkWidget;
import ui.button2.CrossWidget;
import assets.Assets;

public class FriendRequestDialog extends FadingPanel {

    private final FriendRequest friendRequest;

    public FriendRequestDialog(FriendRequest friendRequest) {
        super(1100, 200);
        this.friendRequest = friendRequest;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The avatar is 25 units shorter than the panel, so 175 here. It sits 12.5 units from the
        // left edge, vertically centered, and touch is disabled on it so it takes no clicks
        // itself.
        Actor avatar = new PreviewAvatar(getHeight() - 25, friendRequest.getAvatar(), friendRequest.getTier());
        avatar.setPosition(12.5f, getHeight() / 2, Align.left);
        avatar.setTouchable(Touchable.disabled);
        addActor(avatar);

        FitLabel username = new FitLabel(this.friendRequest.getUsername(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        username.setSize(400, 50);
        // The username and description are anchored to the avatar's right edge and offset 30 units
        // above and below its vertical center, so moving or resizing the avatar moves both lines.
        username.setPosition(avatar.getX(Align.right) + 5, avatar.getY(Align.center) + 30, Align.left);
        username.setTouchable(Touchable.disabled);
        username.setFontScale(0.65f);
        addActor(username);

        FitLabel description = new FitLabel(Localization.getText("wants-to-add-you-as-a-friend"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.lightGray));
        description.setSize(400, 50);
        description.setPosition(avatar.getX(Align.right) + 8.5f, avatar.getY(Align.center) - 30, Align.left);
        description.setTouchable(Touchable.disabled);
        description.setFontScale(0.95f);
        addActor(description);

        BindableTable acceptAndDeclineButtons = new BindableTable();
        acceptAndDeclineButtons.align(Align.right);
        acceptAndDeclineButtons.setSize(400, getHeight() - 30);
        acceptAndDeclineButtons.setPosition(getWidth() - 40, getHeight() / 2, Align.right);
        addActor(acceptAndDeclineButtons);

        // Each button is half of the 400-wide table, so 200 by 120. The cross is added first, so
        // it sits left of the check mark in the right-aligned row.
        acceptAndDeclineButtons.add(new CrossWidget(acceptAndDeclineButtons.getWidth() / 2, 120) {
            @Override
            protected void onPressed() {
                // Reject and accept differ only in the preferences method they call. Both call it
                // before dismiss().
                styleBinding.getPrefs().rejectFriendRequest(friendRequest);
                dismiss();
            }
        }).space(5);
        acceptAndDeclineButtons.add(new CheckMarkWidget(acceptAndDeclineButtons.getWidth() / 2, 120) {
            @Override
            protected void onPressed() {
                styleBinding.getPrefs().acceptFriendRequest(friendRequest);
                dismiss();
            }
        }).space(5);


        Actor backgroundTable = findActor("background");
        if (backgroundTable != null) {
            backgroundTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != Input.Buttons.LEFT) return;
                    dismiss();

                    if (!(viewModel instanceof MainMenu)) return;
                    ((MainMenu) viewModel).showFriends(new RequestsTab());
                }
            });
        }
    }

    @Override
    protected float getPadding() {
        return 5;
    }
}
