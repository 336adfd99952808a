/*
 * Builds the privacy-policy consent screen in code, formats a consent sentence containing the
 * policy and terms titles, and turns each title into a link span. Tapping a span logs an analytics
 * event chosen by its URL and then opens that URL. Separately, the policy body is collected from
 * the view model's flow and replaces the text view's contents on each emission.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.content.Context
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
import constants.AppLinks
import app.extensions.getThemeColor
import app.extensions.removeUrlUnderlines
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.PrivacyPolicyView as PrivacyPolicyLayout
import ralrira.utilities.extensions.runInFragmentScope
import androidx.fragment.app.viewModels
import ralrira.viewModels.PrivacyPolicyViewModel
import app.locale.openUri

class PrivacyPolicyFragment : Fragment() {
  /**
   * Valid only between onCreateView and the view's destruction, because requireView throws outside
   * that window.
   */
  private val layout
    get() = requireView() as PrivacyPolicyLayout
  private val viewModel by viewModels<PrivacyPolicyViewModel>()
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return PrivacyPolicyLayout(requireContext())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val privacyHint = getString(R.string.privacy_policy)
    val termsHint = getString(R.string.terms_of_services)
    val warningText = getString(R.string.accept_privacy_policy, privacyHint, termsHint)
    layout.tvAcceptPrivacy.apply {

      // Pairs each visible title with the URL its span opens; PolicyLinkSpan later matches on the
      // URL half to choose the analytics event.
      val links = arrayOf(
        privacyHint to AppLinks.PRIVACY_POLICY_URL,
        termsHint to AppLinks.TERMS_AND_CONDITIONS_URL
      )
      val spannable = SpannableStringBuilder().apply {
        append(warningText)
        links.forEach {
          // Uses the first occurrence of the title in the formatted sentence: for "Accept Privacy
          // Policy and Terms" and the title "Privacy Policy", start is 7 and end is 21.
          val start = warningText.indexOf(it.first)
          val end = start + it.first.length
          setSpan(PolicyLinkSpan(context, it, this@PrivacyPolicyFragment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
      }.let { SpannedString(it) }

      text = spannable
      // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the links
      // would not respond.
      movementMethod = LinkMovementMethod.getInstance()
    }

    layout.bAcceptPrivacy.setOnClickAction {

    }
    runInFragmentScope {
      // Each emission replaces the text and then strips underlines from its URL spans;
      // collectLatest drops handling of an older value when a newer one arrives.
      viewModel.privacyPolicy.collectLatest {
        layout.tvPrivacy.text = it
        layout.tvPrivacy.removeUrlUnderlines()
      }
    }
  }

  /**
   * A nested rather than inner class, so it receives the fragment explicitly to get a live context
   * at click time.
   */
  class PolicyLinkSpan(
    private val context: Context,
    private val pair: Pair<String, String>,
    private val fragment: PrivacyPolicyFragment
  ) : ClickableSpan() {
    override fun onClick(view: View) {
      // A URL matching neither constant still opens, just without an analytics event.
      when (pair.second) {
        AppLinks.PRIVACY_POLICY_URL -> AnalyticsEvents.logPrivacyPolicyClick()
        AppLinks.TERMS_AND_CONDITIONS_URL -> AnalyticsEvents.logTermsOfServiceClick()
      }
      openUri(fragment.requireContext(), pair.second)
    }

    /**
     * Draws links in the theme's primary color with no underline instead of the default link
     * style.
     */
    override fun updateDrawState(ds: TextPaint) {
      ds.isUnderlineText = false
      ds.color = context.getThemeColor(R.attr.colorPrimary)
    }
  }
}
