/*
 * Shows a bottom sheet after a failed coin purchase and lets the user retry the step that failed.
 * Its error text depends on network state. Two collectors on the nav-graph-scoped
 * PurchaseCoinViewModel keep local variables current: a failed call's endpoint picks the retry
 * action, and the failure payloads supply the purchase objects that consume retries need. The
 * retry button reads those variables when clicked, so it acts on the latest failure seen.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import com.android.billingclient.api.Purchase
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.PurchaseErrorView as PurchaseErrorBottomSheetLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseCoinViewModel
import ralrira.data.remote.ApiCallState
import purchases.CafeMyketPurchase

class PurchaseErrorBottomSheet: BaseBottomSheet() {

    /**
     * Scoped to R.id.coin_nav_graph, so this sheet shares the view model instance with other
     * destinations in that graph, including the screen that started the purchase.
     */
    private val viewModel: PurchaseCoinViewModel by navGraphViewModels(R.id.coin_nav_graph) { defaultViewModelProviderFactory }
    /**
     * The cast only holds between onCreateView, which returns this layout type, and onDestroyView;
     * requireView throws outside that window.
     */
    private val layout get() = requireView() as PurchaseErrorBottomSheetLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PurchaseErrorBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // These locals are captured by the collectors below, which write them, and by the click
        // handler, which reads them.
        var cafePurchase    : Purchase? = null
        var cafeMyketPurchase   : CafeMyketPurchase?  = null
        // Endpoint of the failed call, decides what the retry button does
        var whatToDo = ""

        // Both items are read once here, so later changes in the view model are not seen by the
        // retry handler.
        val itemState   = viewModel.getGoogleItem()
        val bundleState = viewModel.getCafeItem()

        // The message is picked once when the view is created and is not updated if connectivity
        // changes while the sheet is open.
        if(!ConnectionUtil.isNetworkDisconnected())
            layout.tvExpPurchaseErrorBottomSheet.text = getString(R.string.something_went_wrong)
        else
            layout.tvExpPurchaseErrorBottomSheet.text = getString(R.string.check_internet_try_again)

        launchInFragment {
            viewModel.getPurchaseState()
                .collectLatest {
                    if(it is ApiCallState.Failed<*>) {
                        cafeMyketPurchase = it.data as CafeMyketPurchase? ?: return@collectLatest
                    }
                }
        }

        layout.bPurchaseErrorBottomSheet.setOnClickAction {

            AnalyticsEvents.logPurchaseRetryClick()

            // While whatToDo is still empty, or holds an unmatched value, no branch runs and the
            // click only logs and dismisses.
            when(whatToDo) {
                "googlePurchaseError" -> {
                    viewModel.handleGooglePurchase(requireActivity())
                }

                "purchaseCafePurchase" -> {
                    viewModel.handleCafeMyketPurchase(requireActivity())
                }

                "consumeGooglePurchase" -> {
                    // Uses the Google item's extra id first, then the cafe bundle's, and falls
                    // back to an empty string when neither exists.
                    val extraId = itemState?.getExtraId() ?: bundleState?.getExtraId() ?: ""

                    // With no captured purchase the handler returns before dismiss(), so the sheet
                    // stays open.
                    cafePurchase?.let {
                        viewModel.retryConsumeGooglePurchase(extraId,it)
                    } ?: return@setOnClickAction
                }

                "consumeCafePurchase" -> {
                    val extraId = itemState?.getExtraId() ?: bundleState?.getExtraId() ?: ""

                    cafeMyketPurchase?.let {
                        viewModel.retryConsumeCafeMyketPurchase(extraId, it)
                    } ?: return@setOnClickAction
                }
            }

            dismiss()
        }

        launchInFragment {
            viewModel.getStateChannel().collectLatest { state ->
                if(state is ApiCallState.Failed<*>) {
                    // Failures without an endpoint leave the previous retry action in place.
                    val endPoint = state.endPoint ?: return@collectLatest

                    when(endPoint) {
                        "googlePurchaseError" -> whatToDo = "googlePurchaseError"
                        "purchaseCafePurchase" -> whatToDo = "purchaseCafePurchase"
                        "consumeCafePurchase" -> whatToDo = "consumeCafePurchase"
                        "consumeGooglePurchase" -> {
                            whatToDo = "consumeGooglePurchase"
                            // whatToDo is assigned before the cast, so a failure with null data
                            // still selects consume retry but keeps any earlier cafePurchase.
                            cafePurchase    = state.data as Purchase? ?: return@collectLatest
                        }
                    }
                }
            }
        }
    }
}
