/*
 * Confirmation step of profile deletion. It keeps the originating screen, the session manager, the
 * isAemail flag and the typed text so that yes can start the deletion with a
 * DeleteProfileCallback. Turning closeOnYes off keeps the dialog open for the loading view and the
 * result.
 */
package app.profile4;

import app.profile2.ProfileSessionManager;

class DeleteProfileConfirmDialog extends ConfirmDialog{
    final DeleteProfileScreen screen;
    final ProfileSessionManager sessionManager;
    final boolean isAemail;
    final String typed;

    DeleteProfileConfirmDialog(DeleteProfileScreen screen,String iconName,
                               String message,PopupDialog dialog,
                               ProfileSessionManager sessionManager,
                               boolean isAemail,String typed){
        super(iconName,message,dialog);

        this.screen = screen;
        this.sessionManager = sessionManager;
        this.isAemail = isAemail;
        this.typed = typed;

        setCloseOnYes(false);
    }

    @Override
    protected void onYes(){
        dialog.showLoading();
        // The typed text is sent only when isAemail is true and is null otherwise. The callback
        // receives this dialog so it can reach the screen and the dialog.
        sessionManager.deleteAccount((isAemail ? typed : null),new DeleteProfileCallback(this));
    }
}
