/*
 * Asks the user to confirm logging out a Telegram account, taking the account index from
 * navigation arguments. Cancel just closes the sheet. Confirming posts a logout notification on
 * that account and then closes it, so the logout itself is left to whatever observes that
 * notification.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.extensions.setOnClickAction
import app.ui.views.LogoutSheetView as LogoutTelegramAccountLayout
import org.telegram.messenger.NotificationCenter
import ralrira.ui.dialogs.BaseBottomSheet
import sheets.LogoutTelegramAccountArgs

class LogoutTelegramAccountBottomSheet : BaseBottomSheet() {

    private val viewModelDelegate: LogoutTelegramAccountArgs by navArgs()
    private val args: LogoutTelegramAccountArgs
        get() = viewModelDelegate
    private val layout: LogoutTelegramAccountLayout
        get() = view as LogoutTelegramAccountLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = LogoutTelegramAccountLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bCancel.setOnClickAction { dismiss() }
        layout.bLogout.setOnClickAction {
            // Posts for the account given in the arguments rather than the currently selected one,
            // so only that account's observers react.
            NotificationCenter.getInstance(args.getAccount())
                .postNotificationName(NotificationCenter.onTelegramAccountLogout)
            dismiss()
        }
    }
}
