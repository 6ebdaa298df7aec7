/*
 * Base for side panels that slide over the menu. On attach it adds a dimming backdrop that fades
 * in and closes the side panel when tapped, then a panel background drawn above it. dismiss fades
 * the backdrop out and stops it taking taps.
 */
package app.popup5;

import app.device.SafeArea;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public abstract class ModalPopup extends BindableGroup {

    protected Image backdrop;

    public ModalPopup(float width, float height) {
        setSize(width, height);
        setOrigin(Align.left);
    }

    @Override
    protected void onContextAttached() {
        backdrop = new Image(Assets.getTexture("texture/pixel"));
        // A one-pixel texture stretched to 9600 wide and twice the panel's height, left edge at x
        // 0, so it covers the screen to the right of the panel's origin.
        backdrop.setSize(9600, getHeight() * 2);
        backdrop.setOrigin(Align.center);
        backdrop.setPosition(0, getHeight() / 2, Align.left);
        // Starts fully transparent black and fades to half opacity over 0.15 s.
        backdrop.setColor(0, 0, 0, 0);
        addActor(backdrop);

        backdrop.addAction(Actions.alpha(0.5f, 0.15f));

        backdrop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                ((MainMenu) viewModel).closeSidePanel();
            }
        });

        // Wider than the panel by the safe-area inset plus 100 and taller by 42. Its right edge
        // sits at the panel's right edge, so the extra width reaches out to the left.
        Actor popup = new PopupBackground(getWidth() + SafeArea.getSafeInset() + 100, getHeight() + 42);
        popup.setPosition(getWidth(), getHeight() / 2, Align.right);
        addActor(popup);
    }

    public void dismiss() {
        // Nothing to fade before onContextAttached has created the backdrop.
        if (backdrop == null)
            return;

        backdrop.setTouchable(Touchable.disabled);
        // The backdrop is only faded to 0 here. It stays a child of the panel but no longer takes
        // touches.
        backdrop.addAction(Actions.alpha(0, 0.075f));
    }

}
