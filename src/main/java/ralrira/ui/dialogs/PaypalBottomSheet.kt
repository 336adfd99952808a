/*
 * Shows a bottom sheet for paying for one coin offer, either through a PayPal web purchase or from
 * the stored balance under the "tether" option. Each field of the offer comes from the view
 * model's item offer and falls back to its bundle offer only when that field is null. Three
 * lifecycle-bound coroutines render the price, the purchase button's loading state, and the
 * styling of the selected payment option. Changing the option also re-renders the price. Pressing
 * purchase saves the method, then either starts the web purchase or checks the balance against the
 * price before sending a token or opening a payment result screen.
 */
package ralrira.ui.dialogs

import android.R as AndroidR
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.applyRelativeSizes
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.loadImage
import app.extensions.onClick
import app.extensions.setFont
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.extensions.toPersianDigits
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.locale.truncateDecimals
import ralrira.ui.fragments.MainFragment
import ralrira.ui.fragments.MainNavDirections
import app.ui.views.CoinPurchaseSheet as PaypalBottomSheetLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchWithLifecycle
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseCoinViewModel
import app.model.ShopState

class PaypalBottomSheet: BaseBottomSheet() {

    /**
     * Scoped to coin_nav_graph, so every destination in that graph shares this instance, including
     * its offers and payment method.
     */
    private val viewModel by navGraphViewModels<PurchaseCoinViewModel>(R.id.coin_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Walks two fragment levels up and casts the result, so it throws if the sheet is hosted
     * anywhere but under MainFragment; it is only used for navigation when the balance is too low.
     */
    private val mainFragment get() = requireParentFragment().requireParentFragment() as MainFragment

    /**
     * Read field by field as the fallback wherever coinOffer is null or the same field on it is
     * null.
     */
    private var fallbackOffer: ShopState.BundleState? = null

    private var coinOffer: ShopState.ItemState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both offers are copied once when the view is created, so later changes in the view model
        // do not reach this sheet.
        coinOffer = viewModel.googleItem

        fallbackOffer = viewModel.cafeItem

        // layoutView casts requireView() to this type, so the returned root must stay a
        // PaypalBottomSheetLayout.
        return PaypalBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title and image are bound once; each binding does nothing when neither offer has the
        // needed field.
        bindCoinTitle()
        bindCoinImage()

        // Add local listeners for the buttons in bottom sheet individually
        layoutView.bTetherPurchase.onClick {
            viewModel.setSelectedMarket("tether")
        }

        layoutView.bPayPalPurchase.onClick {
            viewModel.setSelectedMarket("paypal")
        }

        // Renders the price once at start; handleSelectedMarket renders it again after every
        // payment method emission.
        launchWithLifecycle { handlePrice() }
        // A coinCount of 1 shows the spinner and 0 restores the pay label, through
        // setPurchaseLoading.
        launchWithLifecycle { viewModel.coinCount.collectLatest { count -> setPurchaseLoading(count) } }
        launchWithLifecycle { handleSelectedMarket() }

        layoutView.bPurchase.onClick {
            
            // The method is saved before the offer checks, so it persists even when the click then
            // ends early.
            viewModel.saveDefaultPaymentMethod(viewModel.paymentMethod.value)

            // If both offers lack the sku, the extraId or the price, the click ends without
            // purchasing or dismissing.
            val offerSkuGoogle = coinOffer?.sku ?: fallbackOffer?.sku ?: return@onClick
            val offerSkuCafe = coinOffer?.extraId ?: fallbackOffer?.extraId ?: return@onClick

            val serverOfferAmount = coinOffer?.price ?: fallbackOffer?.price ?: return@onClick
            
            // The path depends on defaultPaypalMethod; only the exact string "paypal" goes to the
            // web purchase, and any other value takes the balance path.
            if (viewModel.defaultPaypalMethod == "paypal") {
                viewModel.paypalWebPurchase(offerSkuCafe, offerSkuGoogle)
                dismiss()
            }
            else{
                launchWithLifecycle {
                    // first() reads the current balance once; for example, a balance of 12.0
                    // against a price of 10 sends a token, while 8.0 opens the payment result
                    // screen with the price as a string.
                    val availableCoins = viewModel.roomCoinFlowQ.first().toDouble()
                    if (availableCoins >= serverOfferAmount) {
                        // A 15-character random string goes with both offer ids.
                        val token = viewModel.generateRandomString(15)
                        viewModel.sendCryptoToken(offerSkuCafe, offerSkuGoogle, token)
                    } else {
                        mainFragment.findNavController().navigate(MainNavDirections.actionPaymentResult(serverOfferAmount.toString()))
                    }
                    // Dismisses in both branches, but only after the send or the navigation call
                    // returns.
                    dismiss()
                }
            }
        }
    }

    /**
     * requireView() throws outside the period between onCreateView and onDestroyView, so every use
     * must fall inside the view's lifetime.
     */
    private val layoutView get() = requireView() as PaypalBottomSheetLayout

    /**
     * Clicks are disabled only while the step is 1; any step other than 0 or 1 keeps the button
     * clickable and leaves its icon and text as they were.
     */
    private fun setPurchaseLoading(loadingStep: Int){
        layoutView.bPurchase.isClickable = loadingStep != 1
        when(loadingStep) {
            0 -> {
                layoutView.bPurchase.icon = null
                layoutView.bPurchase.setText(R.string.pay)
            }
            1 -> {
                // The animated drawable must be started, otherwise the progress icon stays static.
                val progressDrawable = getVectorDrawable(requireContext(), R.drawable.avd_progress_bar_32dp)
                layoutView.bPurchase.icon = progressDrawable
                progressDrawable?.start()
                layoutView.bPurchase.text = null
            }
        }
    }

    private fun bindCoinImage(){
        // No image is loaded when neither offer has one.
        val imageUrl = coinOffer?.image ?: fallbackOffer?.image ?: return
        layoutView.item.ivPurchaseCoinNormal.loadImage(imageUrl)
    }

    private suspend fun handleSelectedMarket() {
        // collectLatest cancels an unfinished block, including a suspended handlePrice, when a
        // newer method arrives. The selected option gets the primary color, medium font, a 2dp
        // primary stroke and the chip background; the other gets the hint color, regular font, a
        // 1dp divider stroke and a transparent background.
        viewModel.paymentMethod.collectLatest { method ->
            when (method) {
                "tether" -> {
                    layoutView.tvTether.apply {
                        setTextColorRes(R.attr.colorPrimary)
                        setFont(R.font.font_medium)
                    }
                    layoutView.tvPayPal.apply {
                        setTextColorRes(AndroidR.attr.textColorHint)
                        setFont(R.font.font_regular)
                    }

                    layoutView.bTetherPurchase.setStrokeColor(
                        ColorStateList.valueOf(getThemeColor(requireContext(),
                            R.attr.colorPrimary))
                    )
                    layoutView.bPayPalPurchase.setStrokeColor(
                        ColorStateList.valueOf(getThemeColor(requireContext(),
                            R.attr.dividerColor))
                    )

                    layoutView.bTetherPurchase.setStrokeWidth(Metrics.dpToPxInt(2))
                    layoutView.bPayPalPurchase.setStrokeWidth(Metrics.dpToPxInt(1))

                    layoutView.bTetherPurchase.setBackgroundColor(
                        getThemeColor(requireContext(), R.attr.selectedChipsBackground))
                    layoutView.bPayPalPurchase.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), AndroidR.color.transparent))
                }

                "paypal" -> {
                    layoutView.tvTether.apply {
                        setTextColorRes(AndroidR.attr.textColorHint)
                        setFont(R.font.font_regular)
                    }
                    layoutView.tvPayPal.apply {
                        setTextColorRes(R.attr.colorPrimary)
                        setFont(R.font.font_medium)
                    }

                    layoutView.bTetherPurchase.setStrokeColor(
                        ColorStateList.valueOf(getThemeColor(requireContext(),
                            R.attr.dividerColor))
                    )
                    layoutView.bPayPalPurchase.setStrokeColor(
                        ColorStateList.valueOf(getThemeColor(requireContext(),
                            R.attr.colorPrimary))
                    )

                    layoutView.bTetherPurchase.setStrokeWidth(Metrics.dpToPxInt(1))
                    layoutView.bPayPalPurchase.setStrokeWidth(Metrics.dpToPxInt(2))

                    layoutView.bPayPalPurchase.setBackgroundColor(
                        getThemeColor(requireContext(), R.attr.selectedChipsBackground))
                    layoutView.bTetherPurchase.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), AndroidR.color.transparent))
                }
            }
            // Runs for every emitted value, including values that match neither branch.
            handlePrice() // Always update prices instantly when toggled
        }
    }

    private suspend fun handlePrice() {
        // The price text stays unchanged when neither offer has a price.
        val price = coinOffer?.price ?: fallbackOffer?.price ?: return
        val localizedPrice = formatNumber(price)
        
        // Reads paymentMethod.value at call time rather than the value handed to the collector.
        if (viewModel.paymentMethod.value == "paypal") {
            val formattedDollar = getString(R.string.x_dollar, localizedPrice)
            applyRelativeSizes(
                textView = layoutView.item.tvPriceZarinPalPayBottomSheet,
                fullText = formattedDollar,
                "$" to 0.8f
            )
            // In PayPal mode the balance line is hidden, since the balance is only fetched in the
            // other branch.
            layoutView.item.tvAccountBalance.visibility = View.GONE
            layoutView.item.tvPriceZarinPalPayBottomSheet.visibility = View.VISIBLE
        }else{
            val formattedUsdtPrice = getString(R.string.x_usdt, localizedPrice)
            applyRelativeSizes(
                textView = layoutView.item.tvPriceZarinPalPayBottomSheet,
                fullText = formattedUsdtPrice,
                "USDT" to 0.8f
            )

            // Suspends until the balance flow emits, so the balance line appears only after the
            // first value arrives.
            val availableCoins = viewModel.roomCoinFlowQ.first().toDouble()
            val trimmedBalance = truncateDecimals(availableCoins)
            
            // Use Persian digits for the balance in a Persian locale
            val balanceText = if (isPersianLocale()) {
                // The same string resource is filled either with the converted digits or with the
                // plain truncated text.
                requireContext().getString(R.string.balance_x_usdt, toPersianDigits(trimmedBalance))
            } else {
                requireContext().getString(R.string.balance_x_usdt, trimmedBalance)
            }

            layoutView.item.tvAccountBalance.also { view ->
                view.text = balanceText
                view.visibility = View.VISIBLE
                layoutView.item.tvPriceZarinPalPayBottomSheet.visibility = View.VISIBLE
            }
        }
    }

    private fun bindCoinTitle(){
        // Returns before touching the title when neither offer has a coinCount.
        val localizedAmount = formatNumber(coinOffer?.coinCount ?: fallbackOffer?.coinCount ?: return)
        val fullText = getString(R.string.x_coins, localizedAmount)
        val coinTextAmount = getString(R.string.coins)

        // The "coins" part of the text is passed with 0.6f, and then the whole title is set to
        // 20sp.
        applyRelativeSizes(layoutView.item.tvTitlePurchaseCoinNormal, fullText,coinTextAmount to 0.6f)
        layoutView.item.tvTitlePurchaseCoinNormal.setTextSizeSp(20)

        // Hide subtitle
        layoutView.item.tvSubtitlePurchaseCoinNormal.apply {
            visibility = View.GONE
        }
    }

}
