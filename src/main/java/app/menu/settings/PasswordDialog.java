/*
 * Shows a popup with a lock icon, a text field and a check button for entering a password.
 * Pressing Enter or the button passes the field text to onSubmit and then closes the dialog
 * animated. When attached, it slides down from above into a position computed from the parent's
 * size and the view model's vertical offset. It then opens the on-screen keyboard on the next
 * frame. Closing always drops keyboard focus first.
 */
package app.menu.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import app.popup.PopupBackground;
import app.popup.PopupView;
import app.ui.binding.BindableGroup;
import ui.textfield.TextFieldConfig;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import ui.button2.CheckMarkWidget;
import assets.Assets;

public class PasswordDialog extends BindableGroup implements PopupView {
    private TextInputPanel field;
    private final String initialText;

    public PasswordDialog() {
        // Opens with no initial text.
        this(null);
    }

    public PasswordDialog(String initialText) {
        this.initialText = initialText;
        this.setSize(900f, 150f);
        this.setOrigin(1);
    }

    /**
     * The base body throws when reached, so every instance must override this to receive the
     * submitted text.
     */
    protected void onSubmit(String password) {
        throw null;
    }

    /**
     * Does nothing if the dialog is no longer on a stage.
     */
    private void hideKeyboard() {
        Stage stage = this.getStage();
        if (stage == null) {
            return;
        }
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void showKeyboard() {
        Stage stage = this.getStage();
        if (stage == null) {
            return;
        }
        Gdx.input.setOnscreenKeyboardVisible(true);
        TextField actor = field.getField();
        stage.setKeyboardFocus(actor);
        // TextField clamps this to the text length, so for normal input the cursor lands at the
        // end of the text.
        actor.setCursorPosition(99);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        Actor back = new PopupBackground(this.getWidth(), this.getHeight(), 0.65f);
        back.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(back);
        Actor lock = new Image(Assets.getRegion("multiplayer/table-object/lock", "texture/menu/menu"));
        lock.setOrigin(1);
        lock.setPosition(80f, this.getHeight() / 2f - 7f, 1);
        lock.setScale(1.5f);
        this.addActor(lock);
        TextFieldConfig config = new UsernameConfig("type-table-password");
        config.onEnter = new Runnable() {
            @Override
            public void run() {
                PasswordDialog.this.onSubmit(PasswordDialog.this.field.getText());
                // Passing true hides the keyboard and fades the dialog out before removing it.
                PasswordDialog.this.close(true);
            }
        };
        field = new TextInputPanel(config, initialText);
        field.setWidth(490f);
        field.setPosition(140f, this.getHeight() / 2f, 8);
        this.addActor(field);
        // Mid grey blended halfway toward black, giving a darker placeholder.
        field.setPlaceholderColor(new Color(155f / 255f, 155f / 255f, 155f / 255f, 1f).lerp(Color.BLACK, 0.5f));
        CheckMarkWidget check = new CheckMarkWidget(190f, this.getHeight() - 70.0f) {
            @Override
            protected void onPressed() {
                PasswordDialog.this.onSubmit(PasswordDialog.this.field.getText());
                PasswordDialog.this.close(true);
            }
        };
        check.setPosition(this.getWidth() - 50.0f, this.getHeight() / 2f, 16);
        check.setCheckScale(0.7f);
        this.addActor(check);
        // Assumes the dialog already has a parent when attached, since the layout below reads its
        // size.
        Actor container = this.getParent();
        float offset = Math.abs(viewModel.getVerticalScaleOffset());
        float y = container.getHeight() * offset;
        // With parent height 720 and offset 0 the target is 720 × 0.9475 = 682.2. With offset 0.1
        // it becomes 792 × (1 - 0.07875) ≈ 729.6. A larger offset pushes the dialog higher.
        float target = container.getHeight() + y - (container.getHeight() + y) * 0.0525f * (offset * 5f + 1f);
        // The dialog starts 400 above its target and slides down over 0.15 seconds.
        this.setPosition(container.getWidth() / 2f, target + 400f, 2);
        this.addAction(Actions.moveToAligned(container.getWidth() / 2f, target, 2, 0.15f));
        // The keyboard is requested on the next frame via postRunnable; showKeyboard does nothing
        // if there is no stage at that time.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    @Override
    public void close(boolean animated) {
        hideKeyboard();
        if (!animated) {
            this.remove();
            return;
        }
        // The dialog scales up slightly and fades out together in 0.035 seconds, then removes
        // itself.
        this.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
    }
}
