/*
 * Shows an error bottom sheet whose title, message, message text size, optional highlighted phrase
 * and optional title icon all come from navigation arguments. onCreateView builds the view and
 * hides the message line when the message is empty. onViewCreated then fills that view through the
 * layout getter, which casts the fragment's view, so the getter works only after onCreateView has
 * returned. The confirm button logs an analytics event and closes the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvents
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.setTextSizeSp
import app.locale.FontCache
import app.ui.views.ConfirmSheetView
import ralrira.ui.dialogs.BaseBottomSheet
import sheets.ErrorArgs
import gram.members.android.R
import ralrira.utilities.Metrics

class SimpleErrorBottomSheet : BaseBottomSheet() {

    private val args by navArgs<ErrorArgs>()
    /**
     * The cast runs on every access and holds only while the fragment has a view.
     */
    private val layout get() = view as ConfirmSheetView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ConfirmSheetView(requireContext()).apply {
            tvMessage.isVisible = args.message.isNotEmpty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.tvTitle.text = args.title
        layout.tvMessage.text = args.message
        layout.tvMessage.setTextSizeSp(args.textSize)

        layout.bConfirm.setOnClickAction {
            AnalyticsEvents.logErrorConfirmClick()
            dismiss()
        }

        // The title is compared against the localized payment-failure string, so the error icon
        // appears only when the caller passed exactly that text. A nonzero iconRes further down
        // runs later and replaces this icon.
        if (args.title == requireContext().getString(R.string.unsuccessful_payment)) {
            layout.tvTitle.setCompoundDrawablesRes(R.drawable.ic_error_24)
            layout.tvTitle.compoundDrawablePadding = Metrics.dpToPxInt(8)
        }

        // Show the highlighted part of the message in the medium font
        if (args.highlight.isNotEmpty()) {
            layout.tvMessage.run {
                val string = args.message

                // Matching ignores case, and only the first occurrence is styled. For the message
                // "Payment failed" and the highlight "failed", startIndex is 8 and endIndex is 14.
                if (string.contains(args.highlight, ignoreCase = true)) {
                    val spannable = SpannableStringBuilder(string)
                    val startIndex = string.indexOf(args.highlight, ignoreCase = true)
                    val endIndex = startIndex + args.highlight.length
                    spannable.setSpan(MediumFontSpan(view), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = SpannedString(spannable)
                } else {
                    // With no match, the plain message is set again, the same text assigned
                    // earlier.
                    text = string
                }
            }
        }

        if (args.iconRes != 0) {
            layout.tvTitle.setCompoundDrawablesRes(args.iconRes)
            layout.tvTitle.compoundDrawablePadding = Metrics.dpToPxInt(8)
        }
    }

    /**
     * Holds the view only to reach its context. The medium typeface is fetched from FontCache each
     * time the draw state is updated.
     */
    class MediumFontSpan(private val view: View) : CharacterStyle() {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = FontCache.getTypeface(view.context, R.font.font_medium)
        }
    }
}
