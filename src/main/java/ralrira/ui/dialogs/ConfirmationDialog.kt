/*
 * Shows a confirmation dialog built around a ConfirmationView. Its confirm and cancel buttons call
 * hooks that subclasses override, and subclasses fill the view in populateView and choose whether
 * confirming also closes the dialog.
 */
package ralrira.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.extensions.setOnClickAction
import ralrira.ui.dialogs.BaseDialog
import app.ui.views.ConfirmationView

open class ConfirmationDialog : BaseDialog() {

    /**
     * Read when confirm is clicked, so a subclass may still change it inside populateView.
     */
    private var dismissOnConfirm = true

    open fun populateView(view: ConfirmationView) {}

    open fun onConfirmed() {}

    open fun onCancelled() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val view = ConfirmationView(context)

        // Setup the view
        view.bConfirm.setOnClickAction {
            onConfirmed()
            // Cancel always dismisses, but confirm dismisses only while the flag is true.
            if (isDismissOnConfirm()) dismiss()
        }
        view.bCancel.setOnClickAction {
            onCancelled()
            dismiss()
        }

        // Let subclasses populate the view
        populateView(view)

        // Build and return the dialog
        return AlertDialog.Builder(context)
            .setView(view)
            .create()
    }

    fun isDismissOnConfirm(): Boolean {
        return dismissOnConfirm
    }

    fun setDismissOnConfirm(dismissOnConfirm: Boolean) {
        this.dismissOnConfirm = dismissOnConfirm
    }
}
