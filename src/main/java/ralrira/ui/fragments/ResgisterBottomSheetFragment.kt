/*
 * Shows a bottom sheet that asks the user to register, with a login button and a cancel button.
 * Login posts the onRegisterToLogin notification on NotificationCenter instance 0 before closing
 * the sheet, so listeners registered there can switch to the login flow. Cancel only closes the
 * sheet.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import app.ui.views.RegisterPromptView
import org.telegram.messenger.NotificationCenter

class ResgisterBottomSheetFragment : BaseBottomSheet() {

    private val layout get() = requireView() as RegisterPromptView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RegisterPromptView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bGoToLogin.setOnClickListener {
            // The notification is posted before dismissSheet, so it goes out even though the sheet
            // then closes.
            NotificationCenter.getInstance(0)
                .postNotificationName(NotificationCenter.onRegisterToLogin)
            dismissSheet()
        }
        layout.bCancel.setOnClickAction {
            dismissSheet()
        }
    }
}
