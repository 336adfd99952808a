/*
 * Shows order bundles with a chip filter by post count, and sends bundle picks and payment
 * outcomes to screens on the navigation controller of a MainFragment three parent levels up. A
 * view model scoped to home_nav_graph drives it: the filter flow rebuilds the chips and calls
 * handleList, the items flow fills the list adapter, and viewState switches between the list,
 * progress and error views. Payment outcomes come from two sources. One is the view model's
 * viewStateEvents; the other is NotificationCenter events registered in onCreate and removed in
 * onDestroy. Each success and notification outcome navigates after a 200 ms delay on the main
 * looper.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.orders.ChipsAdapter
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import gram.members.android.R
import com.google.gson.Gson as JsonEncoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import ralrira.ui.adapters.OrderRvAdapter
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewViewModel
import app.model.ChipItem
import org.telegram.messenger.NotificationCenter
import ralrira.data.remote.ApiCallState
import app.ui.views.OrderListView

class OrderViewFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {
    /**
     * Scoped to the home_nav_graph back stack entry, so any fragment in that graph asking for this
     * type gets the same instance, and its state outlives this fragment's view.
     */
    private val viewModel: OrderViewViewModel by navGraphViewModels(R.id.home_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Both adapters are built with the fragment, so onCreate can attach callbacks before any view
     * exists; they are reused across view recreations.
     */
    private val orderAdapter = OrderRvAdapter()
    private val postFilterAdapter = ChipsAdapter()

    private fun requireMainFragment(): MainFragment {
        // Walks up exactly three parents and casts. It throws IllegalStateException if a level has
        // no parent, and ClassCastException if the third is not a MainFragment.
        return requireParentFragment().requireParentFragment().requireParentFragment() as MainFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view doubles as the binding, and onViewCreated casts it back.
        return OrderListView(requireContext())
    }

    override fun onDestroy() {
        // Removes the same three ids added in onCreate, on account instance 0. Registration is
        // tied to the fragment lifetime, not the view's, so events still arrive while no view
        // exists.
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onSuccessfulOrderView)
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onFailedOrderView)
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onUserPhoneChanged)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = view as OrderListView
        binding.rvOrderView.adapter = orderAdapter

        // With no item animator, chips resubmitted on each selection change swap state without
        // change animations.
        binding.rvPostNumberFilter.itemAnimator = null
        binding.rvPostNumberFilter.adapter = postFilterAdapter

        val btnErrorAction = binding.errorView.btnErrorAction
        btnErrorAction.setOnClickAction {
            viewModel.loadViewBundles()
        }

        launchInFragment {
            // collectLatest cancels an unfinished block when a new (filters, selected) pair
            // arrives; Loading is emitted first so the list hides while it is rebuilt.
            viewModel.postCountFiltersAndSelected.collectLatest { (filters, selected) ->
                // Show loading while the list is rebuilt for the selected filter
                viewModel.viewState
                    .emit(ApiCallState.Loading())

                // Example: filters [1, 5, 10] with selected 5 give chips for one post, 5 posts and
                // 10 posts, and only the 5 chip is marked selected. A repeated size would mark
                // every copy selected.
                val filterItems = filters.map { size ->
                    val text =
                        if (size == 1) getString(R.string.one_post) else getString(R.string.x_posts, size)
                    ChipItem(
                        text,
                        isSelected = size == selected
                    )
                }

                postFilterAdapter.submitList(filterItems)
                viewModel.handleList()
            }
        }

        launchInFragment {
            viewModel.items.collectLatest {
                orderAdapter.setItems(it)
            }
        }

        launchInFragment {
            // For Success, Loading or Failed, exactly one of the list, progress bar or error view
            // is visible; any other state hides all three.
            viewModel.viewState.collectLatest {
                binding.rvOrderView.visibility =
                    if (it is ApiCallState.Success) View.VISIBLE else View.GONE
                binding.progressBar.visibility =
                    if (it is ApiCallState.Loading) View.VISIBLE else View.GONE

                binding.errorView.visibility =
                    if (it is ApiCallState.Failed) View.VISIBLE else View.GONE
                binding.errorView.btnErrorAction.visibility =
                    if (it is ApiCallState.Failed) View.VISIBLE else View.GONE

                if (it is ApiCallState.Failed) {
                    // The icon and title depend on connectivity when the state arrives, not on the
                    // error's content.
                    if (ConnectionUtil.isNetworkDisconnected()) {
                        binding.errorView.tvErrorTitle
                            .setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
                        binding.errorView.tvErrorTitle
                            .setText(R.string.internet_error)
                    } else {
                        binding.errorView.tvErrorTitle
                            .setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
                        binding.errorView.tvErrorTitle
                            .setText(R.string.server_error)
                    }
                }
            }
        }

        launchInFragment {
            viewModel.viewStateEvents.collectLatest {
                if (it is ApiCallState.Success) {
                    // Runs 200 ms later, so bundleFromJson is read when the runnable executes, not
                    // when the event arrived. A null cachedUsername is passed as an empty string.
                    Handler(Looper.getMainLooper()).postDelayed({
                        requireMainFragment().findNavController()
                            .navigate(
                                MainNavDirections.successfulOrderBottomSheet(
                                    true,
                                    viewModel.cachedUsername
                                        ?: "",
                                    viewModel
                                        .bundleFromJson.get().view_count,
                                    viewModel
                                        .bundleFromJson.get().count_post
                                )
                            )
                    }, 200)
                } else if (it is ApiCallState.Failed) {
                    // With no error data, the generic unsuccessful-payment sheet opens with an
                    // empty message.
                    val err = it.data
                    if (err == null) {
                        requireMainFragment().findNavController()
                            .navigate(
                                MainNavDirections.simpleErrorBottomSheet(
                                    getString(
                                        R.string.unsuccessful_payment
                                    ), ""
                                )
                            )
                    } else
                        when (err.code) {
                            // Code 205 opens pendingPurchaseDialog, -205 the pending-payment
                            // sheet, and any other code the generic failure sheet;
                            // OrderPaymentFailureRunnable uses the same mapping.
                            205 -> requireMainFragment().findNavController()
                                .navigate(R.id.pendingPurchaseDialog)
                            -205 -> requireMainFragment().findNavController()
                                .navigate(
                                    MainNavDirections.simpleErrorBottomSheet(
                                        getString(R.string.pending_payment),
                                        getString(R.string.pending_payment_ongoing_exp)
                                    )
                                )
                            else -> requireMainFragment().findNavController()
                                .navigate(
                                    MainNavDirections.simpleErrorBottomSheet(
                                        getString(R.string.unsuccessful_payment), ""
                                    )
                                )
                        }
                }
            }
        }
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        // Expects args[0] as a String username and args[1] as an Int view count. Cast or index
        // errors happen inside the try and are swallowed, along with navigation failures.
        if (id == NotificationCenter.onSuccessfulOrderView) {
            Handler(Looper.getMainLooper()).postDelayed({

                try {
                    requireMainFragment().findNavController()
                        .navigate(
                            MainNavDirections.successfulOrderBottomSheet(
                                true,
                                args[0] as String,
                                args[1] as Int,
                                viewModel.bundleFromJson.get().count_post
                            )
                        )
                } catch (e: Exception) {
                }

            }, 200)

        } else if (id == NotificationCenter.onFailedOrderView) {
            // The failure code is read from args[2] by the nested runnable when it runs.
            Handler(Looper.getMainLooper()).postDelayed(
                OrderPaymentFailureRunnable(
                    args, this
                ), 200
            )
        } else if (id == NotificationCenter.onUserPhoneChanged) {
            // A phone change reloads the bundle list.
            viewModel.loadViewBundles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before any view exists, so notifications can arrive while the view is absent.
        NotificationCenter.getInstance(0)
            .addObserver(this, NotificationCenter.onSuccessfulOrderView)
        NotificationCenter.getInstance(0).addObserver(this, NotificationCenter.onFailedOrderView)
        NotificationCenter.getInstance(0).addObserver(this, NotificationCenter.onUserPhoneChanged)

        // The selected bundle is serialized with Gson, and the JSON is handed to setUsername
        // before any navigation.
        orderAdapter.setOnBundleSelected { it, position ->
            val json = JsonEncoder().toJson(it)
            viewModel.setUsername(json)

            launchInFragment {
                // Bundles not bought with coins go straight to orderEnterId: 2 for single-post
                // bundles, 3 for every other count_post.
                if (!it.get().by_coin) {
                    requireMainFragment().findNavController().navigate(
                        MainNavDirections.orderEnterId(
                            if (it.get().count_post == 1) 2 else 3
                        )
                    )
                    return@launchInFragment
                }

                val coinCost = it.get().coin
                // Suspends until errorFlow emits and then takes its first value. Example: a cost
                // of 50 against 30 opens notEnoughCoinsBottomSheet, while a cost of 30 against 30
                // proceeds, since only a larger cost blocks.
                val user = viewModel.errorFlow.first()
                if (coinCost > user) {
                    requireMainFragment().findNavController()
                        .navigate(
                            R.id.notEnoughCoinsBottomSheet
                        )
                } else {
                    requireMainFragment().findNavController().navigate(
                        MainNavDirections.orderEnterId(if (it.get().count_post == 1) 2 else 3)
                    )
                }
            }
        }

        // The list adapter's retry action resends the token rather than reloading bundles.
        orderAdapter.setOnRetry {
            viewModel.resendToken()
        }

        // Only the chip position is passed; the view model maps it to a filter.
        postFilterAdapter.setOnChipsSelected { _, position ->
            viewModel.selectFilter(position)
        }
    }

    /**
     * Keeps the notification args and a strong reference to the fragment until the delayed post
     * runs.
     */
    class OrderPaymentFailureRunnable(
        private val args: Array<out Any?>,
        private val fragment: OrderViewFragment
    ) : Runnable {
        override fun run() {
            // The cast sits outside the try, so a missing or non-Int third argument is not caught
            // here.
            val code = args[2] as Int
            // Navigation and context lookups can throw, for example when a parent fragment is
            // missing; such exceptions are swallowed and nothing is shown.
            try {
                if (code == 205) {
                    fragment.requireMainFragment().findNavController()
                        .navigate(R.id.pendingPurchaseDialog)
                } else if (code == -205) {
                    fragment.requireMainFragment().findNavController()
                        .navigate(
                            MainNavDirections.simpleErrorBottomSheet(
                                fragment.requireContext().getString(R.string.pending_payment),
                                fragment.requireContext().getString(R.string.pending_payment_ongoing_exp)
                            )
                        )
                } else
                    fragment.requireMainFragment().findNavController()
                        .navigate(
                            MainNavDirections.simpleErrorBottomSheet(
                                fragment.requireContext().getString(R.string.unsuccessful_payment),
                                ""
                            )
                        )
            } catch (e: Exception) {
            }
        }
    }
}
