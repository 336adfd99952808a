/*
 * Shows one coin package from the shared purchase view model and lets the user choose between the
 * "zarinpal" and "pay" payment methods before paying. The title, price and image are filled in
 * once when the view is created, taking each value from the Google item first and from the bundle
 * item if the Google item is null. Two lifecycle collectors keep the UI in step: one restyles the
 * two method buttons from paymentMethod, the other switches the pay button between idle and
 * loading from coinCount. Tapping pay saves the method, passes the item's data and a gateway URL
 * to webPurchase, then closes the sheet.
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
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.loadImage
import app.extensions.setFont
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.setTextSizeSp
import app.locale.formatNumber
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.ZarinPalPayView
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchOnLifecycle
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.PurchaseCoinViewModel
import app.model.ShopState

class ZarinPalPurchaseBottomSheet : BaseBottomSheet() {

    /**
     * requireView throws outside the view's lifetime, so this is usable only from onViewCreated
     * until the view is destroyed; the cast holds because onCreateView returns a ZarinPalPayView.
     */
    private val binding get() = requireView() as ZarinPalPayView
    /**
     * Scoped to coin_nav_graph, so every destination in that graph shares this view model's state.
     */
    private val viewModel by navGraphViewModels<PurchaseCoinViewModel>(R.id.coin_nav_graph) { defaultViewModelProviderFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ZarinPalPayView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val googleItems = viewModel.googleItem
        val cafeItems = viewModel.cafeItem

        // The items are read only once here, so later changes to googleItem or cafeItem do not
        // refresh the title, price or image.
        updateCoinTitle(googleItems , cafeItems)
        updatePrice(googleItems , cafeItems)
        updateCoinImage(googleItems , cafeItems)

        launchOnLifecycle {
            // The selected method gets primary text colour, medium font and a 2dp primary stroke,
            // and the other gets hint colour, regular font and a 1dp divider stroke; any other
            // value leaves the styling unchanged.
            viewModel.paymentMethod.collectLatest { paymentMethod ->
                if (paymentMethod == "zarinpal") {
                    binding.tvZarinpalZarinPalPayBottomSheet.setTextColorRes(R.attr.colorPrimary)
                    binding.tvZarinpalZarinPalPayBottomSheet.setFont(R.font.font_medium)
                    binding.tvPayZarinPalPayBottomSheet.setTextColorRes(android.R.attr.textColorHint)
                    binding.tvPayZarinPalPayBottomSheet.setFont(R.font.font_regular)
                    binding.bZarinpalPurchase.strokeColor =
                        ColorStateList.valueOf(
                            requireContext().getThemeColor(R.attr.colorPrimary)
                        )
                    binding.bPayPurchase.strokeColor =
                        ColorStateList.valueOf(requireContext().getThemeColor(R.attr.dividerColor))

                    binding.bZarinpalPurchase.strokeWidth = Metrics.dpToPxInt(2)
                    binding.bPayPurchase.strokeWidth = Metrics.dpToPxInt(1)
                } else if (paymentMethod == "pay") {
                    binding.tvZarinpalZarinPalPayBottomSheet.setTextColorRes(android.R.attr.textColorHint)
                    binding.tvZarinpalZarinPalPayBottomSheet.setFont(R.font.font_regular)
                    binding.tvPayZarinPalPayBottomSheet.setTextColorRes(R.attr.colorPrimary)
                    binding.tvPayZarinPalPayBottomSheet.setFont(R.font.font_medium)
                    binding.bZarinpalPurchase.strokeColor =
                        ColorStateList.valueOf(requireContext().getThemeColor(R.attr.dividerColor))
                    binding.bPayPurchase.strokeColor =
                        ColorStateList.valueOf(requireContext().getThemeColor(R.attr.colorPrimary))

                    binding.bZarinpalPurchase.strokeWidth = Metrics.dpToPxInt(1)
                    binding.bPayPurchase.strokeWidth = Metrics.dpToPxInt(2)
                }
            }

        }
        // The click only records the choice; the restyle happens when paymentMethod emits to the
        // collector above.
        binding.bPayPurchase.setOnClickAction {
            AnalyticsEvents.logPayClick()
            viewModel.setSelectedMarket("pay")
        }

        binding.bZarinpalPurchase.setOnClickAction {
            AnalyticsEvents.logZarinpalClick()
            viewModel.setSelectedMarket("zarinpal")
        }

        launchOnLifecycle {
            viewModel.coinCount.collectLatest { state -> applyButtonState(state) }
        }

        binding.bPurchaseZarinPalPayBottomSheet.setOnClickAction {
            AnalyticsEvents.logPurchaseClick()
            viewModel.saveLastPaymentMethod(viewModel.paymentMethod.value)
            val gramId = viewModel.coinBalance.toString()
            // If both items are null, the click returns here, after the event is logged and the
            // method saved, with no purchase made and the sheet left open.
            val price = googleItems?.price?.toInt() ?: cafeItems?.price?.toInt() ?: return@setOnClickAction
            // The Google item wins whenever it is non-null, so price, token and purchaseId all
            // come from the same item.
            val token = googleItems?.sku ?: (cafeItems ?: return@setOnClickAction).sku
            val purchaseId = googleItems?.extraId ?: (cafeItems ?: return@setOnClickAction).extraId

            // The gateway URL is chosen from defaultPaymentMethod, not from the paymentMethod
            // value saved just above.
            viewModel.webPurchase(purchaseId, gramId, price, token, if(viewModel.defaultPaymentMethod == "zarinpal") {
                "https://api.coinshop.example/main/v1/zarinpal/coin/gateway?data="
            }else {
                "https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data="
            })
            dismiss()
        }
    }
    private fun applyButtonState(state: Int) {
        // Only state 1 blocks taps, so repeated taps are ignored while loading; values other than
        // 0 and 1 also leave the icon and text as they were.
        binding.bPurchaseZarinPalPayBottomSheet.isClickable = state != 1

        when (state) {
            0 -> { // idle
                binding.bPurchaseZarinPalPayBottomSheet.icon = null
                binding.bPurchaseZarinPalPayBottomSheet.setText(R.string.pay)
            }

            1 -> { // loading
                // The drawable may be null, so the animation starts only if it loaded; the text is
                // cleared so the spinner shows alone.
                val progressBar = requireContext().getVectorDrawable(R.drawable.avd_progress_bar_32dp)
                binding.bPurchaseZarinPalPayBottomSheet.icon = progressBar
                progressBar?.start()
                binding.bPurchaseZarinPalPayBottomSheet.text = null
            }
        }
    }

    private fun updateCoinTitle(googleItems:ShopState.ItemState?, cafeItems: ShopState.BundleState?) {
        // If neither item has a coin count, the title keeps whatever the view had; otherwise the
        // formatted count goes into the x_coins string, with the coins string given a 0.6 ratio.
        val count = googleItems?.coinCount ?: cafeItems?.coinCount ?: return
        binding.rvZarinPalPayBottomSheet.tvTitlePurchaseCoinNormal.applyRelativeSizes(getString(R.string.x_coins, count.formatNumber()), getString(R.string.coins) to 0.6f)
        binding.rvZarinPalPayBottomSheet.tvTitlePurchaseCoinNormal.setTextSizeSp(20)
    }
    private fun updatePrice(googleItems: ShopState.ItemState?, cafeItems: ShopState.BundleState?) {
        val price = googleItems?.price ?: cafeItems?.price ?: return
        binding.rvZarinPalPayBottomSheet.tvPriceZarinPalPayBottomSheet.applyRelativeSizes(getString(R.string.x_toman, price.formatNumber()), getString(R.string.toman) to 0.8f)
        // The price row is made visible only on this path, after a price has been found.
        binding.rvZarinPalPayBottomSheet.tvPriceZarinPalPayBottomSheet.visibility = View.VISIBLE
    }
    private fun updateCoinImage(googleItems: ShopState.ItemState?, cafeItems: ShopState.BundleState?) {
        val image = googleItems?.image ?: cafeItems?.image ?: return
        binding.rvZarinPalPayBottomSheet.ivPurchaseCoinNormal.loadImage(image)
    }

}
