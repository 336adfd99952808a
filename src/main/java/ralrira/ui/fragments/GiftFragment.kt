/*
 * Drives a gift list screen from the flows of GiftViewModel. The list state switches between the
 * progress bar, the recycler and the error view, and finalList feeds the adapter. When joinFlow or
 * completedFlow turns true, the flag is reset and, 100 ms later, a message or a congratulations
 * dialog is shown through the MainFragment three parent levels up. Adapter clicks log an analytics
 * event and then navigate, dropping any navigation exception. A result listener registered on the
 * parent in onCreate reacts to the outcome of entering an invite code.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.extensions.disableItemAnimations
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import ralrira.data.remote.ApiCallState
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.GiftAdapter
import app.ui.views.GiftListView as GiftLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnLifecycle
import ralrira.utilities.extensions.showMessage
import androidx.fragment.app.viewModels
import ralrira.viewModels.GiftViewModel

class GiftFragment : Fragment() {

    private val viewModel: GiftViewModel by viewModels()

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView unhooks it from
     * the recycler of the view being destroyed.
     */
    private val adapter = GiftAdapter()

    private fun requireLayout() = requireView() as GiftLayout
    /**
     * Casts the third ancestor; this throws IllegalStateException if a level has no parent, or
     * ClassCastException if that ancestor is not a MainFragment.
     */
    private fun requireMainFragment() =
        requireParentFragment().requireParentFragment().requireParentFragment() as MainFragment
    private fun requireViewModel() = viewModel

    private fun updateErrorView() {
        val connected = ConnectionUtil.isNetworkConnected()

        // Picks the picture and title from connectivity at the moment of the call, not from the
        // cause of the failure: offline gives the wifi-off icon and internet_error, online gives
        // server_error. The retry button later tells the two apart by this title text.
        when {
            !connected -> {
                with(requireLayout().errorView) {
                    tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                    tvErrorTitle.text = getString(R.string.internet_error)
                }
            }

            connected -> {
                with(requireLayout().errorView) {
                    tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                    tvErrorTitle.text = getString(R.string.server_error)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, g: ViewGroup?, s: Bundle?): View {
        // The layout is built in code, and requireLayout casts requireView back to this type.
        return GiftLayout(requireContext())
    }

    override fun onViewCreated(view: View, s: Bundle?) {

        /* VIEW MODEL OBSERVERS */
        launchOnLifecycle {
            requireViewModel().joinFlow.collectLatest { isReady ->
                if (isReady) {
                    // Sets the flag back to false before posting, so each true value leads to one
                    // message.
                    requireViewModel().joinFlow.emit(false)
                    // The 100 ms delay runs on the main looper; the lambda returns early if the
                    // view is gone by then, as showMessage, getString and requireMainFragment would throw.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (view == null) return@postDelayed
                        val message = getString(R.string.something_went_wrong)
                        showMessage(message, anchor = requireMainFragment().binding.messageAnchor)
                    }, 100)
                }
            }
        }

        launchOnLifecycle {
            requireViewModel().completedFlow.collectLatest { isReady ->
                if (isReady) {
                    requireViewModel().completedFlow.emit(false)
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Checks isAdded rather than the view, since requireMainFragment and
                        // getString need an attached fragment.
                        if (!isAdded) return@postDelayed
                        requireMainFragment().findNavController()
                                .navigate(
                                        MainNavDirections.messageDialog(
                                                title = getString(R.string.congratulations),
                                                message = getString(R.string.x_coin_added_to_your_account, requireViewModel().inviteLimit.toString()),
                                                isTranslucent = false
                                        )
                                )
                    }, 100)
                }
            }
        }

        /* RECYCLER OBSERVERS */
        launchOnLifecycle {
            // With collectLatest, an older list is dropped if a newer one arrives before handling
            // finishes.
            requireViewModel().finalList.collectLatest { items ->
                adapter.submitList(items)
            }
        }

        launchOnLifecycle {
            // True loads the list; false calls startTimer(0L) and rebinds position 1, the same row
            // refreshed when the timer text changes.
            requireViewModel().groupFlow.collectLatest { isIn ->
                if (isIn)
                    requireViewModel().loadGiftList()
                else {
                    requireViewModel().startTimer(0L)
                    adapter.notifyItemChanged(1)
                }
            }
        }

        launchOnLifecycle {
            // INVISIBLE keeps the progress bar and the recycler in the layout while hidden. States
            // other than these three leave the visibility as it was.
            requireViewModel().listState.collectLatest { state ->
                when (state) {
                    is ApiCallState.Loading -> {
                        requireLayout().pbGift.visibility = View.VISIBLE
                        requireLayout().rvGift.visibility = View.INVISIBLE
                        requireLayout().errorView.visibility = View.GONE
                    }

                    is ApiCallState.Success -> {
                        requireLayout().pbGift.visibility = View.INVISIBLE
                        requireLayout().rvGift.visibility = View.VISIBLE
                        requireLayout().errorView.visibility = View.GONE
                    }

                    is ApiCallState.Failed -> {
                        requireLayout().pbGift.visibility = View.INVISIBLE
                        requireLayout().rvGift.visibility = View.INVISIBLE
                        requireLayout().errorView.visibility = View.VISIBLE
                        // Runs after the error view is made visible, so the title matches the
                        // connectivity at the time of the failure.
                        updateErrorView()
                    }

                    else -> {}
                }
            }
        }

        launchOnLifecycle {
            // Only position 1 is rebound, so this text is used only by that row.
            requireViewModel().searchQuery.collectLatest { query ->
                adapter.timerText = query
                adapter.notifyItemChanged(1)
            }
        }

        /* INITIALIZING RECYCLER CONFIGURATION */
        with(requireLayout().rvGift) {
            disableItemAnimations()
            adapter = this@GiftFragment.adapter.apply {
                // viewId is a string resource id. Ids not matched here do nothing, and each empty
                // catch silently drops a failed navigation.
                onItemClickedListener = { viewId ->
                    when (viewId) {
                        R.string.join_to_ralrira_channel -> {
                            AnalyticsEvents.logJoinChannelClicked()

                            try {
                                requireMainFragment().findNavController().navigate(R.id.joinRalriraBottomSheet)
                            } catch (e: Exception) {
                            }
                        }
                        R.string.invite_friends -> {
                            AnalyticsEvents.logInviteFriendsClicked()

                            try {
                                requireMainFragment().findNavController().navigate(MainNavDirections.inviteFriend())
                            } catch (e: Exception) {
                            }
                        }
                        R.string.enter_invite_code -> {
                            AnalyticsEvents.logEnterInviteCodeClicked()

                            try {
                                // Unlike the other branches, this one navigates with this
                                // fragment's own controller instead of MainFragment's.
                                findNavController().navigate(R.id.enterInviteCodeDialog)
                            } catch (e: Exception) {
                            }
                        }
                        R.string.gift_code -> {
                            AnalyticsEvents.logGiftCodeClicked()

                            try {
                                requireMainFragment().findNavController().navigate(MainNavDirections.giftCode())
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }

        /* LISTENERS */
        requireLayout().errorView.btnErrorAction.setOnClickAction {
            // updateErrorView sets the title to exactly one of these two strings, so one event is
            // logged; the list is reloaded either way.
            when (requireLayout().errorView.tvErrorTitle.text) {
                getString(R.string.internet_error) -> AnalyticsEvents.logInternetErrorRetryClicked()
                getString(R.string.server_error) -> AnalyticsEvents.logServerErrorRetryClicked()
            }

            requireViewModel().loadGiftList()
        }
    }

    override fun onDestroyView() {
        // Runs before super so that requireView still returns the layout.
        requireLayout().rvGift.adapter = null
        super.onDestroyView()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)

        // Registered on the parent during onCreate, so it is not tied to this fragment's view.
        // NO_NET_CODE_BUNDLE_KEY is checked first: a bundle holding both keys never reaches the
        // invite branch. Only true values act, so {NO_NET=false, ENTER=true} shows nothing.
        requireParentFragment().setFragmentResultListener("ENTER_INVITE_CODE_REQUEST_KEY") { _, bundle ->
            if (bundle.containsKey("NO_NET_CODE_BUNDLE_KEY")) {
                if (bundle.getBoolean("NO_NET_CODE_BUNDLE_KEY"))
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (view == null) return@postDelayed
                        val message = getString(R.string.internet_error)
                        showMessage(message, anchor = requireMainFragment().binding.messageAnchor)
                    }, 100)
            } else if (bundle.containsKey("ENTER_INVITE_CODE_BUNDLE_KEY")) {
                if (bundle.getBoolean("ENTER_INVITE_CODE_BUNDLE_KEY"))
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!isAdded) return@postDelayed
                        requireMainFragment().findNavController()
                                .navigate(
                                        MainNavDirections.messageDialog(
                                                title = getString(R.string.congratulations),
                                                message = getString(R.string.x_coin_added_to_your_account, "10"),
                                                isTranslucent = false
                                        )
                                )
                    }, 100)
            }
        }
    }
}
