package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import ralrira.ui.layouts.AutoJoinStartConfirmationLayout
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig

class AutoJoinStartConfirmationBottomSheet : BaseBottomSheet() {

    private val layout get() = z1() as AutoJoinStartConfirmationLayout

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
            // startAutoJoin there does the work; this sheet then calls V1() where cancel calls
            // U1().
            NotificationCenter.getInstance(UserConfig.selectedAccount)
                .postNotificationName(NotificationCenter.startAutoJoin)
            V1()
        }

        layout.btnCancel.setOnClickAction {
            AnalyticsEvents.logEvent83()
            U1()
        }
    }

}
