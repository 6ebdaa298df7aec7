/*
 * Handles the result of an account deletion started from a DeleteProfileConfirmDialog. On failure
 * it restores the DeleteProfileScreen and writes a reason into its status label; on success it
 * dismisses the dialog with "account_delete".
 */
package app.profile4;

import app.callback.VoidCallback;
import app.text.Localization;
import com.melbeno.pocket.profile.exception.InvalidLoginCredentialsException;

class DeleteProfileCallback implements VoidCallback{
    final DeleteProfileConfirmDialog confirm;

    DeleteProfileCallback(DeleteProfileConfirmDialog confirm){
        this.confirm = confirm;
    }

    @Override
    public void onFailure(Throwable exception){
        // Only InvalidLoginCredentialsException gets its own text; every other failure shows the
        // generic error.
        String reason = exception instanceof InvalidLoginCredentialsException
                ?
                Localization.getText("invalid-login-credentials") :
                Localization.getText("sorry-unknown-error");

        // The screen is restored before its label is written. This relies on the package-visible
        // fields dialog, screen and statusLabel.
        confirm.dialog.showContent(confirm.screen);
        confirm.screen.statusLabel.setText(reason);
    }

    @Override
    public void onSuccess(){
        confirm.dialog.dismissWithMessage(true,"account_delete");
    }
}
