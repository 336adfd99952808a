/*
 * Tells the user a payment is still pending and offers two buttons. One just closes the sheet. The
 * other opens the transactions screen first and then dismisses the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.extensions.setOnClickAction
import app.ui.views.PaymentPendingView
import ralrira.ui.dialogs.BaseBottomSheet
import gram.members.android.R

class PendingPurchaseBottomSheet : BaseBottomSheet() {
    private val pendingLayout get() = requireView() as PaymentPendingView

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return PaymentPendingView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pendingLayout.bCancel.setOnClickAction { dismiss() }

        pendingLayout.bPayments.setOnClickAction {
            // The navigation runs before dismiss, while the sheet is still attached and can reach
            // its nav controller.
            findNavController().navigate(R.id.transactionsFragment)
            dismiss()
        }
    }
}
