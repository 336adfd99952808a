/*
 * Shows a bottom-sheet summary of a view order, reading all its data from an OrderViewModel shared
 * across the order navigation graph, and lets the user pick a payment method and buy.
 * onViewCreated fills the WalletSummaryView rows and wires the purchase and payment-chip buttons.
 * It then calls updatePriceDisplay and updateItemVisibility. The price text is chosen by whether
 * the order is paid in coins and, if it is not, by the global PaymentGateway value. Each price
 * string greys its currency part with a span. The "direct" gateway also loads the account balance
 * asynchronously into the balance row.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.getThemeColor
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.splitDigitsAndLetters
import app.extensions.toPersianDigits
import gram.members.android.R
import kotlinx.coroutines.flow.first
import app.ui.views.WalletSummaryView
import app.locale.FontCache
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.locale.truncateDecimals
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewModel
import app.analytics.PaymentGateway

class OrderViewBottomSheet : BaseBottomSheet() {

    /**
     * Casts the root view, so it is only usable after onCreateView has returned; requireView
     * throws if this is read before that or after the view is destroyed.
     */
    private val layout: WalletSummaryView
        get() = requireView() as WalletSummaryView
    /**
     * Scoped to orderNavGraph, so the payment method, order and state read here are the same
     * instance that other destinations in that graph use.
     */
    private val viewModel: OrderViewModel by navGraphViewModels(R.id.orderNavGraph)

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        // The view is built differently for coin orders, and viewModel is already read here,
        // before any view exists, so the nav graph entry must be on the back stack.
        return WalletSummaryView(requireContext(), viewModel.viewOrder.isCoin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.usernameItem.tvSub.text = viewModel.username
        layout.countItem.tvSub.text = formatNumber(viewModel.viewOrder.item.view_count)
        layout.postLinkItem.tvSub.text = viewModel.postLink
        layout.postCountItem.tvSub.text = getString(R.string.x_posts, viewModel.viewOrder.item.count_post)
        // The balance row needs all three conditions: tether is selected, the gateway is "direct"
        // and the order is not paid in coins.
        layout.balanceItem.visibility =
            if (viewModel.paymentMethod=="tether" && PaymentGateway.paymentGateway == "direct" && !viewModel.viewOrder.isCoin)
                View.VISIBLE
            else View.GONE
        // Payment choice is offered only for "direct" gateway orders that are not paid in coins;
        // other gateways have a single fixed price.
        layout.selectPaymentItem.visibility =
            if (PaymentGateway.paymentGateway == "direct" && !viewModel.viewOrder.isCoin)
                View.VISIBLE
            else View.GONE
        // The pay action is invoked before dismiss, so it runs while the sheet is still attached.
        layout.bPurchase.setOnClickAction {
            viewModel.payViewAction.invoke()
            dismiss()
        }
        // Tether chip: passes "tether" to the view model, shows the balance row and swaps the chip
        // highlight. It redraws the price because showDirectPrice picks its unit and span styling
        // from paymentMethod.
        layout.selectPaymentItem.bFirst.setOnClickAction {
            viewModel.setPhoneNumber("tether")
            layout.balanceItem.visibility = View.VISIBLE
            layout.selectPaymentItem.bFirst.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            layout.selectPaymentItem.bSecond.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )

            updatePriceDisplay()
        }
        // PayPal chip: mirrors the tether handler but hides the balance row, since the balance
        // shown there is in USDT.
        layout.selectPaymentItem.bSecond.setOnClickAction {
            viewModel.setPhoneNumber("paypal")
            layout.balanceItem.visibility = View.GONE
            layout.selectPaymentItem.bSecond.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            layout.selectPaymentItem.bFirst.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )

            updatePriceDisplay()
        }
        // The initial highlight follows the stored method; any value other than "tether" or
        // "paypal" leaves both chips with their default backgrounds.
        if (viewModel.paymentMethod=="tether"){
            layout.selectPaymentItem.bFirst.setBackgroundColor(requireContext().getThemeColor(R.attr.selectedChipsBackground))
            layout.selectPaymentItem.bSecond.setBackgroundColor(ContextCompat.getColor(requireContext(),android.R.color.transparent))
        } else if(viewModel.paymentMethod=="paypal"){
            layout.selectPaymentItem.bSecond.setBackgroundColor(requireContext().getThemeColor(R.attr.selectedChipsBackground))
            layout.selectPaymentItem.bFirst.setBackgroundColor(ContextCompat.getColor(requireContext(),android.R.color.transparent))
        }
        updatePriceDisplay()
        updateItemVisibility()

    }

    /**
     * Coin orders show the coin amount with a coin icon and ignore the gateway; a gateway value
     * other than the three handled leaves the price text unchanged.
     */
    private fun updatePriceDisplay() {
        if (viewModel.viewOrder.isCoin) {
            layout.priceItem.tvSub.setCompoundDrawablesRes(end = R.drawable.ic_coin_gray_20)
            layout.priceItem.tvSub.compoundDrawablePadding = Metrics.dpToPxInt(4)
            layout.priceItem.tvSub.text = formatNumber(viewModel.viewOrder.item.coin)
        } else {
            when (PaymentGateway.paymentGateway) {
                "direct" -> showDirectPrice()
                "google" -> showGooglePrice()
                "zarinpal" -> showZarinpalPrice()
            }
        }
    }

    private fun showGooglePrice() {
        // The label's first part is shown as the number, converted to Persian digits under a
        // Persian locale, and the second part is appended after a space as the unit that gets
        // greyed.
        val priceInfo = splitDigitsAndLetters(viewModel.viewOrder.priceLabel)
        val formattedPrice = if (isPersianLocale()) priceInfo.first.toPersianDigits() else priceInfo.first
        val fullText = "$formattedPrice ${priceInfo.second}"
        val t = priceInfo.second
        // The currency part is drawn in the hint colour
        layout.priceItem.tvSub.text = if (!fullText.contains(t, ignoreCase = true)) {
            fullText
        } else {
            val span = SpannableStringBuilder(fullText)
            // indexOf returns the first case-insensitive match, so with "12.99 USD" the span
            // covers indices 6 to 9.
            val start = fullText.indexOf(t, ignoreCase = true)
            val end = start + t.length
            span.setSpan(object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(requireContext(), R.color.gray_text_color_hint)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            SpannedString(span)
        }

    }

    private fun showDirectPrice() {
        // The unit is "$" only for PayPal; any other method, including tether, uses "USDT".
        val t=if(viewModel.paymentMethod=="paypal") "$" else "USDT"
        // Under a Persian locale PayPal puts the unit after the number and other methods put it
        // first; otherwise the unit always follows, so price 5 with PayPal gives "5 $" and the
        // span covers index 2 to 3.
        val fullText = when {
            isPersianLocale() -> {
                when {
                    viewModel.paymentMethod=="paypal" -> "${viewModel.viewOrder.item.price.toString().toPersianDigits()} $t"
                    else -> "$t ${viewModel.viewOrder.item.price.toString().toPersianDigits()}"
                }
            }
            else -> "${viewModel.viewOrder.item.price} $t"
        }

        layout.priceItem.tvSub.text = if (!fullText.contains(t, ignoreCase = true)) {
            fullText
        } else {
            val span = SpannableStringBuilder(fullText)
            val start = fullText.indexOf(t, ignoreCase = true)
            val end = start + t.length
            // A MetricAffectingSpan is used because tether changes typeface and size, which alter
            // text measurement; updateMeasureState applies them for layout and updateDrawState for
            // drawing. For PayPal only the colour changes.
            span.setSpan(object : MetricAffectingSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(requireContext(), R.color.gray_text_color_hint)
                    if(viewModel.paymentMethod=="tether"){
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        ds.textSize = Metrics.dpToPx(14f)
                    }
                }

                override fun updateMeasureState(textPaint: TextPaint) {
                    if(viewModel.paymentMethod=="tether"){
                        textPaint.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        textPaint.textSize = Metrics.dpToPx(14f)
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            SpannedString(span)
        }

        // Show the current balance once it has been loaded
        launchInFragment {
            val usdtAmount = viewModel.accountStore.first()
            val formatted = usdtAmount.truncateDecimals()
            val text = if (isPersianLocale()) {
                requireContext().getString(R.string.balance_x_usdt, formatted.toPersianDigits())
            } else requireContext().getString(R.string.balance_x_usdt, formatted)

            // The search uses the same unit t as the price. Styling therefore applies only when
            // the formatted balance string contains that unit, and it always sets the medium font
            // and 14dp size whatever the method.
            layout.balanceItem.tvSub.text = if (!text.contains(t, ignoreCase = true)) {
                text
            } else {
                val span = SpannableStringBuilder(text)
                val start = text.indexOf(t, ignoreCase = true)
                val end = start + t.length
                span.setSpan(object : MetricAffectingSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(requireContext(), R.color.gray_text_color_hint)
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        ds.textSize = Metrics.dpToPx(14f)
                    }

                    override fun updateMeasureState(textPaint: TextPaint) {
                        textPaint.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        textPaint.textSize = Metrics.dpToPx(14f)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                SpannedString(span)
            }
        }
    }

    private fun showZarinpalPrice() {
        val formattedPrice = formatNumber(viewModel.viewOrder.item.price)
        // The unit comes from a string resource, so the text and the span both follow the active
        // locale; the number goes through formatNumber rather than digit conversion.
        val t = getString(R.string.toman)
            val fullText = "$formattedPrice $t"
        layout.priceItem.tvSub.text = if (!fullText.contains(t, ignoreCase = true)) {
            fullText
        } else {
            val span = SpannableStringBuilder(fullText)
            val start = fullText.indexOf(t, ignoreCase = true)
            val end = start + t.length
            span.setSpan(object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(requireContext(), R.color.gray_text_color_hint)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            SpannedString(span)
        }

    }

    // State 2 shows the post link instead of the post count and username
    private fun updateItemVisibility() {
        // State 2 shows the post link and hides the post count and username; every other state
        // shows those two rows and hides the link.
        layout.postCountItem.visibility = if (viewModel.state != 2) View.VISIBLE else View.GONE
        layout.postLinkItem.visibility = if (viewModel.state == 2) View.VISIBLE else View.GONE
        layout.usernameItem.visibility = if (viewModel.state == 2) View.GONE else View.VISIBLE
    }

}
