/*
 * Runs a feedback popup in two stages: a form with a text field, a send button and a back button,
 * then a thank-you view that closes itself. onContextAttached builds the form and places the popup
 * relative to its parent, so a parent must already exist. Sending reads the field, hides the
 * keyboard, hands the text to the prefs behind styleBinding and swaps the children for the thanks
 * view. Each close path in this class goes through close, which hides the keyboard before the
 * popup leaves the stage.
 */
package ui.feedback;

import app.menu.BackButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import theme.ColorPalette;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class FeedbackPopup extends BindableGroup implements PopupView {

    public FeedbackPopup() {
        setSize(1100f, 440f);
        setOrigin(Align.center);
    }

    private void buildForm() {
        // Emptying the group first lets the form be rebuilt without leaving earlier children
        // behind.
        clear();

        /* background */
        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        /* upper line */
        Actor upperLine = new ThinDivider(getWidth() - 100f);
        // Both dividers run from x 50 to x 1050, one 110 below the top and one 110 above the
        // bottom, framing the field between them.
        upperLine.setPosition(50f, getHeight() - 110f);
        addActor(upperLine);

        /* feedback text */
        Label.LabelStyle feedbackTextStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        Label feedbackText = new Label(Localization.getText("feedback-title"), feedbackTextStyle);
        feedbackText.setAlignment(Align.center);
        feedbackText.setFontScale(0.55f);
        feedbackText.setSize(250f, 70f);
        // The 250x70 title is centred 65 below the top, inside the band above the upper divider.
        feedbackText.setPosition(getWidth() / 2f, getHeight() - 65f, Align.center);
        addActor(feedbackText);

        /* lower line */
        Actor lowerLine = new ThinDivider(getWidth() - 100f);
        lowerLine.setPosition(50f, 110f);
        addActor(lowerLine);

        /* return button */
        Actor returnButton = new BackButton() {
            @Override
            protected void onSelected() {
                // Goes through close, so the keyboard is hidden first.
                FeedbackPopup.this.close(true);
            }
        };
        returnButton.setScale(0.7f);
        returnButton.setPosition(5f, 15f, Align.bottomLeft);
        addActor(returnButton);
    }

    private void buildThanksView() {
        // Group.clear drops the form's children, listeners and pending actions, so only the thanks
        // content and its delayed close remain.
        clear();

        /* background */
        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        /* icon */
        Image icon = new Image(Assets.getTexture("logo/correct-popup-icon", "texture/menu/menu"));
        // The icon's top edge sits 110 below the popup's top, where the upper divider was in the
        // form.
        icon.setPosition(getWidth() / 2f, getHeight() - 110f, Align.top);
        addActor(icon);

        /* thanks text */
        Label.LabelStyle thanksTextStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);

        Label thanksText = new Label(Localization.getText("feedback-thanks"), thanksTextStyle);
        thanksText.setAlignment(Align.center);
        thanksText.setPosition(getWidth() / 2f, 110f, Align.bottom);
        addActor(thanksText);

        /* close after a delay */
        addAction(Actions.sequence(
                Actions.delay(3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Three seconds after the thanks view appears, the popup closes itself
                        // through the animated path.
                        close(true);
                    }
                })
        ));
    }

    private void hideKeyboard() {
        // Without a stage there is no focus to drop, so this does nothing once the popup is
        // removed; it must run before removal.
        Stage stage = getStage();
        if (stage == null) return;

        // Focus is dropped on the stage as well as the on-screen keyboard being hidden, so no
        // widget keeps receiving key input.
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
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
        // The form is built before the field and send button are added, because buildForm clears
        // all children.
        buildForm();

        /* text field */
        FeedbackTextField textField = new FeedbackTextField(getWidth() - 150f);
        // The field is centred between the two dividers and leaves 75 on each side.
        textField.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(textField);

        Actor sendButton = new SendButton() {
            @Override
            protected void onSend() {
                String enteredText = textField.getEnteredText();

                /* nothing to send! */
                if (enteredText == null || enteredText.isEmpty()) return;

                /* hide keyboard and remove ui */
                hideKeyboard();
                // Inside this anonymous SendButton, remove() removes the send button itself, not
                // the popup; the field is removed explicitly just before.
                textField.remove();
                remove();

                /* submit feedback */
                FeedbackPopup.this.styleBinding.getPrefs().submitFeedback(enteredText);

                /* show thanks view */
                buildThanksView();
            }
        };
        sendButton.setScale(0.7f);
        sendButton.setPosition(getWidth() - 5f, 15f, Align.bottomRight);
        addActor(sendButton);

        /* set popup position */
        Actor parent = getParent();
        // The popup is centred horizontally with its top 55 below the parent's top; with a
        // 600-high parent its 440 height spans from 545 down to 105.
        setPosition(parent.getWidth() / 2, parent.getHeight() - 55f, Align.top);
    }

    @Override
    public void close(boolean animated) {

        /* hide keyboard on any request */
        hideKeyboard();

        // An unanimated close removes the popup at once; the animated one grows it to 1.1 about
        // its centre while fading out over 0.035 seconds and then removes it.
        if (!animated) {
            remove();
            return;
        }

        /* animate */
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f, 1.1f, 0.035f),
                        Actions.alpha(0f, 0.035f)
                ),
                Actions.removeActor()
        ));
    }
}
