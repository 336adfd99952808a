/*
 * Shows a first-gift congratulations sheet: the expiry value from the navigation arguments is put
 * into a localized sentence, its first case-insensitive match in that sentence is drawn in the
 * bold font, and the OK button dismisses the sheet.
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
import androidx.navigation.fragment.navArgs
import app.extensions.setOnClickAction
import app.extensions.toPersianDigits
import app.locale.FontCache
import app.locale.LocaleUtils
import app.ui.views.CongratulationsView
import ralrira.ui.dialogs.BaseBottomSheet
import sheets.FirstGiftArgs
import gram.members.android.R

class FirstGiftBottomSheet : BaseBottomSheet() {

    private val args: FirstGiftArgs by navArgs()

    /**
     * Valid only while the view exists, since requireView throws otherwise; the cast holds because
     * onCreateView returns a CongratulationsView.
     */
    private val layout get() = requireView() as CongratulationsView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CongratulationsView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // setup exp time
        val exp = if (LocaleUtils.isPersianLocale()) args.exp.toPersianDigits() else args.exp
        // The same localized value is inserted here and searched for below, so in a Persian locale
        // the bold range still matches the converted digits.
        layout.tvExp.text = getString(R.string.first_gift_exp, exp)
        layout.tvExp.run {
            val text = this.text.toString()
            val words = arrayOf(exp)
            // If the sentence does not contain the value, the plain string is kept and no span is
            // added.
            if (!words.any { s -> text.contains(s, ignoreCase = true) }) {
                this.text = text
                return@run
            }
            val spannableString = SpannableStringBuilder(text)
            for (word in words) {
                // Only the first match is bolded; e.g. for exp "5" in "valid for 5 days" the span
                // covers indices 10 to 11.
                val startIndexOfNextWord = text.indexOf(word, 0, true)
                val endIndexOfNextWord = startIndexOfNextWord + word.length

                // Only the typeface changes, looked up through FontCache when the text is drawn;
                // size and colour stay those of the TextView.
                val boldSpan = object : CharacterStyle() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_bold)
                    }
                }

                spannableString.setSpan(
                    boldSpan,
                    startIndexOfNextWord,
                    endIndexOfNextWord,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this.text = SpannedString(spannableString)
        }

        // setup click action
        layout.bOk.setOnClickAction { dismiss() }

    }

}
