/*
 * Runs the coin purchase screen. It lists coin bundles from a view model scoped to the coin
 * navigation graph. When a bundle is tapped, it checks the phone number, package and market app,
 * then hands the chosen item to the purchase path for the configured payment gateway. Collectors
 * started in onViewCreated drive the adapter, the error view, snackbars and navigation, and the
 * show*Error methods set the two flags that pick the error button's action. Purchase sheets report
 * back through result listeners registered on MainFragment in onCreate.
 */
package ralrira.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.analytics.openAppInMarket
import app.extensions.disableItemAnimations
import app.extensions.isBazaarInstalled
import app.extensions.isMyketInstalled
import app.extensions.isWrongPackage
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.showToastMessage
import app.locale.NumberFormatter
import app.model.ShopError
import app.model.ShopState
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import ralrira.ui.adapters.PurchaseCoinAdapter
import app.ui.views.PurchaseCoinView as PurchaseCoinLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showSnackbarMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseCoinViewModel

/**
 * Must be a child of CoinFragment, which in turn sits two fragment levels below MainFragment,
 * because findCoinFragment and findMainFragment cast that parent chain.
 */
class PurchaseCoinFragment : Fragment() {
    /**
     * Works only while the view exists, since requireView throws otherwise. The cast holds because
     * onCreateView returns a PurchaseCoinLayout.
     */
    val purchaseLayout: PurchaseCoinLayout
        get() = requireView() as PurchaseCoinLayout
    /**
     * Scoped to the coin_nav_graph back-stack entry. Other destinations in that graph share this
     * instance, including the googleItem and cafeItem selected here.
     */
    internal val viewModel: PurchaseCoinViewModel by navGraphViewModels(
        R.id.coin_nav_graph
    ) { defaultViewModelProviderFactory }
    /**
     * Built with the fragment rather than the view, so the same adapter is reattached whenever
     * onViewCreated runs.
     */
    private val adapter: PurchaseCoinAdapter =
        PurchaseCoinAdapter(this)
    /**
     * errorShown and purchaseAvailable together decide what the error-view button does in the
     * click handler at the end of onViewCreated.
     */
    private var errorShown = false
    private var purchaseAvailable = true

    /**
     * Returns true when the package check fails, after opening the clone error sheet through
     * MainFragment's nav controller. Callers continue only on false.
     */
    private fun checkNetworkReady(): Boolean {
        val wrongPackage = requireContext().isWrongPackage()
        if (wrongPackage) findMainFragment().findNavController()
            .navigate(R.id.cloneRalriraErrorBottomSheet)
        return wrongPackage
    }

    /**
     * Only the "myket" and "cafebazaar" gateways need their store app installed. If it is missing,
     * this opens the no-market sheet and returns false. Every other gateway returns true.
     */
    private fun checkMarketReady(): Boolean {
        return when (PaymentGateway.paymentGateway) {
            "myket" ->
                if (!requireContext().isMyketInstalled()) {
                    findMainFragment().findNavController()
                        .navigate(R.id.noMarketErrorBottomSheet)
                    false
                } else true
            "cafebazaar" ->
                if (!requireContext().isBazaarInstalled()) {
                    findMainFragment().findNavController()
                        .navigate(R.id.noMarketErrorBottomSheet)
                    false
                } else true
            else -> true
        }
    }

    /**
     * For those two gateways the stored phone number must start with "98" or "+98". For example,
     * "+98912" passes and "0912" fails. Other gateways always pass.
     */
    private fun checkPhoneForMarket(): Boolean {
        if (PaymentGateway.paymentGateway == "myket" ||
            PaymentGateway.paymentGateway == "cafebazaar"
        ) {
            val number = viewModel.phoneNumber
            return number.startsWith("98") || number.startsWith("+98")
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PurchaseCoinLayout(requireContext())

    private fun findCoinFragment() = requireParentFragment() as CoinFragment

    /**
     * Goes from CoinFragment to its parent and then to that parent's parent. Dialogs and sheets
     * that cover the whole screen are opened through MainFragment's nav controller.
     */
    internal fun findMainFragment() =
        findCoinFragment().requireParentFragment().requireParentFragment() as MainFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests the bundle list before the collectors start. The bundles reach the adapter
        // through coinBundleFlow below.
        viewModel.coinBundleLists()
        // The payment page sends the user back here with the result in the "status" parameter
        if (requireActivity().intent.data != null) {
            if (requireActivity().intent.data
                .toString()
                .contains("coinshop.example")
            ) {
                val uri = requireActivity()
                    .intent
                    .data!!
                // Only an explicit "success" status opens the dialog, and any other value or a
                // missing status is ignored. The dialog shows whatever coinBalance holds at this
                // moment.
                if (uri.getQueryParameter("status") == "success") findMainFragment()
                    .findNavController()
                    .navigate(
                        ErrorDialogs.successDialog(
                            getString(R.string.congratulations),
                            getString(
                                R.string.x_coin_added_to_your_account,
                                NumberFormatter.formatNumber(viewModel.coinBalance)
                            ),
                            true
                        )
                    )
            }
            // Runs for any intent data, matching or not. Clearing it stops the same link from
            // reopening the dialog when the view is recreated under the same activity intent.
            requireActivity().intent.data = null
        }
        launchInFragment { viewModel.coinBundleFlow().collectLatest { bundles -> adapter.submitList(bundles) } }
        purchaseLayout.rvPurchaseCoin.disableItemAnimations()
        purchaseLayout.rvPurchaseCoin.adapter =
            adapter.apply {
                // The phone check runs first, then the package check, then the market check.
                // Because && short-circuits, a failed package check skips the market check, so
                // only one sheet opens. On success the tapped position is emitted, which marks
                // that row as loading before the purchase starts.
                onButtonChangeListener = { position, googleItem, cafeItem ->
                    if (!checkPhoneForMarket()) findMainFragment().findNavController()
                        .navigate(
                            ErrorDialogs.errorDialog(
                                getString(R.string.error),
                                getString(
                                    R.string.persian_market_number_error_exp
                                )
                            )
                        )
                    else if (!checkNetworkReady() && checkMarketReady()) {
                        launchInFragment {
                            viewModel.resultCode.emit(position)
                            applyPurchaseData(
                                googleItem,
                                cafeItem
                            )
                        }
                    }
                }
                // Shows the view model's order summary for the reported error as a toast.
                onContactUsClickedListener = { error ->
                    requireContext().showToastMessage(
                        viewModel.buildOrderSummary(
                            error
                        )
                    )
                }
                // For the "cafebazaar", "google" and "myket" gateways the shop cannot be switched
                // here, so a contact hint is shown instead. Otherwise a count of 1 switches to
                // shop 2 and any other count switches to shop 1.
                onExtraClickListener = { count ->
                    when (PaymentGateway.paymentGateway) {
                        "cafebazaar", "google", "myket" -> {
                            AnalyticsEvents.logChangeShopContact()
                            requireContext()
                                .showToastMessage(
                                    requireContext().getString(R.string.change_shop_type_email_text)
                                )
                        }
                        else -> {
                            val shopType = if (count == 1) {
                                AnalyticsEvents.logSwitchToSecondShop()
                                2
                            } else {
                                AnalyticsEvents.logSwitchToFirstShop()
                                1
                            }
                            viewModel.changeShopType(shopType)
                        }
                    }
                }
            }
        // Each resultCode emission becomes the adapter's loading row. The value -1, emitted by the
        // web gateway branches, clears the mark, as does any resetState emission.
        launchInFragment { viewModel.resultCode.collectLatest { position -> adapter.loadingPosition = position } }
        // Uses collect rather than collectLatest, so each purchase state is handled fully and in
        // order.
        launchInFragment { viewModel.getPurchaseState().collect { navigateOnPurchaseState(it) } }
        launchInFragment {
            viewModel.orderText.collectLatest { text ->
                showSnackbarMessage(text, anchorView = findMainFragment().binding.snackbarAnchor)
            }
        }
        launchInFragment { viewModel.resetState.collectLatest { adapter.loadingPosition = -1 } }
        launchInFragment { viewModel.pricesState.collectLatest { prices -> adapter.prices = prices } }
        // Each ShopError rewrites the error view's icon, text and button. Whether the view is
        // visible at all is decided separately by coinBundleState.
        launchInFragment {
            viewModel.stateChannel.collectLatest { error ->
                when (error) {
                    ShopError.CLONED_APP -> showPurchaseError()
                    ShopError.NO_COIN_BUNDLE -> showNoCoinBundleError()
                    ShopError.CONNECTION -> showConnectionError()
                    ShopError.NO_GOOGLE_PLAY -> showGooglePlayError()
                    ShopError.NOT_SIGNED_IN -> showSignInError()
                }
            }
        }
        launchInFragment {
            viewModel.coinBundleState.collectLatest { hasError ->
                purchaseLayout.errorView.isVisible = hasError
            }
        }
        launchInFragment {
            // Any emission on bundlesChannel scrolls back to the first bundle, whatever value it
            // carries.
            viewModel.bundlesChannel.collectLatest { purchaseLayout.rvPurchaseCoin.scrollToPosition(0) }
        }
        launchInFragment {
            viewModel.uriChannel.collectLatest { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        }
        // The branch order matters. While a payment is in progress, the button toggles shopType: 1
        // becomes 2 and anything else becomes 1. Otherwise, if purchaseAvailable is true, it logs
        // a retry event chosen by the current title text and reloads the bundles. If purchase is
        // unavailable, errorShown opens the app's market page. Failing that, it starts the launch
        // intent for "com.android.vending", or shows a snackbar when no such intent exists.
        purchaseLayout.errorView.btnErrorAction
            .setOnClickAction {
                if (viewModel.isPaymentInProgress()) {
                    val type = if (viewModel.shopType == 1) 2 else 1
                    viewModel.changeShopType(type)
                } else if (purchaseAvailable) {
                    val text = purchaseLayout.errorView.tvErrorTitle.text
                    if (text == getString(R.string.internet_error)) {
                        AnalyticsEvents.logInternetErrorRetry()
                    } else if (text == getString(R.string.server_error)) {
                        AnalyticsEvents.logServerErrorRetry()
                    }
                    viewModel.coinBundleLists()
                } else if (errorShown) requireContext().openAppInMarket()
                else {
                    val intent =
                        requireContext()
                            .packageManager
                            .getLaunchIntentForPackage("com.android.vending")
                    if (intent != null) {
                        AnalyticsEvents.logOpenGooglePlay()
                        startActivity(intent)
                    } else {
                        showSnackbarMessage(
                            getString(R.string.no_google_play_error_exp),
                            anchorView = findMainFragment().binding.snackbarAnchor
                        )
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception while finding MainFragment or registering this listener is swallowed, so
        // onCreate still reaches the second registration.
        try {
            findMainFragment()
                .setFragmentResultListener(
                    "AFTER_PURCHASE_BOTTOM_SHEET_REQUEST_KEY"
                ) { _, bundle ->
                    val result =
                        bundle.containsKey("AFTER_PURCHASE_BOTTOM_SHEET_BUNDLE_KEY") &&
                            bundle.getBoolean("AFTER_PURCHASE_BOTTOM_SHEET_BUNDLE_KEY")
                    // Fires only when the bundle holds the key set to true. It then plays
                    // CoinFragment's firework with viewModel.purchasedCoins.
                    if (result) {
                        findCoinFragment().firework.play(0, viewModel.purchasedCoins)
                    }
                }
        } catch (_: Exception) {
        }
        // Registered on MainFragment so that the result from the USDT purchase sheet reaches this
        // fragment.
        findMainFragment()
            .setFragmentResultListener(
                "USDT_PURCHASE_REQUEST_KEY"
            ) { _, bundle ->
                val result =
                    bundle.containsKey("USDT_PURCHASE_BUNDLE_KEY") &&
                        bundle.getBoolean("USDT_PURCHASE_BUNDLE_KEY")
                if (result) {
                    // googleItem takes precedence over cafeItem for both sku and extraId. If
                    // neither item supplies a value, the result is dropped silently.
                    val sku = viewModel.googleItem?.sku
                        ?: viewModel.cafeItem?.sku
                        ?: return@setFragmentResultListener
                    val extraId = viewModel.googleItem?.extraId
                        ?: viewModel.cafeItem?.extraId
                        ?: return@setFragmentResultListener
                    // A new token is generated for every send.
                    val genToken = viewModel.generateRandomString(15)
                    viewModel.sendCryptoToken(extraId, sku, genToken)
                }
            }
    }

    /**
     * Resends the stored pending token through the path for its market. A null token or an
     * unlisted market does nothing.
     */
    fun handleMarketAction() {
        val pendingToken = viewModel.pendingToken
        when (pendingToken?.market) {
            "direct" -> viewModel.resendCryptoToken()
            "cafebazaar" -> viewModel.resendCafeMyketToken()
            "myket" -> viewModel.resendCafeMyketToken()
            "google" -> viewModel.resendGoogleToken()
        }
    }

    /**
     * Sets the clone-app state: the download button is shown, errorShown becomes true and
     * purchaseAvailable becomes false, so tapping the button opens the market page.
     */
    private fun showPurchaseError() {
        purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
            top = R.drawable.ic_warning_round
        )
        purchaseLayout.errorView.tvErrorTitle.setText(R.string.clone_ralrira_error_exp)
        purchaseLayout.errorView.btnErrorAction.isVisible = true
        purchaseLayout.errorView.btnErrorAction.setText(R.string.download)
        errorShown = true
        purchaseAvailable = false
    }

    private fun showNoCoinBundleError() {
        purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
            top = R.drawable.ic_market_72
        )
        purchaseLayout.errorView.tvErrorTitle.setText(R.string.no_coin_bundle)
        // isInvisible keeps the button's space in the layout, whereas showGooglePlayError removes
        // it with isVisible = false.
        if (viewModel.isPaymentInProgress()) {
            purchaseLayout.errorView.btnErrorAction.isVisible = true
            purchaseLayout.errorView.btnErrorAction.setText(R.string.change_shop)
        } else purchaseLayout.errorView.btnErrorAction.isInvisible = true
    }

    private fun showConnectionError() {
        // Picks between the offline text and the server-error text. The retry handler later
        // compares the title against these same strings to choose its analytics event.
        val disconnected = ConnectionUtil.isNetworkDisconnected()
        if (disconnected) {
            purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_round_wifi_off_72
            )
            purchaseLayout.errorView.tvErrorTitle.setText(R.string.internet_error)
        } else if (!disconnected) {
            purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_server_error_72
            )
            purchaseLayout.errorView.tvErrorTitle.setText(R.string.server_error)
        }
        // Turns the retry path back on in the button handler after the clone or sign-in errors set
        // purchaseAvailable to false.
        purchaseAvailable = true
    }

    private fun showGooglePlayError() {
        purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
            top = R.drawable.ic_warning_round
        )
        purchaseLayout.errorView.tvErrorTitle
            .setText(R.string.no_google_play_error_exp)
        purchaseLayout.errorView.btnErrorAction.isVisible = false
    }

    private fun showSignInError() {
        purchaseLayout.errorView.tvErrorTitle.setCompoundDrawablesRes(
            top = R.drawable.ic_warning_round
        )
        purchaseLayout.errorView.tvErrorTitle
            .setText(
                R.string.sign_in_to_see_packages
            )
        purchaseLayout.errorView.btnErrorAction.isVisible = true
        purchaseLayout.errorView.btnErrorAction.setText(R.string.sign_in)
        purchaseAvailable = false
        // Starts a sign-in retry straight away, without waiting for the button.
        launchInFragment { viewModel.handleRetryGoogleSignIn() }
    }

    /**
     * Stores the tapped items on the shared view model before purchasing, so result listeners and
     * sheets in the graph can read them later. The coin count goes to saveSelectedShop, or -1 when
     * neither item has one, and the animation mode goes to saveCoinCount, defaulting to 1.
     */
    private fun applyPurchaseData(googleItem: ShopState.ItemState?, cafeItem: ShopState.BundleState?) {
        viewModel.googleItem = googleItem
        viewModel.cafeItem = cafeItem
        viewModel.saveSelectedShop(
            googleItem?.coinCount ?: cafeItem?.coinCount ?: -1
        )
        viewModel.saveCoinCount(
            googleItem?.animationMode ?: cafeItem?.animationMode ?: 1
        )
        handleMarketsPurchase()
    }

    /**
     * Reads sku, id and price first, with googleItem taking precedence. If any of them is missing
     * the method returns without purchasing, even for the market gateways that don't use these
     * values.
     */
    private fun handleMarketsPurchase() {
        val accountId = viewModel.coinBalance.toString()
        val sku = viewModel.googleItem?.sku ?: viewModel.cafeItem?.sku ?: return
        val id = viewModel.googleItem?.extraId ?: viewModel.cafeItem?.extraId ?: return
        val price = viewModel.googleItem?.price ?: viewModel.cafeItem?.price ?: return
        when (PaymentGateway.paymentGateway) {
            "cafebazaar", "myket" -> viewModel.handleCafeMyketPurchase(requireActivity())
            "google" -> viewModel.handleGooglePurchase(requireActivity())
            "direct" ->
                launchInFragment {
                    // Clears the row's loading mark before any sheet or web flow opens.
                    viewModel.resultCode.emit(-1)
                    // The two flags work out as follows. Both on opens the bottom sheet. Crypto
                    // off with the other flag on starts the web purchase. Both off shows the error
                    // dialog. Crypto on alone falls through to the else branch, which needs the
                    // USDT balance to cover the price.
                    when {
                        viewModel.isCryptoEnabled() && viewModel.isPaypalEnabled() ->
                            findNavController().navigate(R.id.paypalBottomSheet)
                        !viewModel.isCryptoEnabled() || viewModel.isPaypalEnabled() ->
                            if (!viewModel.isCryptoEnabled() && viewModel.isPaypalEnabled()) {
                                viewModel.paypalWebPurchase(id, sku)
                            } else {
                                findMainFragment().findNavController()
                                    .navigate(
                                        ErrorDialogs.errorDialog(
                                            getString(R.string.error),
                                            getString(R.string.something_went_wrong)
                                        )
                                    )
                            }
                        else -> {
                            // first() suspends until usdtBalance emits once. For example, a
                            // balance of 5.0 with a price of 4 sends a token, while a price of 6
                            // opens the amount dialog showing that price.
                            val coin = viewModel.usdtBalance.first().toDouble()
                            if (coin >= price) {
                                val genToken = viewModel.generateRandomString(15)
                                viewModel.sendCryptoToken(id, sku, genToken)
                            } else findMainFragment().findNavController()
                                .navigate(
                                    ErrorDialogs.amountDialog(
                                        price.toString()
                                    )
                                )
                        }
                    }
                }
            else ->
                launchInFragment {
                    viewModel.resultCode.emit(-1)
                    // Follows the same pattern for the two web flags. Both on opens the bottom
                    // sheet, exactly one on calls webPurchase with that flag's endpoint, and
                    // neither on shows the error dialog. accountId is the coin balance as text,
                    // and price is passed through toInt.
                    when {
                        viewModel.isZarinpalEnabled() && viewModel.isPayGatewayEnabled() ->
                            findNavController().navigate(R.id.zarinPalPurchaseBottomSheet)
                        viewModel.isZarinpalEnabled() && !viewModel.isPayGatewayEnabled() ->
                            viewModel.webPurchase(
                                id,
                                accountId,
                                price.toInt(),
                                sku,
                                "https://api.coinshop.example/main/v1/zarinpal/coin/gateway?data="
                            )
                        !viewModel.isZarinpalEnabled() && viewModel.isPayGatewayEnabled() ->
                            viewModel.webPurchase(
                                id,
                                accountId,
                                price.toInt(),
                                sku,
                                "https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data="
                            )
                        else ->
                            findMainFragment().findNavController()
                                .navigate(
                                    ErrorDialogs.errorDialog(
                                        getString(R.string.error),
                                        getString(R.string.something_went_wrong)
                                    )
                                )
                    }
                }
        }
    }
}
