/*
 * A group that holds an avatar editor given through `onChange` and passes that editor on to each
 * child that is an `AvatarListener`.
 */
package app.avatar;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.binding.BindableGroup;
import avatar2.AvatarEditor;
import avatar2.AvatarListener;

public class ProfilePage extends BindableGroup implements AvatarListener {
    protected AvatarEditor profile;

    @Override
    public void onChange(AvatarEditor avatarEditor) {
        profile = avatarEditor;
    }

    @Override
    protected void bindChildren(Actor actor) {
        super.bindChildren(actor);
        // Children bound before `onChange` has run receive a null editor.
        if (actor instanceof AvatarListener) {
            ((AvatarListener) actor).onChange(profile);
        }
    }
}
