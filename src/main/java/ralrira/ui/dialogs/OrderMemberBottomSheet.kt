/*
 * Shows an order summary in a bottom sheet (username, member count, price and, for some orders, a
 * wallet balance) and lets the user pick a payment option before buying. The sheet builds its own
 * layout in onCreateView, fills the rows in onViewCreated, and then calls updatePrice, which picks
 * a price formatter by coin flag and payment gateway. Each formatter writes one price string into
 * the price row and greys out the currency part with a span. The sheet shares its view model with
 * the rest of the order navigation graph, so the purchase tap only fires an event there and closes
 * the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ralrira.ui.dialogs.BaseBottomSheet
import app.locale.FontCache
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.locale.truncateDecimals
import app.analytics.PaymentGateway
import app.extensions.getThemeColor
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.splitDigitsAndLetters
import app.extensions.toPersianDigits
import gram.members.android.R
import kotlinx.coroutines.flow.first
import app.ui.views.PaymentView as OrderMemberBottomSheetLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.launchInFragment
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewModel

class OrderMemberBottomSheet : BaseBottomSheet() {
    /**
     * Scoped to the orderNavGraph back stack entry, so every destination in that graph that asks
     * for it gets the same instance and sees the same order, payment method and events.
     */
    private val orderViewModel: OrderViewModel by navGraphViewModels(R.id.orderNavGraph) {
        defaultViewModelProviderFactory
    }
    private val viewModel: OrderViewModel
        get() = orderViewModel

    /**
     * The cast holds because onCreateView returns this layout type; reading it before onCreateView
     * or after the view is destroyed throws through requireView.
     */
    private val sheetLayout: OrderMemberBottomSheetLayout
        get() = requireView() as OrderMemberBottomSheetLayout

    private fun showGooglePrice() {
        // The first part of the pair becomes the number and the second the currency label; the
        // label is matched again below to find where the grey span goes.
        val priceAndLetters = splitDigitsAndLetters(viewModel.memberOrder.priceText)
        val priceWithId = (if (isPersianLocale()) {
            priceAndLetters.first.toPersianDigits()
        } else {
            priceAndLetters.first
        }) + " ${priceAndLetters.second}"

        val idString = priceAndLetters.second
        val isSupported = priceWithId.contains(idString, ignoreCase = true)

        if (!isSupported) {
            sheetLayout.priceItem.tvSub.text = priceWithId
        } else {
            val spannableString = SpannableStringBuilder(priceWithId)

            // Example: a pair of "4.99" and "USD" gives "4.99 USD", so startIndex is 5 and
            // endIndex is 8, covering only the label.
            val startIndex = priceWithId.indexOf(idString, ignoreCase = true)
            val endIndex = startIndex + idString.length

            // Dims the currency part of the price text
            val spanStyle = object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_text_color_hint
                    )
                }
            }

            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
            // SpannedString then stores an unchangeable copy in the row.
            spannableString.setSpan(
                spanStyle,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sheetLayout.priceItem.tvSub.text = SpannedString(spannableString)
        }
    }

    private fun showDirectPrice() {
        val productPrice = viewModel.memberOrder.product.price.toString()
        // Any method other than "paypal", tether included, gets the USDT symbol.
        val symbol = if (viewModel.paymentMethod == "paypal") "$" else "USDT"

        val priceWithSymbol = when (isPersianLocale()) {
            // In a Persian locale, USDT goes before the number and the dollar sign after it.
            // Example: price 12.5 with tether gives "USDT ۱۲.۵", span 0 to 4; in other locales it
            // gives "12.5 USDT", span 5 to 9.
            true -> if (viewModel.paymentMethod == "paypal") productPrice.toPersianDigits() + " $symbol" else "$symbol ${productPrice.toPersianDigits()}"
            false -> "$productPrice $symbol"
        }

        if (!priceWithSymbol.contains(symbol, ignoreCase = true)) {
            sheetLayout.priceItem.tvSub.text = priceWithSymbol
        } else {
            val spannableString = SpannableStringBuilder(priceWithSymbol)

            val startIndex = priceWithSymbol.indexOf(symbol, ignoreCase = true)
            val endIndex = startIndex + symbol.length

            // A MetricAffectingSpan is needed here, not a CharacterStyle, because for tether the
            // span changes typeface and size. The two overrides must set the same font and 14dp
            // size, or the text would be measured at one width and drawn at another.
            val spanStyle = object : MetricAffectingSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_text_color_hint
                    )
                    if (viewModel.paymentMethod == "tether") {
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        val textSize = Metrics.dpToPx(14f)
                        ds.textSize = textSize
                    }
                }

                override fun updateMeasureState(textPaint: TextPaint) {
                    if (viewModel.paymentMethod == "tether") {
                        textPaint.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        textPaint.textSize = Metrics.dpToPx(14f)
                    }
                }
            }

            spannableString.setSpan(
                spanStyle,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sheetLayout.priceItem.tvSub.text = SpannedString(spannableString)
        }

        // Loads the account balance and shows it with the currency highlighted
        launchInFragment {
            val accountAmount = viewModel.accountStore.first()
            // The amount is converted to Double before truncateDecimals. The result is localized
            // the same way as the price before it goes into the balance_x_usdt string.
            val truncatedAmount = truncateDecimals(accountAmount.toDouble())
            val localizedBalanceText = if (isPersianLocale()) {
                requireContext().getString(R.string.balance_x_usdt, truncatedAmount.toPersianDigits())
            } else {
                requireContext().getString(R.string.balance_x_usdt, truncatedAmount)
            }
            // The search uses the price symbol, so with paypal it looks for "$" in the balance
            // text. That row is hidden for paypal, though.
            val isSupported = localizedBalanceText.contains(symbol, ignoreCase = true)

            if (!isSupported) {
                sheetLayout.balanceItem.tvSub.text = localizedBalanceText
            } else {
                val spannableString = SpannableStringBuilder(localizedBalanceText)

                val startIndex = localizedBalanceText.indexOf(symbol, ignoreCase = true)
                val endIndex = startIndex + symbol.length

                // Unlike the price span, this one applies the medium font and 14dp size whatever
                // the payment method is.
                val spanStyle = object : MetricAffectingSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(
                            requireContext(),
                            R.color.gray_text_color_hint
                        )
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        val textSize = Metrics.dpToPx(14f)
                        ds.textSize = textSize
                    }

                    override fun updateMeasureState(textPaint: TextPaint) {
                        textPaint.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                        textPaint.textSize = Metrics.dpToPx(14f)
                    }
                }

                spannableString.setSpan(
                    spanStyle,
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                sheetLayout.balanceItem.tvSub.text = SpannedString(spannableString)
            }
        }
    }

    private fun showZarinpalPrice() {
        val productPrice =
            formatNumber(viewModel.memberOrder.product.price)
        // The toman label comes from resources, so its text depends on the locale, while the
        // number comes from formatNumber.
        val symbol = getString(R.string.toman)

        val priceWithSymbol = "$productPrice $symbol"

        val isSupported = priceWithSymbol.contains(symbol, ignoreCase = true)

        if (!isSupported) {
            sheetLayout.priceItem.tvSub.text = priceWithSymbol
        } else {
            val spannableString = SpannableStringBuilder(priceWithSymbol)

            val startIndex = priceWithSymbol.indexOf(symbol, ignoreCase = true)
            val endIndex = startIndex + symbol.length

            // Only the colour changes, so a plain CharacterStyle is enough and no re-measure is
            // needed.
            val spanStyle = object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_text_color_hint
                    )
                }
            }

            spannableString.setSpan(
                spanStyle,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sheetLayout.priceItem.tvSub.text = SpannedString(spannableString)
        }
    }

    private fun updatePrice() {
        if (viewModel.memberOrder.isCoin) {
            sheetLayout.priceItem.tvSub.setCompoundDrawablesRes(
                end = R.drawable.ic_coin_gray_20
            )
            val paddingInPx = Metrics.dpToPxInt(4)
            sheetLayout.priceItem.tvSub.compoundDrawablePadding = paddingInPx

            sheetLayout.priceItem.tvSub.text =
                formatNumber(viewModel.memberOrder.product.coin)
        } else {
            // A gateway value other than these three leaves the price row with whatever text it
            // already had.
            when (PaymentGateway.current()) {
                "direct" -> showDirectPrice()
                "google" -> showGooglePrice()
                "zarinpal" -> showZarinpalPrice()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code instead of inflated, and the coin flag is fixed when it is
        // built.
        return OrderMemberBottomSheetLayout(requireContext(), viewModel.memberOrder.isCoin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sheetLayout.usernameItem.tvSub.text = viewModel.username
        sheetLayout.countItem.tvSub.text =
            formatNumber(viewModel.memberOrder.product.member_count)
        // The balance row starts visible only for a tether, direct-gateway, non-coin order; the
        // chip handlers below toggle it later.
        sheetLayout.balanceItem.isVisible =
            viewModel.paymentMethod == "tether" && PaymentGateway.current() == "direct" && !viewModel.memberOrder.isCoin
        // The chips are shown only for the direct gateway and non-coin orders, since only
        // showDirectPrice reads the payment method.
        sheetLayout.selectPaymentItem.isVisible =
            PaymentGateway.current() == "direct" && !viewModel.memberOrder.isCoin

        sheetLayout.bPurchase.setOnClickAction {
            // The event goes to the shared view model before dismiss, so a listener elsewhere in
            // the graph can start the purchase after the sheet is gone.
            viewModel.purchaseEvent.call()
            dismiss()
        }
        sheetLayout.selectPaymentItem.bFirst.setOnClickAction {
            // The method string is passed to setPhoneNumber. The updatePrice call below then
            // rebuilds the price from viewModel.paymentMethod, so the symbol and styling follow
            // whatever that property holds after this call.
            viewModel.setPhoneNumber("tether")
            // Highlight the tapped chip, clear the other, and show the balance row, which only
            // tether uses.
            sheetLayout.balanceItem.isVisible = true
            sheetLayout.selectPaymentItem.bFirst.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            sheetLayout.selectPaymentItem.bSecond.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
            updatePrice()
        }
        sheetLayout.selectPaymentItem.bSecond.setOnClickAction {
            viewModel.setPhoneNumber("paypal")
            // PayPal has no balance row, so it is hidden before the price is redrawn with the
            // dollar symbol.
            sheetLayout.balanceItem.isVisible = false
            sheetLayout.selectPaymentItem.bSecond.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            sheetLayout.selectPaymentItem.bFirst.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
            updatePrice()
        }
        // Highlights the chip that matches the method already stored. Any other value leaves both
        // chips with their default background.
        if (viewModel.paymentMethod == "tether") {
            sheetLayout.selectPaymentItem.bFirst.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            sheetLayout.selectPaymentItem.bSecond.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
        } else if (viewModel.paymentMethod == "paypal") {
            sheetLayout.selectPaymentItem.bSecond.setBackgroundColor(
                requireContext().getThemeColor(R.attr.selectedChipsBackground)
            )
            sheetLayout.selectPaymentItem.bFirst.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
        }
        // This runs after the rows and chips are set up, so the first price render uses the
        // current payment method.
        updatePrice()

    }
}
