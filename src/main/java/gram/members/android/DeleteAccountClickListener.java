/*
 * Shows a two-button confirmation dialog for deleting the account when the settings row is
 * clicked. The dialog gets a DeleteAccountConfirmListener built around this object, through which
 * the later request and its error handling reach the activity. It also gets an inline listener
 * that only dismisses the dialog.
 */
package gram.members.android;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.ConfirmDialog;
import unnamed.ClickListener;

public class DeleteAccountClickListener extends ClickListener {

    /**
     * Public so that DeleteAccountConfirmListener and DeleteAccountErrorCallback can reach the
     * activity through this listener.
     */
    public final SettingActivity activity;

    public DeleteAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        ConfirmDialog dialog = new ConfirmDialog(
                activity.getString(R.string.deleteAccountTitle),
                activity.getString(R.string.deleteAccountMessage),
                new DeleteAccountConfirmListener(this),
                new ConfirmDialog.DialogListener() {
                    @Override
                    public void onPositive(View button, Dialog dialog) {
                        try {
                            // Only a dialog that is still showing is dismissed, and any exception
                            // is recorded to Crashlytics rather than ending the click handler.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }

                    @Override
                    public void onClick(View button) {
                        // Nothing to do
                    }
                },
                R.layout.dialog_twobutton,
                activity.getString(R.string.deleteAccountAcceptButton),
                activity.getString(R.string.deleteAccountRejectButton)
        );
        dialog.show(activity.getSupportFragmentManager(), "dialogaccount");
    }
}
