/*
 * Asks the user to confirm an order for the username held in a view model shared across the order
 * navigation graph. The explanation text embeds the username with an @ sign, and that part is
 * drawn in a bold font through a custom span. Confirm fires the view model's confirmation action
 * and closes; cancel only closes.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.setOnClickAction
import app.locale.FontCache
import app.locale.LocaleUtils
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.ConfirmSheetLayout as OrderConfirmationBottomSheetLayout
import gram.members.android.R
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewModel

/**
 * Bottom sheet dialog for member order confirmation
 */
class OrderConfirmationBottomSheet : BaseBottomSheet() {

    private val layout: OrderConfirmationBottomSheetLayout
        get() = requireView() as OrderConfirmationBottomSheetLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = OrderConfirmationBottomSheetLayout(requireContext())
   
    /**
     * Scoped to the orderNavGraph back stack entry, so other screens in that graph get the same
     * instance; the sheet must be shown from within that graph.
     */
    private val viewModel: OrderViewModel by navGraphViewModels(R.id.orderNavGraph) {
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For a Persian locale the @ goes after the name, so username ali gives ali@ there and
        // @ali otherwise, while the title below always reads @ali.
        val boldExpression = if(LocaleUtils.isPersianLocale()) viewModel.username +
            "@" else "@" + viewModel.username
        val confirmExp = getString(R.string.order_member_confirmation_exp, boldExpression)

        layout.apply {
            tvTitle.text = "@${viewModel.username}"
            tvExp.apply {
                // Case-insensitive search for the formatted username; it is false only if the
                // resource text omits the placeholder, and then the plain text is shown.
                when(confirmExp.contains(boldExpression, true)){
                    true -> {
                        SpannableStringBuilder(confirmExp)
                            .apply {
                                // The first match sets the bold range: for "Order for @ali?" the
                                // start is 10 and the exclusive end is 14.
                                val startExpIndex = confirmExp.indexOf(boldExpression, 0, true)
                                val endExpIndex = startExpIndex + boldExpression.length
                                val boldSpan = object : CharacterStyle(){
                                    override fun updateDrawState(ds: TextPaint) {
                                        // The typeface is looked up through the sheet's context
                                        // each time the span is drawn.
                                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_bold)
                                    }
                                }
                                setSpan(boldSpan, startExpIndex, endExpIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                val spanString = SpannedString(this)
                                text = spanString

                            }
                    }

                    else -> text = confirmExp
                }

            }
            bNext.setOnClickAction {
                viewModel.usernameConfirmedAction.call()
                dismiss()
            }
            bCancel.setOnClickAction {
                dismiss()
            }
        }

    }
    
}
