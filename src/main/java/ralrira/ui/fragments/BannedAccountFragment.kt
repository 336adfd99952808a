/*
 * Shows the screen for a banned account with an explanatory message and two actions. Exit starts
 * gw0 with the fromIntro extra and finishes the current activity; Support opens an email prefilled
 * with the my_account_banned_mistakenly string. The message embeds the terms_of_services phrase,
 * which becomes a clickable span opening Urls.termsOfServices, drawn in the theme's primary colour
 * without an underline. Both buttons log an AnalyticsEvents call before acting.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import config.Urls
import app.extensions.getThemeColor
import app.extensions.sendEmail
import app.extensions.setOnClickAction
import gram.members.android.R
import app.ui.views.BannedAccountLayout
import org.telegram.ui.LaunchActivity as gw0
import app.locale.openUri

class BannedAccountFragment : Fragment() {

    private val requireLayout get() = requireView() as BannedAccountLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return BannedAccountLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireLayout.bExit.setOnClickAction {
            AnalyticsEvents.onExitClicked()
            startActivity(Intent(requireContext(), gw0::class.java).apply {
                putExtra("fromIntro", true)
            })
            // Finishing after starting gw0 removes this activity, so Back does not return to the
            // banned screen.
            requireActivity().finish()
        }

        requireLayout.bSupport.setOnClickAction {
            AnalyticsEvents.onSupportClicked()
            val message = getString(R.string.my_account_banned_mistakenly)
            requireContext().sendEmail(message)

        }


        val termsOfServices = requireContext().getString(R.string.terms_of_services)
        val message = requireContext().getString(R.string.banned_account_message, termsOfServices)

        // Phrase-to-URL pairs; only the first entry is linked below.
        val pairs : Array<Pair<String, String>> =  arrayOf(

         termsOfServices to Urls.termsOfServices()

        )

        requireLayout.tvMessage.apply {
            val builder = SpannableStringBuilder()
            builder.append(message)
            val pair = pairs[0]
            // The span covers the first occurrence of the phrase: a 20-character phrase found at
            // index 30 spans 30 to 50.
            val start = message.indexOf(pair.first)
            val end = start + pair.first.length
            builder.setSpan(
                TermsLinkSpan(context, pair, this@BannedAccountFragment),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = SpannedString(builder)
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it onClick
            // would never fire.
            movementMethod = LinkMovementMethod.getInstance()

        }

    }
    private class TermsLinkSpan(
            val context: Context,
            val pair: Pair<String, String>,
            val fragment: BannedAccountFragment
    ): ClickableSpan() {
  
        override fun onClick(view: View) {
            val url = pair.second
            fragment.requireContext().openUri(url)
        }
        /**
         * Overrides the default link look: no underline, and colorPrimary resolved against the
         * stored context.
         */
        override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = context.getThemeColor(R.attr.colorPrimary)
}
    }

}
