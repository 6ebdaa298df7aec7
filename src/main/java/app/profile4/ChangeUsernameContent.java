/*
 * Popup page for picking a new username, with a limit notice on the left and an apply button on
 * the right. Apply validates the field, shows the loading spinner and requests a price quote.
 * UsernameChangeCallback then either calls changeUsername at once or asks for price confirmation
 * first. changeUsername sends the change and maps each failure reason to an error message, or to a
 * coins popup when coins are short. Success closes the dialog after firing "username_change".
 */
package app.profile4;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.NoCoinsPopup;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.ReasonedException;
import theme.ColorPalette;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;
import app.GameApp;

public class ChangeUsernameContent extends PopupContent {

    private TextInputPanel usernameField;
    /**
     * Package-private so UsernameChangeCallback can write quote errors to it.
     */
    Label errorLabel;

    public ChangeUsernameContent(PopupDialog dialog) {
        super(965, dialog);
    }

    @Override
    protected void onBack() {
        dialog.close(true);
    }

    @Override
    protected void onContextAttached() {
        String message;
        float offset = 30;

        message = Localization.getText("change-username-message");

        usernameField = new TextInputPanel(new UsernameConfig("type-new-username"), null);
        // The field's center line is 60 below the vertical middle: height/2 − 90 + 30.
        usernameField.setPosition(30, getHeight() / 2 - 90 + offset, Align.left);
        addActor(usernameField);
        boolean isArabic = Localization.getLanguage().equals("arb");
        float mssgScale = isArabic ? 0.75f : 0.8f;
        Label message2 = ArLabelUtils.createLabel(Localization.getText("change-username-limit-message", 30),
                new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY),
                getWidth() / 2, 100, mssgScale);
        // The height is shrunk by the same factor as the font scale set below, so the label's
        // bounds match the scaled text.
        message2.setHeight(message2.getPrefHeight()*mssgScale);
        if (!isArabic) {
            message2.setAlignment(Align.topLeft);
        }
        // With offset 30, the notice's top edge lands at height − 100, or at height − 120 for
        // "arb", which keeps the alignment createLabel gave it.
        message2.setPosition(40, getHeight() - (isArabic ? 140 : 120) - 10 + offset,
                Align.topLeft);
        message2.setFontScale(mssgScale);
        // With touch disabled, the notice gets no hit events and touches reach the actors beneath
        // it.
        message2.setTouchable(Touchable.disabled);
        addActor(message2);

        PopupBackground bg= new PopupBackground(365,getHeight()-40, 0.25f, true, Align.top);
        bg.setPosition(getWidth()-20, getHeight()/2, Align.right);
        addActor(bg);

        FitLabel msgLabel = new FitLabel(message, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        msgLabel.setSize(bg.getWidth()-20, 200);
        msgLabel.setAlignment(Align.center);
        msgLabel.setFontScale(0.85f);
        msgLabel.setPosition(bg.getX(Align.center), bg.getY(Align.center)+65, Align.center);
        addActor(msgLabel);

        errorLabel = new Label(null, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), Color.RED));
        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2, getHeight() + 35 , Align.center);
        addActor(errorLabel);

        NotificationButton saveButton = new NotificationButton(bg.getWidth()-70, 91, 5, "apply", "profile/sign-in-register-popup/apply", 1)
        {
            @Override
            protected void onPressed() {
                submitUsernameChange();
            }
        };
        saveButton.setPosition(bg.getX(Align.center), bg.getY(Align.bottom)+80, Align.center);
        addActor(saveButton);
    }
    private void submitUsernameChange() {
        try {
            usernameField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }
        dialog.showLoading();
        final String username = usernameField.getText();
        // The callback keeps this page and the requested name, so the name used later is the one
        // validated here, not whatever the field holds by then.
        GameApp.getSessionManager().requestUsernameQuote(username, new UsernameChangeCallback(this,username));
    }

    /**
     * Reached from the quote callback or from the price confirmation; showLoading does nothing if
     * the spinner is already up from submitUsernameChange.
     */
    final void changeUsername(String username) {
        dialog.showLoading();
        GameApp.getSessionManager().changeUsername(username, new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                dialog.showContent(ChangeUsernameContent.this);
                // Errors that are not ReasonedException become an empty reason and fall through to
                // the generic message.
                String reason = e instanceof ReasonedException ? ((ReasonedException) e).getReason() : "";
                switch (reason) {
                    // The coins popup goes to the main menu view model, while this page stays in
                    // the dialog behind it.
                    case "not_enough_coins" -> ((MainMenu)viewModel).showPopup(new NoCoinsPopup(530, "logo/caution", Localization.getText("not-enough-coins")));
                    case "username_invalid" -> errorLabel.setText(Localization.getText("username-invalid-characters"));
                    case "username_exist" -> errorLabel.setText(Localization.getText("username-already-exist"));
                    default -> errorLabel.setText(Localization.getText("sorry-unknown-error"));
                }
            }

            @Override
            public void onSuccess() {
                dialog.dismissWithMessage(true, "username_change");
            }
        });
    }
}
