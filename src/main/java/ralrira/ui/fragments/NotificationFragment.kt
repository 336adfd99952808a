/*
 * Shows the user's notifications in a layout built in code and opens a matching screen when one is
 * tapped. onCreateView creates the layout, and onViewCreated sets up the toolbar, starts
 * collecting the view model's notification flow into the adapter, registers the item listeners and
 * attaches the adapter to the RecyclerView. requireLayout casts the root view, so it works only
 * while the view exists. When the view is destroyed, the view model is told to mark the list as
 * seen.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.getFirstVisibleItemPosition
import app.ui.decorations.SpacingItemDecoration
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.NotificationAdapter
import app.ui.views.NotificationSettingsView as NotificationLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.NotificationViewModel

class NotificationFragment : Fragment() {

    private fun requireLayout() = requireView() as NotificationLayout
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * Created once per fragment instance, so it survives view recreation and is reattached to each
     * new RecyclerView in onViewCreated.
     */
    private val adapter = NotificationAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NotificationLayout(requireContext())

    override fun onDestroyView() {
        // Runs on every view teardown, including navigating away to a destination picked below.
        viewModel.setListAsSeen()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireLayout().toolbarNotification.apply {
            setupWithNavController(findNavController())
            title = getString(R.string.notification)
        }
        launchInLifecycle {
            // collectLatest cancels the handling of an older list when a newer one arrives.
            viewModel.getNotifications().collectLatest { notificationList ->
                adapter.submitList(notificationList) {
                    // The view may already be gone when the list diff finishes
                    if (this@NotificationFragment.view == null) return@submitList
                    // Stays at the top only when the user was already there, so rows added above
                    // come into view; if the first visible row is 3, nothing scrolls.
                    if (requireLayout().rvNotification.getFirstVisibleItemPosition() == 0) {
                        requireLayout().rvNotification.scrollToPosition(0)
                    }
                }
                requireLayout().apply {
                    // Both empty-state views are shown for an empty list and hidden otherwise; the
                    // two conditions are equivalent.
                    ivNoInternet.visibility = if (notificationList.isEmpty()) View.VISIBLE else View.GONE
                    tvNoInternet.visibility = if (notificationList.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        adapter.setOnCloseClickedListener {
            viewModel.deleteNotification(it)
        }
        adapter.setOnViewClickedListener {
            // The adapter passes a string id that picks the destination; any other id is ignored.
            when (it) {
                "0" -> {
                    // Flags are set before navigating, so those fragments see them when they are
                    // shown again.
                    OrderFragment.setRefreshRequested(true)
                    CoinFragment.setRefreshRequested(true)
                    findNavController().navigate(
                        NotificationFragmentDirections.goToMainFragment()
                    )
                }

                "1" -> findNavController().navigate(
                    NotificationFragmentDirections.goToMyOrders()
                )

                "2" -> findNavController().navigate(
                    NotificationFragmentDirections.goToInviteFriend()
                )

                "3" -> findNavController().navigate(
                    NotificationFragmentDirections.goToGiftCode()
                )

                else -> {

                }
            }
        }

        requireLayout().rvNotification.apply {
            adapter = this@NotificationFragment.adapter
            // Each view creation makes a new RecyclerView, so one decoration is added per list.
            addItemDecoration(
                SpacingItemDecoration(
                    requireContext(),
                    spacing = Metrics.dpToPxInt(16),
                    horizontalPadding = Metrics.dpToPxInt(16),
                    verticalOnly = true
                )
            )
        }
    }

    companion object

}
