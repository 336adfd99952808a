/*
 * Shows a countdown on the join button while the join or auto-join is restricted. Each emission
 * pairs a status with the milliseconds left. That time becomes mm:ss or hh:mm:ss and fills the
 * remaining_time string. The time part is then colored with PrimaryTextColorSpan if it appears in
 * that string.
 */
package ralrira.ui.fragments

import app.analytics.JoinStatus
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import gram.members.android.R
import kotlinx.coroutines.flow.FlowCollector
import app.ui.views.JoinChannelView

class JoinTimerCollector(
    private val fragment: JoinFragment,
    private val view: JoinChannelView
) : FlowCollector<Pair<JoinStatus, Long>> {
    override suspend fun emit(value: Pair<JoinStatus, Long>) {
        val (currentStatus, millisUntilFinished) = value

        // With under one second left, the button keeps its previous text.
        if (millisUntilFinished < 1000) {
            return
        }
        if (currentStatus != JoinStatus.JoinRestriction && currentStatus != JoinStatus.AutoJoinRestriction) {
            return
        }

        // For example, 3,725,000 ms gives 3725 s, hours 1, minute 2 and second 5, so "01:02:05".
        // With zero hours, 125,000 ms gives "02:05".
        val totalSeconds = millisUntilFinished / 1000
        val hours = totalSeconds / (60 * 60)
        val minute = (totalSeconds % (60 * 60)) / 60
        val second = (totalSeconds % (60 * 60)) % 60

        val time = if (hours == 0L) {
            String.format(
                "%1$02d:%2$02d",
                minute,
                second
            )
        } else {
            String.format(
                "%1$02d:%2$02d:%3$02d",
                hours,
                minute,
                second
            )
        }
        val text = fragment.getString(R.string.remaining_time, time)

        // If the template does not contain the time text, there is no range to color, so plain
        // text is set.
        if (!text.contains(time, ignoreCase = true)) {
            view.btnJoin.text = text
        } else {
            val spannableString = SpannableStringBuilder(text)
            val timeStartIndex = text.indexOf(time, ignoreCase = true)
            val timeEndIndex = timeStartIndex + time.length
            spannableString.setSpan(PrimaryTextColorSpan(fragment), timeStartIndex, timeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            view.btnJoin.text = SpannedString(spannableString)
        }
    }
}
