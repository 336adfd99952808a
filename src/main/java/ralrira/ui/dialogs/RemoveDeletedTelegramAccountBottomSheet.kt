/*
 * Asks the user to confirm removing an account, using the name and id from the navigation
 * arguments. The explanation text comes from a string resource filled with the name, and the first
 * case-insensitive match of the name is drawn in a bold font. Cancel only dismisses the sheet.
 * Remove runs the view model's removal in a coroutine and dismisses the sheet only after that call
 * returns.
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
import androidx.navigation.fragment.navArgs
import app.extensions.setOnClickAction
import ralrira.ui.dialogs.BaseBottomSheet
import sheets.RemoveDeletedTelegramAccountArgs
import app.ui.views.RemoveFromListView as RemoveDeletedTelegramAccountLayout
import gram.members.android.R
import app.locale.FontCache
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import accounts.RemoveDeletedAccountViewModel

class RemoveDeletedTelegramAccountBottomSheet : BaseBottomSheet() {

    private val viewModel : RemoveDeletedAccountViewModel by viewModels()
    private val args : RemoveDeletedTelegramAccountArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RemoveDeletedTelegramAccountLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val accountName = args.accountName
        val subTitle = getString(R.string.remove_from_list_exp, accountName)
        layout.tvSub.apply {
            // The match ignores case, so a filled-in name is found whatever its casing; if the
            // text has no match, it is shown plain.
            if (!subTitle.contains(accountName, true)) {
                text = subTitle
            } else {
                // Render the account name in bold inside the explanation text
                val spannable = SpannableStringBuilder(subTitle)
                // Only the first match is bolded; for example, with "Remove Alice from list" and
                // name "alice", the position is 7 and the span covers 7 to 12.
                val accountNamePos = subTitle.indexOf(accountName, 0, true)
                // updateDrawState runs at draw time and replaces the paint's typeface with the
                // cached bold font.
                spannable.setSpan(object : CharacterStyle() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.typeface = FontCache.getTypeface(requireContext(), R.font.font_bold)
                    }
                }, accountNamePos, accountNamePos + accountName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // SpannedString makes a fixed copy of the builder's text and spans.
                text = SpannedString(spannable)
            }
        }
        layout.bCancel.setOnClickAction { dismiss() }
        layout.bRemove.setOnClickAction {
            launchInFragment {
                viewModel.removeAccount(args.accountId)
                // If removeAccount throws, this dismiss is skipped and the sheet stays open.
                dismiss()
            }
        }
    }

    private val layout : RemoveDeletedTelegramAccountLayout get() = requireView() as RemoveDeletedTelegramAccountLayout
}
