/*
 * Shows a purchase-error sheet whose message depends on network state, and turns its single button
 * into a retry of the purchase step that last failed. Two coroutines collect flows from a view
 * model shared across the full-screen coin navigation graph and write the failed action and its
 * payload into local variables. The click handler reads those same variables, so it can only retry
 * failures reported before the click.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents as EventLogger
import app.extensions.setOnClickAction
import app.ui.views.PurchaseErrorView
import com.android.billingclient.api.Purchase
import ralrira.ui.dialogs.BaseBottomSheet
import gram.members.android.R
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseFullScreenCoinViewModel
import kotlinx.coroutines.flow.collect
import ralrira.data.remote.ApiCallState
import billing.CafePurchase

class FullScreenPurchaseErrorBottomSheet : BaseBottomSheet() {

    /**
     * Scoped to the navigation graph, so this sheet sees the same instance, and the same failure
     * states, as the other destinations in that graph.
     */
    private val viewModel: PurchaseFullScreenCoinViewModel by navGraphViewModels(R.id.fullScreenCoinNavGraph) {
        defaultViewModelProviderFactory
    }

    private val layout get() = requireView() as PurchaseErrorView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PurchaseErrorView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Written by the collectors below and read by the click handler; while the action stays
        // empty no branch matches, so a click only logs and dismisses.
        var myketPurchase: CafePurchase? = null
        var purchase: Purchase? = null
        var lastFailedAction: String = ""

        // Checked once at creation; the message does not change if connectivity changes while the
        // sheet is open.
        if (!ConnectionUtil.isNetworkDisconnected) {
            layout.tvExpPurchaseErrorBottomSheet.text = getString(R.string.something_went_wrong)
        } else {
            layout.tvExpPurchaseErrorBottomSheet.text = getString(R.string.check_internet_try_again)
        }

        // update my purchase value up on failed consumePurchase case
        launchInFragment {
            viewModel.consumeState.collect {
                if (it is ApiCallState.Failed) {
                    // A failed state with a null payload keeps the previously stored purchase
                    // rather than clearing it.
                    myketPurchase = it.payload as CafePurchase? ?: return@collect
                }
            }
        }

        // update up on purchase event changed
        launchInFragment {
            viewModel.purchaseEvents.collect {
                if (it is ApiCallState.Failed) {
                    // Failed actions other than these three leave the stored action unchanged.
                    when (it.action) {
                        "consumeGooglePurchase" -> {
                            // The action is recorded before the payload check, so a null payload
                            // can leave purchase null, and the click then returns without retrying
                            // or dismissing.
                            lastFailedAction = "consumeGooglePurchase"
                            purchase = it.payload as Purchase? ?: return@collect
                        }
                        "purchaseCafePurchase" -> lastFailedAction = "purchaseCafePurchase"
                        "consumeCafePurchase" -> lastFailedAction = "consumeCafePurchase"
                    }
                }
            }
        }

        // setup click action
        layout.bPurchaseErrorBottomSheet.setOnClickAction {
            // Logged on every click, before any retry branch is chosen.
            EventLogger.logEvent62()

            when (lastFailedAction) {
                "googlePurchaseError" -> {
                    viewModel.retryGooglePurchase(requireActivity())
                }
                "consumeGooglePurchase" -> {
                    if (purchase == null) {
                        return@setOnClickAction
                    }
                    viewModel.retryConsumeGooglePurchase(purchase!!)
                }
                "consumeCafePurchase" -> {
                    if (myketPurchase == null) {
                        return@setOnClickAction
                    }
                    viewModel.retryConsumeCafeMyketPurchase(myketPurchase!!)
                }
                "purchaseCafePurchase" -> {
                    viewModel.handleCafeMyketPurchase(requireActivity())
                }
            }
            // Reached by every path except the two early returns taken when a needed payload is
            // missing.
            dismiss()
        }

    }



}
