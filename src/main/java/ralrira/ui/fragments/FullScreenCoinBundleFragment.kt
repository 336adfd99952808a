/*
 * Shows a full-screen offer for one coin bundle and starts its purchase through the payment
 * gateway named in PaymentGateway.paymentGateway. onCreate copies the bundle from the navigation
 * arguments into the view model and a companion field, and for "google" asks the view model to
 * load local prices. onCreateView then builds the layout from that bundle. onViewCreated collects
 * the view model's loading, error, progress and pending-purchase flows to refresh prices, toggle
 * the button spinner and navigate to result dialogs. The view model is scoped to
 * fullScreenCoinNavGraph, so every destination in that graph shares the same instance and its
 * state.
 */
package ralrira.ui.fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.args.FullScreenCoinBundleFragmentArgs
import app.extensions.applyRelativeSizes
import app.extensions.isDarkMode
import app.extensions.isStoreMissing
import app.extensions.isWrongPackage
import app.extensions.loadImage
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.formatNumber
import app.locale.isPersianLocale
import ralrira.data.remote.responses.FullScreenCoinBundle
import app.ui.views.BundlePurchaseLayout as FullScreenCoinLayout
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseFullScreenCoinViewModel
import app.analytics.PaymentGateway
import ralrira.data.remote.ApiCallState

class FullScreenCoinBundleFragment : Fragment() {

    private val navArgs: FullScreenCoinBundleFragmentArgs by navArgs()
    private val viewModel: PurchaseFullScreenCoinViewModel by navGraphViewModels(R.id.fullScreenCoinNavGraph) {
        defaultViewModelProviderFactory
    }
    /**
     * Holds the purchase button label last written by applyBundleTo.
     */
    private var buttonText: String? = null


    /**
     * "cafebazaar" and "myket" share one view-model handler. Any gateway string not listed here,
     * including an empty one, falls through to the zarinPal bottom sheet.
     */
    private fun startPurchase () {
        when(PaymentGateway.paymentGateway) {
            "cafebazaar", "myket" -> {
               viewModel.handleCafeMyketPurchase(requireActivity())
            }
            "google" -> {
                viewModel.handleGooglePurchase(requireActivity())
            }
            "direct" -> {
                findNavController().navigate(R.id.paypalFullScreenBottomSheet)
            }

            else-> {
                findNavController().navigate(R.id.zarinPalFullScreenPurchaseBottomSheet)
            }
        }
    }

    /**
     * Writes the current and crossed-out prices for the active gateway onto the layout. It runs
     * once from onCreateView and again each time loadingState emits true, so Google prices loaded
     * after creation replace the first ones.
     */
    private fun applyBundleTo(bundle: FullScreenCoinBundle, layout: FullScreenCoinLayout) {
        when (PaymentGateway.paymentGateway) {
            "google" -> {
                // Outside a Persian locale, a missing priceAndCurrency falls back to "$ " followed
                // by the raw price.
                layout.bPurchase.tv.text = if (isPersianLocale()) {
                    formatNumber(bundle.googlePrice ?: 0.0) + " " + bundle.googleCurrency
                } else {
                    bundle.priceAndCurrency ?: ("$ " + bundle.price)
                }
                // Relies on googlePrice being set whenever googleCurrency is, because of the
                // non-null assertion below. Worked example: googlePrice 8.0 with discount 20 gives
                // 8.0 * 100 / 80 = 10.0, shown as 10.
                if (bundle.googleCurrency != null) {
                    // price before the discount was applied
                    val googlePriceExcludingDiscount =
                        bundle.googlePrice!! * 100 / (100 - bundle.discount.toInt())
                    layout.tvDiscount.text =
                        formatNumber(googlePriceExcludingDiscount.toInt()).toString()
                }
            }

            "direct" -> {
                val priceText = requireContext().
                        getString(R.string.x_dollar,
                            formatNumber(bundle.price))
                layout.bPurchase.tv.applyRelativeSizes(priceText, "$" to 1.0f)
                layout.tvDiscount.text = requireContext().
                        getString(R.string.x_dollar,
                            formatNumber(bundle.disprice))
                // The "direct" and default branches reset progress to 0 here. The "google" branch
                // does not; its reset comes from the loadingState collector.
                launchInFragment {
                    viewModel.progressState.emit(0)
                }
            }

            else -> {
                layout.bPurchase.tv.text = requireContext().getString(R.string.x_toman,
                    formatNumber(bundle.price))
                layout.tvDiscount.text = requireContext().getString(R.string.x_toman,
                    formatNumber(bundle.disprice))
                launchInFragment {
                    viewModel.progressState.emit(0)
                }
            }
        }

        buttonText = layout.bPurchase.tv.text.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the custom layout with the bundle's two button colours. bundle reads
        // viewModel.coinBundle, which onCreate has already set by this point.
        val layout = FullScreenCoinLayout(requireContext(), bundle.button_header_color,bundle.button_bottom_color)
        // Color.parseColor throws IllegalArgumentException if headercolor or bottomcolor is not a
        // valid colour string.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor(bundle.headercolor), Color.parseColor(bundle.bottomcolor)))
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.parseColor(bundle.headercolor)
        }

        gd.cornerRadius = 0f
        layout.background = gd
        layout.ivTitle.loadImage(bundle.title_image)
        layout.ivBundle.loadImage(bundle.discount_image)
        applyBundleTo(bundle, layout)

        return layout
    }

    override fun onResume() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // onResume runs after onCreateView, so this dark or white colour replaces the header
        // colour set there.
        requireActivity().window.statusBarColor =  if (isDarkMode(requireContext()))
            0xFF121212.toInt() else 0xFFFFFFFF.toInt()

        super.onResume()
    }

    private val bundle: FullScreenCoinBundle
        get() = viewModel.coinBundle

    /**
     * The cast holds only between onCreateView returning the layout and the view being destroyed.
     * requireView throws outside that window.
     */
    private val layout: FullScreenCoinLayout
        get() = requireView() as FullScreenCoinLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        launchInFragment {
            viewModel.loadingState.collectLatest { isLoading ->
                if (isLoading) {
                    // A true loading state re-applies the bundle so newly loaded prices reach the
                    // button. It then clears the spinner.
                    applyBundleTo(bundle, layout)
                    viewModel.progressState.emit(0)
                }
            }
        }

        launchInFragment {
            viewModel.errorMessages.collectLatest { error ->
                if (error.startsWith("BillingClient querySkuDetails failed: ")) {
                    findNavController().navigate(R.id.notSignedInErrorBottomSheet)
                }
            }
        }

        launchInFragment {
            // A value of 1 means a purchase is in progress: the button stops taking clicks and its
            // spinner replaces the label. Any other value restores the label.
            viewModel.progressState.collectLatest { progress ->
                layout.bPurchase.isClickable = progress != 1
                if (progress == 1) {
                    layout.bPurchase.pb.visibility = View.VISIBLE
                    layout.bPurchase.tv.visibility = View.INVISIBLE
                } else {
                    layout.bPurchase.pb.visibility = View.INVISIBLE
                    layout.bPurchase.tv.visibility = View.VISIBLE
                }
            }
        }

        launchInFragment {
            viewModel.pendingEvents.collectLatest { data ->
                if (data is ApiCallState.Success) {
                    // On success this screen is popped first, then a dialog reports the bundle's
                    // coin count.
                    findNavController().popBackStack()
                    findNavController().navigate(ErrorDialogs.ErrorDialog.show(
                        title = getString(R.string.congratulations),
                        body = getString(R.string.x_coin_added_to_your_account,
                            formatNumber(bundle.coincount)),
                        canCancel = true
                    ))
                }
                else {
                    // Exceptions thrown by these navigation calls are caught and dropped inside
                    // the collector, so collection keeps running.
                    try {
                        // Only a Failed state whose message contains "pending" opens the pending
                        // dialog. Every other non-success state opens the generic error sheet.
                        if (data is ApiCallState.Failed && data.message.contains("pending"))
                            findNavController().navigate(R.id.pendingPurchaseDialog)
                        else findNavController().navigate(R.id.fullScreenPurchaseErrorBottomSheet)
                        findNavController().popBackStack()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // The two context checks run in order before any purchase, and the first one that returns
        // true picks the error sheet. Only when both are false does startPurchase run.
        layout.bPurchase.setOnClickAction {
            if(requireContext().isWrongPackage())
                findNavController().navigate(R.id.cloneRalriraErrorBottomSheet)
            else if(requireContext().isStoreMissing())
                findNavController().navigate(R.id.noMarketErrorBottomSheet)
            else
                startPurchase()
        }

        layout.bCancel.setOnClickAction {
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, which reads the bundle back through
        // viewModel.coinBundle.
        viewModel.coinBundle = navArgs.bundle
        fullScreenCoinBundle = navArgs.bundle
        if(PaymentGateway.paymentGateway == "google") {
            viewModel.loadLocalPrices(navArgs.bundle)
        }
    }

    companion object {
        /**
         * Set by each instance's onCreate, so it holds the bundle of the most recently created
         * fragment. Reading it before any onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var fullScreenCoinBundle: FullScreenCoinBundle

        /** The sheets' names for [fullScreenCoinBundle]. */
        fun getCoinBundle() = fullScreenCoinBundle
        /**
         * Returns the same value as getCoinBundle.
         */
        fun coinBundleArg() = fullScreenCoinBundle
    }

}
