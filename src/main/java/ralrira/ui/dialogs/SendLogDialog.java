/*
 * A confirmation dialog that offers to e-mail the log of the selected account. populateView turns
 * off dismiss-on-confirm, so the dialog stays open until onConfirmed has handed the log URI to the
 * e-mail helper and then dismisses itself. Both outcomes log an analytics event.
 */
package ralrira.ui.dialogs;

import android.content.Context;

import app.analytics.AnalyticsEvents;
import app.extensions.ContextExtensions;
import app.ui.views.ConfirmationView;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.LogUtil;

import org.telegram.messenger.UserConfig;

public final class SendLogDialog extends ConfirmationDialog {

    @Override
    public void onCancelled() {
        AnalyticsEvents.logSendLogCancelled();
    }

    @Override
    public void onConfirmed() {
        AnalyticsEvents.logSendLogConfirmed();

        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // The e-mail is sent with an empty subject.
        String subject = "";
        // The log comes from the LogUtil instance of UserConfig.selectedAccount, which is the
        // account selected when confirm is pressed.
        LogUtil instance = LogUtil.Companion.getInstance(UserConfig.selectedAccount);
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
        ContextExtensions.sendEmail(requireContext, subject, instance.getLogUri(requireContext2));
        // This dismissal is needed because the flag set in populateView stops the base class from
        // closing the dialog on confirm.
        dismiss();
    }

    @Override
    public void populateView(ConfirmationView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Set while the view is populated, before any button can be pressed, so the base class
        // already sees false when confirm fires.
        setDismissOnConfirm(false);
        view.getIvConfirmation().setImageResource(R.drawable.ic_baseline_bug_report_24);
        view.getTvConfirmationTitle().setText(R.string.send_log);
        view.getTvConfirmationMessage().setText(R.string.send_log_message);
        view.getBConfirm().setText(R.string.send);
        view.getBCancel().setText(R.string.cancel);
    }
}
