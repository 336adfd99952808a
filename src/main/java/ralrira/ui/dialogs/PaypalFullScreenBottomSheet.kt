/*
 * Shows a PayPal checkout sheet for the coin bundle held by FullScreenCoinBundleFragment and
 * starts a web purchase for it. onViewCreated first fills the coin count, price and discount image
 * from that bundle. It then starts two collectors: one changes the pay button as the view model's
 * coinCount flips between ready and in progress, and the other opens each URI the view model
 * emits. Tapping pay passes the bundle's id and sku to the view model and dismisses the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.locale.formatNumber
import app.extensions.applyRelativeSizes
import app.extensions.getVectorDrawable
import app.extensions.loadImage
import app.extensions.setOnClickAction
import app.extensions.setTextSizeSp
import gram.members.android.R
import app.ui.views.CoinPurchaseSheet
import ralrira.ui.dialogs.BaseBottomSheet
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.responses.FullScreenCoinBundle
import ralrira.ui.fragments.FullScreenCoinBundleFragment
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.PurchaseCoinViewModel
import app.locale.openUri

class PaypalFullScreenBottomSheet : BaseBottomSheet() {
    private val viewModel: PurchaseCoinViewModel by viewModels()

    /**
     * Read again on every access from the fragment's static getter, not cached in this sheet.
     */
    private val coinBundle: FullScreenCoinBundle get() = FullScreenCoinBundleFragment.getCoinBundle()

    private val paypalLayout get() = requireView() as CoinPurchaseSheet

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return CoinPurchaseSheet(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showCoinCount()
        showPrice()
        showDiscountImage()

        launchInFragment {
            viewModel.coinCount.collectLatest {
                // 0: ready to pay, 1: purchase in progress
                when (it) {
                    0 -> {
                        paypalLayout.bPurchase.icon = null
                        paypalLayout.bPurchase.setText(R.string.pay)
                    }
                    1 -> {
                        // The animated progress drawable may be null, so it is started only if it
                        // loaded, but it is still assigned as the icon.
                        getVectorDrawable(requireContext(), R.drawable.avd_progress_bar_32dp).apply {
                            paypalLayout.bPurchase.icon = this

                            this?.start()
                        }
                        paypalLayout.bPurchase.text = null
                    }
                }

                // Only the in-progress value disables the button. Any other value, including ones
                // neither branch handles, leaves it clickable with its current icon and text.
                paypalLayout.bPurchase.isClickable = it != 1
            }
        }

        paypalLayout.bPurchase.setOnClickAction {
            viewModel.paypalWebPurchase(coinBundle.id, coinBundle.sku)
            dismiss()
        }

        launchInFragment {
            // Each emitted URI is converted to a string and handed to openUri with this sheet's
            // context.
            viewModel.uriChannel.collectLatest {
                openUri(requireContext(), it.toString())
            }
        }
    }

    private fun showCoinCount() {
        val spannable = getString(R.string.coins)
        // The title is the formatted count inside the x_coins string, with the coins word drawn at
        // 60% of the base size. For example, a count of 1000 shows the number large and the word
        // smaller.
        applyRelativeSizes(paypalLayout.item.tvTitlePurchaseCoinNormal, getString(R.string.x_coins, formatNumber(coinBundle.coincount)),
            spannable to 0.6f)
        setTextSizeSp(paypalLayout.item.tvTitlePurchaseCoinNormal, 20)
        paypalLayout.item.tvSubtitlePurchaseCoinNormal.visibility = View.GONE
    }

    private fun showPrice() {
        getString(R.string.x_dollar, formatNumber(coinBundle.price)).apply {
            // The price text uses the x_dollar format, with the "$" sign shrunk to 80% of the base
            // size.
            applyRelativeSizes(paypalLayout.item.tvPriceZarinPalPayBottomSheet, this@apply, "$" to 0.8f)
        }

        paypalLayout.item.tvPriceZarinPalPayBottomSheet.visibility = View.VISIBLE
    }

    private fun showDiscountImage() = loadImage(paypalLayout.item.ivPurchaseCoinNormal, coinBundle.discount_image)
}
