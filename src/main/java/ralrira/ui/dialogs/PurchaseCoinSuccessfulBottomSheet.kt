/*
 * Shows a purchase-success title and message taken from navigation args, with an optional phrase
 * in the message drawn in the medium font. The view is created in code, and `layout` reads it back
 * by casting the fragment's view. The button only dismisses the sheet. Dismissal can post a `true`
 * fragment result to the caller, depending on the args.
 */
package ralrira.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import ralrira.ui.dialogs.BaseBottomSheet
import bottomsheets.ErrorDialogs
import app.extensions.setOnClickAction
import app.locale.FontCache
import gram.members.android.R
import app.ui.views.PurchaseSuccessView as PurchaseCoinSuccessfulBottomSheetLayout

class PurchaseCoinSuccessfulBottomSheet : BaseBottomSheet() {
    companion object {
    }
    val args: ErrorDialogs by navArgs()
    /**
     * Casts the fragment's current view on each access, so it is usable only after onCreateView
     * has returned and while the view exists.
     */
    private val layout: PurchaseCoinSuccessfulBottomSheetLayout get() = view as PurchaseCoinSuccessfulBottomSheetLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PurchaseCoinSuccessfulBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.tvExpAfterPurchaseBottomSheet.text = args.expAfterPurchase
        // With an empty highlight, the plain text set just above stays as is.
        if (args.highlightText.isNotEmpty()) {
            layout.tvExpAfterPurchaseBottomSheet.apply {
                text = args.expAfterPurchase.let {
                    if (it.contains(args.highlightText, true)) {
                        val ssb = SpannableStringBuilder(it)
                        val foundText = args.highlightText
                        // Only the first case-insensitive match is styled; for "You got 50 coins"
                        // and "50", x = 8 and y = 10, end excluded.
                        val x = it.indexOf(foundText, 0, true)
                        val y = x + foundText.length

                        // Shows the highlighted part in the medium font
                        val fontSpan = object : CharacterStyle() {
                            override fun updateDrawState(ds: TextPaint) {
                                // The typeface is looked up each time the paint for the span is
                                // updated.
                                ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_medium)
                            }
                        }
                        ssb.setSpan(fontSpan, x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Freezes the builder into an immutable spanned text for the view.
                        SpannedString(ssb)
                    } else {
                        it
                    }
                }
            }
        }
        layout.tvTitleAfterPurchaseBottomSheet.text = args.titleAfterPurchase

        layout.bAfterPurchaseBottomSheet.setOnClickAction {
            dismissSheet()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The result is posted only when the caller asked for it, and before the base dismissal
        // runs.
        if (args.sendResult) {
            setFragmentResult("AFTER_PURCHASE_BOTTOM_SHEET_REQUEST_KEY", bundleOf("AFTER_PURCHASE_BOTTOM_SHEET_BUNDLE_KEY" to true))
        }
        super.onDismiss(dialog)
    }
}
