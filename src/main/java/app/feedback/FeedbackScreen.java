/*
 * Popup that collects a free-text feedback message and switches to a thank-you view once the
 * message is sent. onContextAttached builds the form through buildFormLayout and adds a
 * FeedbackTextField and a SendButton. The button's onSubmit reads the text, hides the keyboard,
 * submits the text through the profile session when the screen's session has a game id, and calls
 * buildThanksLayout. The close button and the thank-you timer both go through close(true), which
 * hides the keyboard before the popup is removed.
 */
package app.feedback;

import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import game.screen.BaseGameScreen;
import theme.ColorPalette;
import ui.button.LogoButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import assets.Assets;

public class FeedbackScreen extends BindableGroup implements PopupView {

    public FeedbackScreen() {
        setSize(1100, 440);
        // Origin 2 is Align.top, so the 2/3 scale and the closing shrink both pivot on the top
        // edge.
        setOrigin(2);
        setScale(0.6666667f);
    }

    @Override
    protected void onContextAttached() {
        buildFormLayout();

        final FeedbackTextField feedback = new FeedbackTextField(getWidth() - 150);
        feedback.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        addActor(feedback);

        Actor send = new SendButton() {
            @Override
            protected void onSubmit() {
                String text = feedback.getFeedbackText();
                // Empty or null input leaves the form open and does nothing.
                if (text == null || text.isEmpty()) {
                    return;
                }

                // Hide the on-screen keyboard
                hideKeyboard();

                feedback.remove();
                // This remove() belongs to the send button itself and takes it off the popup; the
                // popup stays open.
                remove();
                String sessionId = ((BaseGameScreen) FeedbackScreen.this.viewModel).getSession().getGameId();
                ProfileSessionManager profile = FeedbackScreen.this.styleBinding.getPrefs();
                // Without a game id the text is dropped, but the thank-you view is still shown.
                if (sessionId != null) {
                    profile.submitChampionshipFeedback(sessionId, text);
                }
                buildThanksLayout();
            }
        };
        send.setScale(0.7f);
        // Alignment 20 is bottom-right, so the button sits 5 units in from the right edge and 15
        // units up.
        send.setPosition(getWidth() - 5, 15, 20);
        addActor(send);

        Actor parent = getParent();
        // A parent must exist at this point; the popup's top centre is placed 30 units below the
        // parent's top.
        setPosition(parent.getWidth() / 2.0f, parent.getHeight() - 30, 2);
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
    public void close(boolean animated) {
        // Hide the on-screen keyboard
        hideKeyboard();

        if (!animated) {
            remove();
            return;
        }

        // The animated close shrinks to 0.75 while fading out over 0.035 seconds, then removes the
        // popup.
        addAction(Actions.sequence(
            Actions.parallel(
                Actions.scaleTo(0.75f, 0.75f, 0.035f),
                Actions.alpha(0.0f, 0.035f)
            ),
            Actions.removeActor()
        ));
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        // Without a stage there is no focus to clear, so the keyboard call is skipped as well.
        if (stage == null) {
            return;
        }
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void buildFormLayout() {
        // Clearing first removes any earlier children, so a second build does not stack copies.
        clear();

        Actor bg = new PopupBackground(getWidth(), getHeight());
        bg.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        addActor(bg);

        Actor topDivider = new ThinDivider(getWidth() - 100);
        topDivider.setPosition(50, getHeight() - 110);
        addActor(topDivider);

        Label headline = new Label(Localization.getText("feedback-title"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        headline.setAlignment(1);
        headline.setFontScale(0.55f);
        headline.setSize(250, 70);
        headline.setPosition(getWidth() / 2.0f, getHeight() - 65, 1);
        addActor(headline);

        Actor bottomDivider = new ThinDivider(getWidth() - 100);
        bottomDivider.setPosition(50, 110);
        addActor(bottomDivider);

        Actor closeButton = new LogoButton() {
            @Override
            protected void onClick() {
                FeedbackScreen.this.close(true);
            }
        };
        // Alignment 12 is bottom-left.
        closeButton.setPosition(45, 35, 12);
        addActor(closeButton);
    }

    /**
     * Replaces the form entirely, then closes itself through close(true).
     */
    private void buildThanksLayout() {
        clear();

        Actor bg = new PopupBackground(getWidth(), getHeight());
        bg.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        addActor(bg);

        Actor logo = new Image(Assets.getDrawable("logo/correct-big", "texture/game/game"));
        logo.setPosition(getWidth() / 2.0f, getHeight() - 110, 2);
        addActor(logo);

        Label label = new Label(Localization.getText("feedback-thanks"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(1);
        label.setPosition(getWidth() / 2.0f, 110, 4);
        addActor(label);

        // The 3-second delay runs as an action on this group, so it only counts down while the
        // group is on a stage and acting.
        addAction(Actions.sequence(
            Actions.delay(3f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    close(true);
                }
            })
        ));
    }
}
