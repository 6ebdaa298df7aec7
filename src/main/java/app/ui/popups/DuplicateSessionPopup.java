/*
 * Shows a caution popup with a localized message, a red note and two buttons: one to proceed and
 * one to go back. onContextAttached builds the layout. Pressing proceed swaps the content for a
 * spinner and calls updateSession on prefs. On success it closes with animation and reloads the
 * profile. On failure it re-runs onContextAttached to rebuild the buttons and logs the exception.
 * resetLayout empties the group and re-adds the background, so each layout starts from nothing.
 */
package app.ui.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.callback.ResultCallback;
import app.menu.IconLabelRow;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import logging.Log2;
import theme.ColorPalette;
import assets.Assets;

public class DuplicateSessionPopup extends BindableGroup implements PopupView {

    public DuplicateSessionPopup() {
        setSize(962, 650);
        setOrigin(Align.center);
    }

    private void resetLayout() {
        // Emptying the group first keeps repeated layouts, such as a rebuild after a failure, from
        // stacking on top of each other.
        clear();
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.75f);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
    }

    private void showMascot() {
        // Replacing the whole layout removes both buttons, so proceed cannot be pressed again
        // while the request is pending.
        resetLayout();
        Actor mascot = new LoadingSpinner();
        mascot.setOrigin(Align.center);
        mascot.setScale(0.7f);
        mascot.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mascot);
    }

    @Override
    public boolean isDismissable() {
        // The popup can be dismissed, but a tap on the backdrop does not close it.
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        resetLayout();

        Actor icon = new Image(Assets.getRegion("logo/caution", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() - 85, Align.top);
        addActor(icon);

        Label title = new Label(Localization.getText("duplication-session-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        title.setAlignment(Align.center);
        title.setWrap(true);
        // The title wraps within 682 units (962 - 280) and sits 65 below the icon's bottom edge.
        title.setWidth(getWidth() - 280);
        title.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 65, Align.top);
        addActor(title);

        FitLabel note = new FitLabel(Localization.getText("duplication-session-note"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.redLabel));
        note.setAlignment(Align.center);
        note.setFontScale(0.85f);
        // The note's top sits 25 units below the title's y, which is the title's bottom edge.
        note.setPosition(getWidth() / 2, title.getY() - 25, Align.top);
        addActor(note);

        float buttonY = 80;
        // Each button is (962 - 180) / 2 = 391 wide. Proceed's bottom-right is 10 left of centre
        // and back's bottom-left is 10 right of it.
        float buttonWidth = (getWidth() - 180) / 2;
        float buttonHeight = 91;

        Actor proceedButton = new IconLabelRow(buttonWidth, buttonHeight, 5, "duplicate-session-proceed", "logo/correct", 1.1f) {
            @Override
            protected void onPressed() {
                showMascot();
                styleBinding.getPrefs().updateSession(null, false, false, true, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The result value is not inspected, so any success closes the popup.
                        // close only queues actions, so reloadProfile runs right away.
                        DuplicateSessionPopup.this.close(true);
                        DuplicateSessionPopup.this.reloadProfile();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Re-running onContextAttached starts with resetLayout, which removes the
                        // spinner and restores the full error layout.
                        DuplicateSessionPopup.this.onContextAttached();
                        Log2.exception(e);
                    }
                });
            }
        };
        proceedButton.setPosition(getWidth() / 2 - 10, buttonY, Align.bottomRight);
        addActor(proceedButton);

        Actor backButton = new IconLabelRow(buttonWidth, buttonHeight, 5, "back", "logo/wrong", 1.1f) {
            @Override
            protected void onPressed() {
                DuplicateSessionPopup.this.close(false);
            }
        };
        backButton.setPosition(getWidth() / 2 + 10, buttonY);
        addActor(backButton);
    }

    protected void reloadProfile() {
        styleBinding.getPrefs().reloadProfile();
    }

    @Override
    public void close(boolean animated) {
        // A non-animated close removes the popup at once. An animated close scales it to 110% and
        // fades it out together over 0.035 s, then removes it.
        if(!animated) {
            remove();
            return;
        }
        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.10f, 1.10f, 0.035f),
                Actions.alpha(0, 0.035f)
        ), Actions.removeActor()));
    }
}
