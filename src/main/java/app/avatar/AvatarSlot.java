package app.avatar;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.callback.VoidCallback;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.text.Localization;

import app.avatar.items.ItemCollection;
import avatar.AvatarView;
import theme.ColorPalette;

/**
 * One of the avatar editor's saved presets: a square avatar preview of the preset at `index`. The
 * preset the editor is on has a blue frame. Clicking another saved preset switches the editor to
 * it; an empty preset (null) shows the empty avatar, and clicking it buys the preset
 * (POST /shop/avatars/slot/buy), after which the reloaded profile shows it.
 */
public class AvatarSlot extends ProfilePage {
    private final int index;
    private ItemCollection avatar;
    private AvatarView avatarView;

    public AvatarSlot(int size, int index, ItemCollection avatar) {
        this.index = index;
        this.avatar = avatar;
        setSize(size, size);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        avatarView = new AvatarView(getWidth());
        avatarView.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(avatarView);
        showAvatar();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != Input.Buttons.LEFT) return;
                if (avatar == null) {
                    buySlot();
                    return;
                }
                // The editor ignores the preset it is already on.
                if (profile.getSlot() == index) return;
                if (stateBinding != null) stateBinding.play2("audio/misc/button/click-1");
                profile.setSlot(index);
            }
        });
    }

    private void buySlot() {
        // The editor page ignores input until the answer is in.
        profile.fire("loading_enabled");
        styleBinding.getPrefs().buyAvatarSlot(index, new VoidCallback() {
            @Override
            public void onSuccess() {
                profile.fire("loading_disabled");
            }

            @Override
            public void onFailure(Throwable throwable) {
                profile.fire("loading_disabled");
                String text = throwable instanceof ReasonedException
                        ? Localization.getText(((ReasonedException) throwable).getReason())
                        : Localization.getText("purchase-error");
                ((MainMenu) viewModel).showPopup(new MenuDialog(530f, "logo/caution", text));
            }
        });
    }

    private void showAvatar() {
        if (avatarView == null) return;
        avatarView.clearAvatar();
        if (avatar == null) {
            avatarView.showEmptyAvatar();
        } else {
            avatarView.applyAvatar(avatar, null);
        }
        avatarView.setFrameColor(profile != null && profile.getSlot() == index ? ColorPalette.blue : AvatarView.BACKGROUND_COLOR);
    }

    /**
     * Shows the preset again, e.g. after the editor switched presets or reloaded the profile.
     */
    public void setAvatar(ItemCollection avatar) {
        this.avatar = avatar;
        showAvatar();
    }
}
