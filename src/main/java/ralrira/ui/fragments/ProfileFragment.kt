/*
 * Shows the profile menu and the version line, and sends each menu tap either to a navigation
 * action on the outer MainFragment's controller or to an external link. The fragment observes
 * NotificationCenter account 0 from onCreate to onDestroy, so a phone-change notification still
 * reaches it while its view is gone. Before navigating into phone verification, the account button
 * records in the companion flags whether this is a change or a first registration. The
 * notification handler later reads isPhoneChanged to choose the snackbar message. Pressing back
 * sends the user to the home screen instead of popping this screen.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import app.analytics.StoreInfo
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import constants.AppLinks
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.local.PreferencesRepo
import ralrira.ui.adapters.ProfileAdapter
import app.ui.views.ProfileListView as ProfileLayout
import ralrira.utilities.extensions.runInFragmentScope
import ralrira.utilities.extensions.showSnackbar
import androidx.fragment.app.viewModels
import ralrira.viewModels.ProfileViewModel
import org.telegram.messenger.NotificationCenter
import app.locale.openUri

class ProfileFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {
  private val layout
    get() = requireView() as ProfileLayout
  // MainFragment is two levels up: this fragment sits inside a nav host owned by it
  private val mainFragment get() = (requireParentFragment().requireParentFragment() as MainFragment)
  private val viewModel by viewModels<ProfileViewModel>()
  /**
   * Created once per fragment instance and reattached to the RecyclerView that each new view
   * creates.
   */
  private val adapter = ProfileAdapter()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return ProfileLayout(requireContext())
  }
  /**
   * Removal is paired with registration in onCreate rather than with the view callbacks, so
   * notifications keep arriving while the view is destroyed.
   */
  override fun onDestroy() {
    NotificationCenter.getInstance(0).removeObserver(this, NotificationCenter.onUserPhoneChanged)

    super.onDestroy()
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adapter.setRecyclerView(layout.rv)

    val storeType = StoreInfo.storeType
    // The branches yield either a String or a Char, so the result is converted with toString
    // before it is uppercased. "direct" with a stored number containing "+98" gives "DZ",
    // "cafebazaar" gives "B", and any other store type gives its last character, for example
    // "google" gives "E".
    val gateType = when {
      storeType == "direct" && PreferencesRepo.getInstance(-1).userNumber.contains(
        "+98"
      )
      -> "DZ"
      storeType == "cafebazaar" -> 'B'
      else -> storeType.last()
    }
    layout.versionItem.tvVersion.text =
    requireContext().getString(
      R.string.app_version,
      gateType.toString().uppercase(), "10.2.1",
      "31195"
    )
    runInFragmentScope {
      viewModel.itemsFlow.collectLatest {
        adapter.setItems(it)
      }
    }

    // The listener receives the string resource id of the tapped item, and ids not listed do
    // nothing. Any exception from looking up or navigating with the controller is swallowed, so a
    // failed navigation leaves the screen unchanged.
    adapter.setOnItemClickedListener {
      when (it) {
        R.string.account_info -> {
          AnalyticsEvents.logAccountInfoClick()
          AnalyticsEvents.logProfileAccountInfoClick()
          try {
            mainFragment.findNavController().navigate(MainNavDirections.actionMainToAccountInfo())
          } catch (_: Exception) {
          }
        }
        R.string.my_orders -> {
          AnalyticsEvents.logMyOrdersClick()
          try {
            mainFragment.findNavController().navigate(MainNavDirections.actionMainToMyOrders())
          } catch (_: Exception) {
          }
        }
        R.string.payments -> {
          AnalyticsEvents.logPaymentsClick()
          try {
            mainFragment.findNavController().navigate(R.id.actionMainToTransactions)
          } catch (_: Exception) {
          }
        }
        R.string.settings -> {
          AnalyticsEvents.logSettingsClick()
          try {
            mainFragment.findNavController().navigate(MainNavDirections.actionMainToSettings())
          } catch (_: Exception) {
          }
        }
        R.string.notifications -> {
          AnalyticsEvents.logNotificationsClick()
          try {
            mainFragment.findNavController().navigate(MainNavDirections.actionMainToNotifications())
          } catch (_: Exception) {
          }
        }
        R.string.support -> {
          AnalyticsEvents.logSupportClick()
          // Support opens an external link rather than navigating inside the app.
          openUri(requireContext(), AppLinks.supportTelegram)
        }

        R.string.logout -> {
          AnalyticsEvents.logLogoutClick()
          try {
            mainFragment.findNavController().navigate(R.id.actionMainToLogout)
          } catch (_: Exception) {
          }
        }
      }
    }
    // The argument is true when an existing number is being changed. Because the flags are
    // assigned before navigate, they stay set even if the navigation throws.
    adapter.setOnAccountButtonClickedListener {
      try {
        if (it) {
          AnalyticsEvents.logChangePhoneClick()
        }
        isPhoneFlowStarted = true
        isPhoneChanged = it
        mainFragment.findNavController().navigate(R.id.register_phone_verification_nav_graph)
      } catch (e: Exception) {
      }
    }
    layout.rv.adapter = adapter
    // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
    // Launching the home intent puts the app in the background instead of finishing the activity.
    requireActivity().onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          val intent = Intent();
          intent.action = Intent.ACTION_MAIN
          intent.addCategory(Intent.CATEGORY_HOME);
          requireActivity().startActivity(intent);
        }
      })
  }

  /**
   * These flags live in the companion object, so every instance shares them and they outlast
   * recreation of the fragment within the process.
   */
  companion object {
    var isPhoneChanged = false
    var isPhoneFlowStarted = false
  }

  /**
   * Reacts only to onUserPhoneChanged: when isPhoneChanged is true it shows the "changed" message,
   * and otherwise the "registered" one.
   */
  override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
    // Without its view (the phone flow covers the main screen) there is nothing to show it on.
    if (id == NotificationCenter.onUserPhoneChanged && view != null) {
      if (isPhoneChanged) {
        showSnackbar(
          requireContext().getString(R.string.number_successfully_changed),
          iconRes = R.drawable.snackbar_changepassword_24px
        )
      } else {
        showSnackbar(
          requireContext().getString(R.string.number_successfully_registered),
          iconRes = R.drawable.snackbar_changepassword_24px
        )
      }
    }
  }

  /**
   * Registration happens here, not in onViewCreated, to match the removal in onDestroy and cover
   * the whole fragment lifetime.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    NotificationCenter.getInstance(0)
      .addObserver(this, NotificationCenter.onUserPhoneChanged)
  }
}
