/*
 * Shows a bottom sheet for buying one coin bundle through a web payment gateway, offering the
 * "zarinpal" and "pay" methods. The view is built in code and filled once from the bundle
 * argument. After that, flows from PurchaseCoinViewModel keep the method highlight and the
 * purchase button's state up to date. Tapping a method only writes to the view model. Tapping
 * purchase records the choice, starts a web purchase and dismisses the sheet, and URIs from
 * uriChannel are passed to openUri.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.applyRelativeSizes
import app.extensions.getAnimDrawable
import app.extensions.getThemeColor
import app.extensions.loadImage
import app.extensions.setFont
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import gram.members.android.R
import app.locale.openUri
import kotlinx.coroutines.flow.collectLatest
import app.locale.NumberFormatter
import ralrira.data.remote.responses.FullScreenCoinBundle
import ralrira.ui.fragments.FullScreenCoinBundleFragment
import app.ui.views.ZarinPalPayView as ZarinPalPayBottomSheet
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInScope
import androidx.fragment.app.viewModels
import ralrira.viewModels.PurchaseCoinViewModel

class ZarinPalFullScreenPurchaseBottomSheet : BaseBottomSheet() {

    private val purchaseViewModel: PurchaseCoinViewModel by viewModels()

    /**
     * Not stored: every access calls coinBundleArg() again, so each bind step and the purchase
     * click get whatever that call returns at that moment.
     */
    private val coinBundle: FullScreenCoinBundle
        get() = FullScreenCoinBundleFragment.coinBundleArg()

    /**
     * The whole sheet is a single ZarinPalPayBottomSheet created in code with no inflation, and
     * zarinPalView casts to exactly this type.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ZarinPalPayBottomSheet(requireContext())

    /**
     * requireView throws before onCreateView returns or after the view is destroyed, so the
     * helpers that use this property work only while the view exists.
     */
    private val zarinPalView: ZarinPalPayBottomSheet get() = requireView() as ZarinPalPayBottomSheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindCoinTitle()
        bindPrice()
        bindDiscountImage()
        // collectLatest on an ongoing flow does not return, so each collector gets its own launch
        // to keep it from blocking the setup after it.
        launchInScope {
            handleSelectedMarket()
        }
        setOnClickAction(zarinPalView.bPayPurchase) {
            AnalyticsEvents.logPayMethodSelected()
            // The button styling does not change here; it follows when handleSelectedMarket
            // receives the new paymentMethod value.
            purchaseViewModel.setSelectedMarket("pay")
        }
        setOnClickAction(zarinPalView.bZarinpalPurchase) {
            AnalyticsEvents.logZarinpalMethodSelected()
            purchaseViewModel.setSelectedMarket("zarinpal")
        }
        launchInScope {
            purchaseViewModel.coinCount.collectLatest {
                setPurchaseButtonState(it)
            }
        }

        launchInScope {
            purchaseViewModel.uriChannel.collectLatest {
                openUri(requireContext(), it.toString())
            }
        }
        setOnClickAction(zarinPalView.bPurchaseZarinPalPayBottomSheet) {
            AnalyticsEvents.logPurchaseClicked()
            // Reads paymentMethod.value at click time, so the method highlighted when purchase is
            // tapped is the one saved.
            purchaseViewModel.saveLastPaymentMethod(purchaseViewModel.paymentMethod.value)
            // the success sheet after the gateway's return names these coins, as the shop's do
            purchaseViewModel.saveSelectedShop(coinBundle.coincount)
            // The gateway base comes from defaultPaymentMethod, not paymentMethod. Exactly
            // "zarinpal" picks the first base and any other value picks the second. The coin count
            // is sent as a string.
            purchaseViewModel.webPurchase(
                coinBundle.id,
                coinBundle.coincount.toString(),
                coinBundle.price,
                coinBundle.sku,
                (if (purchaseViewModel.defaultPaymentMethod == "zarinpal")
                    "https://api.coinshop.example/main/v1/zarinpal/coin/gateway?data="
                else
                    "https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data=")
            )
            dismiss()
        }
    }

    /**
     * On each paymentMethod emission the selected button gets the primary color, the medium font
     * and a 2dp primary stroke. The other button gets the hint color, the regular font and a 1dp
     * divider stroke. A value other than "zarinpal" or "pay" leaves the last styling as it was.
     */
    private suspend fun handleSelectedMarket() {
        purchaseViewModel.paymentMethod.collectLatest {
            if (it == "zarinpal") {
                zarinPalView.tvZarinpalZarinPalPayBottomSheet.apply {
                    setTextColorRes(R.attr.colorPrimary)
                    setFont(R.font.font_medium)
                }
                zarinPalView.tvPayZarinPalPayBottomSheet.apply {
                    setTextColorRes(android.R.attr.textColorHint)
                    setFont(R.font.font_regular)
                }
                zarinPalView.bZarinpalPurchase.apply {
                    strokeColor = ColorStateList.valueOf(requireContext().getThemeColor(R.attr.colorPrimary))
                }
                zarinPalView.bPayPurchase.apply {
                    strokeColor = ColorStateList.valueOf(requireContext().getThemeColor(R.attr.dividerColor))
                }
                zarinPalView.bZarinpalPurchase.strokeWidth = Metrics.dpToPxInt(2)
                zarinPalView.bPayPurchase.strokeWidth = Metrics.dpToPxInt(1)
            } else if (it == "pay") {
                zarinPalView.tvZarinpalZarinPalPayBottomSheet.apply {
                    setTextColorRes(android.R.attr.textColorHint)
                    setFont(R.font.font_regular)
                }
                zarinPalView.tvPayZarinPalPayBottomSheet.apply {
                    setTextColorRes(R.attr.colorPrimary)
                    setFont(R.font.font_medium)
                }
                zarinPalView.bZarinpalPurchase.apply {
                    strokeColor = ColorStateList.valueOf(requireContext().getThemeColor(R.attr.dividerColor))
                }
                zarinPalView.bPayPurchase.apply {
                    strokeColor = ColorStateList.valueOf(requireContext().getThemeColor(R.attr.colorPrimary))
                }
                zarinPalView.bZarinpalPurchase.strokeWidth = Metrics.dpToPxInt(1)
                zarinPalView.bPayPurchase.strokeWidth = Metrics.dpToPxInt(2)
            }
        }

    }

    private fun bindCoinTitle() {
        val formattedCoinCount = NumberFormatter.formatNumber(coinBundle.coincount)
        val title = getString(R.string.coins)
        val titleWithCoinCount = getString(R.string.x_coins, formattedCoinCount)
        // Pairs the bare coins word with 0.6f and passes the pair with the full title to
        // applyRelativeSizes, which sizes that part against the rest.
        val titleWithStyle = title to 0.6f
        zarinPalView.rvZarinPalPayBottomSheet.tvTitlePurchaseCoinNormal.applyRelativeSizes(titleWithCoinCount, titleWithStyle)
        zarinPalView.rvZarinPalPayBottomSheet.tvTitlePurchaseCoinNormal.setTextSizeSp(20)
    }

    private fun bindPrice() {
        val price = NumberFormatter.formatNumber(coinBundle.price)
        val terman = getString(R.string.toman)
        val titleWithTerman = getString(R.string.x_toman, price)
        // Uses the same scheme as the title, pairing the toman word with 0.8f.
        val titleWithStyle = terman to 0.8f
        zarinPalView.rvZarinPalPayBottomSheet.tvPriceZarinPalPayBottomSheet.apply {
            applyRelativeSizes(titleWithTerman, titleWithStyle)
            visibility = View.VISIBLE
        }
    }

    private fun bindDiscountImage() {
        zarinPalView.rvZarinPalPayBottomSheet.ivPurchaseCoinNormal.loadImage(coinBundle.discount_image)
    }

    // State 1 shows a progress indicator and blocks clicks; state 0 restores the pay label.
    private fun setPurchaseButtonState(state: Int) {
        zarinPalView.bPurchaseZarinPalPayBottomSheet.apply {
            // Only state 1 blocks clicks. Any other value leaves the button clickable, and a value
            // other than 0 or 1 also keeps the current icon and text.
            isClickable = state != 1
            when (state) {
                0 -> {
                    icon = null
                    setText(R.string.pay)
                }
                1 -> {
                    // getAnimDrawable can return null, hence the safe call. An animated vector
                    // does not animate until start() is called, so it is started right after being
                    // set as the icon.
                    val progressDrawable = requireContext().getAnimDrawable(R.drawable.avd_progress_bar_32dp)
                    icon = progressDrawable
                    progressDrawable?.start()
                    text = null
                }
            }
        }

    }
}
