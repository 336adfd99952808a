/*
 * Shows a success bottom sheet after an order, with the subtitle wording chosen from navigation
 * arguments. Post orders get single-post or multi-post wording depending on postCount, and other
 * orders get the member wording. The username is inserted into the subtitle and then found again
 * in the finished text so it can be set in bold. Both buttons log an analytics event specific to
 * the order type and dismiss the sheet. The confirm button also posts a NotificationCenter event
 * before dismissing, and Persian digits are applied last.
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
import app.analytics.AnalyticsEvents
import app.extensions.convertToPersianDigits
import app.extensions.setOnClickAction
import app.locale.FontCache
import app.locale.LocaleUtils
import app.locale.formatNumber
import app.ui.views.PaymentSuccessView
import ralrira.ui.dialogs.BaseBottomSheet
import sheets.SuccessArgs
import gram.members.android.R
import org.telegram.messenger.NotificationCenter

class SuccessfulOrderBottomSheet : BaseBottomSheet() {

    private val args by navArgs<SuccessArgs>()
    private val layout get() = view as PaymentSuccessView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PaymentSuccessView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Under a Persian locale the @ goes after the name, and otherwise before it, so "alice"
        // becomes "alice@" or "@alice". This exact string is searched for in the subtitle later.
        val username = if (LocaleUtils.isPersianLocale()) {
            StringBuilder().append(args.username).append('@').toString()
        } else {
            StringBuilder().append('@').append(args.username).toString()
        }

        if (args.isPostOrder) {
            if (args.postCount == 1) {
                // A postCount of exactly 1 picks the single-post wording, which omits the post
                // count. Any other value, including 0, uses the plural string with postCount.
                layout.tvSub.text = getString(R.string.successful_view_order_single_post_exp, args.count.formatNumber(), username)
            } else {
                layout.tvSub.text = getString(R.string.successful_view_order_exp, args.count.formatNumber(), args.postCount.toString(), username)
            }
        } else {
            // Member orders pass count through toString, while the post branches use formatNumber.
            layout.tvSub.text = getString(R.string.successful_member_order_exp, args.count.toString(), username)
        }

        // Show the username inside the subtitle in the bold font
        layout.tvSub.run {
            // Reads back the formatted resource text, because the username's position is known
            // only after string formatting.
            val string = text.toString()
            // If the resource text lacks the username, the subtitle is set back as the plain
            // string.
            if (string.contains(username, ignoreCase = true)) {
                val spannable = SpannableStringBuilder(string)

                val startIndex = string.indexOf(username, ignoreCase = true)
                val endIndex = startIndex + username.length
                // This anonymous span looks up the bold typeface through the fragment's context
                // each time the draw state is updated.
                spannable.setSpan(object : CharacterStyle() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.typeface = FontCache.getTypeface(requireContext(), R.font.font_bold)
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = SpannedString(spannable)
            } else {
                text = string
            }
        }

        layout.bFollowUpOrder.setOnClickAction {
            if (args.isPostOrder) {
                AnalyticsEvents.logViewOrderFollowUpClick()
            } else {
                AnalyticsEvents.logMemberOrderFollowUpClick()
            }
            dismiss()
        }

        layout.bConfirm.setOnClickAction {
            if (args.isPostOrder) {
                AnalyticsEvents.logViewOrderConfirmClick()
                // Posts on the NotificationCenter instance for index 0, using a different
                // notification name for each order type. The post happens before dismiss.
                NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.successfulOrderViewAnim)
            } else {
                AnalyticsEvents.logMemberOrderConfirmClick()
                NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.successfulOrderMemberAnim)
            }
            dismiss()
        }

        if (LocaleUtils.isPersianLocale()) {
            // Runs last, once the subtitle text and its span are final.
            layout.tvSub.convertToPersianDigits()
        }
    }
}
