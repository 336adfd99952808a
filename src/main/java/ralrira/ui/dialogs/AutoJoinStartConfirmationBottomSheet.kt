package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import app.ui.views.AutoJoinView as AutoJoinStartConfirmationLayout
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig

class AutoJoinStartConfirmationBottomSheet : BaseBottomSheet() {

    private val layout get() = requireView() as AutoJoinStartConfirmationLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AutoJoinStartConfirmationLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.btnStart.setOnClickAction {
            AnalyticsEvents.logEvent82()
            // Start is posted on the selected account's NotificationCenter, and whatever observes
            // startAutoJoin there does the work; this sheet then closes allowing state loss, where
            // cancel closes plainly.
            NotificationCenter.getInstance(UserConfig.selectedAccount)
                .postNotificationName(NotificationCenter.startAutoJoin)
            dismissAllowingStateLoss()
        }

        layout.btnCancel.setOnClickAction {
            AnalyticsEvents.logEvent83()
            dismiss()
        }
    }

}
