package app.avatar;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.avatar.items.ItemCollection;
import avatar.AvatarView;
import theme.ColorPalette;

/**
 * One of the avatar editor's saved presets: a square avatar preview of the preset at `index`. The
 * preset the editor is on has a blue frame. Clicking another saved preset switches the editor to
 * it; an empty preset (null) shows the empty avatar and cannot be chosen.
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
                // The editor ignores empty presets and the preset it is already on.
                if (avatar == null || profile.getSlot() == index) return;
                if (stateBinding != null) stateBinding.play2("audio/misc/button/click-1");
                profile.setSlot(index);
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
