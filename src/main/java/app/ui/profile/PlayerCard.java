/*
 * Renders the signed-in player's avatar, with the username and a subscription banner beside it. A
 * primary click on the avatar plays a click sound and asks the main menu to open the store screen.
 * All content comes from the session profile as read when the card is attached.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.profile2.UserProfile;
import app.menu2.MainMenu;
import ui.store3.StoreScreen;
import avatar.AvatarView;
import ui.common.LabelStyles;
import app.GameApp;

public class PlayerCard extends BindableGroup {
    public PlayerCard(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        UserProfile userProfile = GameApp.getSessionManager().getProfile();

        // The avatar is 17.5% taller than the card, for example 379.5 for a 323-high card. It
        // starts 24 units left of the card, so it extends past the card's bounds.
        final float avatarSize = getHeight() * 1.175f;

        // Avatar.
        AvatarView avatar = new AvatarView(avatarSize);
        avatar.setPosition(-24f, getHeight() / 2f + 2.5f, Align.left);
        addActor(avatar);
        avatar.applyAvatarCode(userProfile.getAvatar(), userProfile.getTier());
        avatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) return;

                stateBinding.play2("audio/misc/button/click-1");
                ((MainMenu) viewModel).openScreen(new StoreScreen(0));
            }
        });

        // Main body.
        BindableTable mainScene = new BindableTable();
        mainScene.align(Align.left);
        // The text area starts at 89.5% of the avatar's width but is narrowed by 95% of it. It
        // therefore overlaps the avatar slightly and ends 5.5% of the avatar's width short of the
        // card's right edge.
        mainScene.setSize(getWidth() - avatar.getWidth() * 0.95f, getHeight() - 35f);
        mainScene.setPosition((avatar.getWidth() * 0.895f), getHeight() / 2f, Align.left);
        addActor(mainScene);

        FitLabel username = new FitLabel(userProfile.getUsername(), LabelStyles.createLabelStyle(context, userProfile.getTier()));
        username.setSize(mainScene.getWidth(), mainScene.getHeight() * 0.50f);
        username.setAlignment(Align.left);
        username.setFontScale(0.75f);
        // The username fills the upper half of the text area, and the subscription card fills the
        // lower half in the next table row.
        mainScene.add(username).size(mainScene.getWidth(), mainScene.getHeight() * 0.50f).row();

        SubscriptionCard subscriptionCard = new SubscriptionCard(mainScene.getWidth(), mainScene.getHeight() * 0.50f);
        mainScene.add(subscriptionCard);
    }


}
