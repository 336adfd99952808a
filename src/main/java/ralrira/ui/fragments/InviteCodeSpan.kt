/*
 * Enlarges a text range to 24dp and colors it with the theme's primary color, which is resolved
 * through the fragment's context each time the span is drawn.
 */
package ralrira.ui.fragments

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.extensions.getThemeColor
import gram.members.android.R
import ralrira.utilities.Metrics

class InviteCodeSpan(private val fragment: InviteFriendFragment) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            color =
                fragment.requireContext().getThemeColor(R.attr.colorPrimary)
            textSize = Metrics.dpToPx(24f)
        }
    }

    /**
     * Measurement uses the same size as drawing, so the line height and width are computed for the
     * enlarged text.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSize = Metrics.dpToPx(24f)
    }
}
