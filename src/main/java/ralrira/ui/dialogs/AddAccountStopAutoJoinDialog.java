/*
 * A confirmation dialog that fills the shared ConfirmationView with a warning icon, the
 * stop-auto-join title and message, and confirm and cancel labels. Confirming runs no code of this
 * class, so any effect of the choice comes from the ConfirmationDialog base.
 */
package ralrira.ui.dialogs;

import app.extensions.TextViewKt;
import app.ui.views.ConfirmationView;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddAccountStopAutoJoinDialog extends ConfirmationDialog {

    /**
     * Left empty: pressing confirm adds no action here beyond what the base dialog does.
     */
    @Override
    public void onConfirmed() {
    }

    @Override
    public void populateView(ConfirmationView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.getIvConfirmation().setImageResource(R.drawable.ic_warning_24);
        view.getTvConfirmationTitle().setText(R.string.stop_auto_join);
        view.getTvConfirmationMessage().setText(R.string.stop_auto_join_message);
        view.getBConfirm().setText(R.string.confirm);
        view.getBCancel().setText(R.string.cancel);

        // Both buttons get one shared text color taken from R.attr.colorPrimary, applied after
        // their labels are set.
        TextViewKt.setTextColorRes(view.getBConfirm(), R.attr.colorPrimary);
        TextViewKt.setTextColorRes(view.getBCancel(), R.attr.colorPrimary);
    }
}
