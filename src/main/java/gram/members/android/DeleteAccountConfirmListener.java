/*
 * Handles confirmation of account deletion by sending a DeleteAccount request with the stored user
 * token.
 */
package gram.members.android;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.tele.ASPUserWS;

import unnamed.ConfirmDialog;
import unnamed.DialogHelper;

public class DeleteAccountConfirmListener implements ConfirmDialog.DialogListener {

    public final DeleteAccountClickListener clickListener;

    public DeleteAccountConfirmListener(DeleteAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPositive(View button, Dialog dialog) {
        try {
            ASPUserWS userWS = new ASPUserWS();
            // The callback gets this listener and the open dialog, so on an error it can close the
            // dialog and reach the activity through clickListener. An exception while starting the
            // call is only recorded.
            userWS.DeleteAccount(DialogHelper.getUserToken(), new DeleteAccountErrorCallback(this, dialog));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View button) {
        // Nothing to do
    }
}
