/*
 * Reports a failed account deletion by closing the confirmation dialog and opening an error dialog
 * that shows the returned message on the settings activity.
 */
package gram.members.android;

import android.app.Dialog;

import unnamed.ActionListener;
import unnamed.ClickTarget;
import unnamed.DialogHelper;
import unnamed.PendingDialog;

public class DeleteAccountErrorCallback implements ActionListener {

    public final DeleteAccountConfirmListener confirmListener;
    public final Dialog dialog;

    public DeleteAccountErrorCallback(DeleteAccountConfirmListener confirmListener, Dialog dialog) {
        this.confirmListener = confirmListener;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The activity is reached through the listener chain. The new dialog is stored in
        // errorDialog so that SettingActivity.onDestroy can dismiss it.
        SettingActivity activity = confirmListener.clickListener.activity;
        activity.errorDialog = DialogHelper.createDialog(
                activity,
                activity.getString(R.string.dialogTitleError),
                message,
                new PendingDialog.ButtonClickListener() {
                    // The error dialog's button only closes that dialog.
                    @Override
                    public void onClick(PendingDialog d, ClickTarget which) {
                        if (d != null && d.isShowing()) {
                            d.dismiss();
                        }
                    }
                }
        );
    }
}
