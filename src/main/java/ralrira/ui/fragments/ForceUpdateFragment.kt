/*
 * Puts an update prompt in front of the app. If the stored minimum version code is not above the
 * built-in 31195, it goes straight on to verification; otherwise it shows recent changes and a
 * button that opens the app's market page. From onCreate until onDestroy it also observes
 * cancelForceUpdate on the global NotificationCenter, and any such notification moves on to
 * verification as well.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.analytics.openAppInMarket
import app.extensions.setOnClickAction
import gram.members.android.R
import app.ui.views.UpdatePromptView as ForceUpdateLayout
import ralrira.data.local.PreferencesRepo
import org.telegram.messenger.NotificationCenter

class ForceUpdateFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {
    private val layout: ForceUpdateLayout
        get() = requireView() as ForceUpdateLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val updateView = ForceUpdateLayout(requireContext())
        return updateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pref = PreferencesRepo.getInstance(-1)
        // Skip the update screen when this build meets the required version
        if (31195 >= pref.minVersionCode) {
            findNavController().navigate(ForceUpdateFragmentDirections.toVerification())
            return
        }
        layout.tvRecentChanges.text =
            getString(R.string.recent_changes_text, pref.recentChanges)
        layout.btnUpdate.setOnClickAction{
            AnalyticsEvents.logEvent21()
            openAppInMarket(requireContext())
        }
    }

    private val notificationCenter: NotificationCenter
        get() = NotificationCenter.getGlobalInstance()

    /**
     * Navigates onward regardless of id and arguments, since this fragment registers only for
     * cancelForceUpdate.
     */
    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        findNavController().navigate(ForceUpdateFragmentDirections.toVerification())

    }

    override fun onDestroy() {
        notificationCenter.removeObserver(this, NotificationCenter.cancelForceUpdate)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the observer follows the fragment's own
        // lifetime rather than its view's.
        notificationCenter.addObserver(this, NotificationCenter.cancelForceUpdate)
    }
}
