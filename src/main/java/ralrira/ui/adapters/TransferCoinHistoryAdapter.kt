/*
 * Shows pages of coin transfer records in a RecyclerView, one TransactionDetailsView per record.
 * Each view is created with fixed dp margins. Binding passes the record to the holder, which
 * chooses sent or received labels by comparing the stored user email with the sender email, then
 * fills in the tracking number, the coin count and a time line. The time line is built from the
 * record's date string or epoch millis, and its time portion is styled with a span. Digits are
 * converted to Persian when the locale is not Latin.
 */
package ralrira.ui.adapters

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.MetricAffectingSpan
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model2.TransferCoinHistory
import app.extensions.convertToPersianDigits
import app.extensions.copyToClipboard
import app.extensions.getThemeColor
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.showToast
import gram.members.android.R
import app.locale.NumberFormatter
import app.locale.PersianDateFormatter
import app.locale.isLatinLocale
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.Metrics
import app.ui.views.TransactionDetailsView

class TransferCoinHistoryAdapter :
    PagingDataAdapter<TransferCoinHistory, TransferCoinHistoryAdapter.Holder>(HistoryDiffCallback()) {

    fun bindItem(holder: Holder, pos: Int) {
        // getItem returns null for placeholders that have not loaded yet; such a holder is left
        // showing whatever it was last bound to.
        val history = getItem(pos) ?: return
        holder.bind(history)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            TransactionDetailsView(parent.context).apply {
                // Each new view gets 8dp top and bottom margins and 16dp side margins, converted
                // to pixels when the view is created.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = Metrics.instance.dpToPxInt(8)
                    rightMargin = Metrics.instance.dpToPxInt(16)
                    leftMargin = Metrics.instance.dpToPxInt(16)
                    bottomMargin = Metrics.instance.dpToPxInt(8)
                }
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bindItem(holder, position)
    }

    inner class Holder(private val historyView: TransactionDetailsView) :
        RecyclerView.ViewHolder(historyView) {

        fun bind(history: TransferCoinHistory) {
            // A record counts as sent only when the stored email equals the sender email exactly;
            // any mismatch, including a difference in letter case, is shown as received.
            val isTransferred = PreferencesRepo.getInstance(-1).userEmail == history.senderEmail
            if (isTransferred) {
                historyView.tvStatusSub.setText(R.string.transferred)
                historyView.tvStatusSub.setCompoundDrawablesRes(
                    right = R.drawable.ic_transfer_coin_history_transferred
                )
                historyView.tvStatusSub.compoundDrawablePadding = Metrics.instance.dpToPxInt(8)
                historyView.tvCoinCountTitle.setText(R.string.transferred_coins)
                historyView.tvPhoneTitle.setText(R.string.transfer_to)
                // For sent records the counterparty is the receiver, while the else branch shows
                // the sender.
                historyView.tvPhoneSub.text = history.receiverEmail
            } else {
                historyView.tvStatusSub.setText(R.string.receive)
                historyView.tvStatusSub.setCompoundDrawablesRes(
                    right = R.drawable.ic_transfer_coin_history_received
                )
                historyView.tvStatusSub.compoundDrawablePadding = Metrics.instance.dpToPxInt(8)
                historyView.tvCoinCountTitle.setText(R.string.received_coins)
                historyView.tvPhoneTitle.setText(R.string.receive_from)
                historyView.tvPhoneSub.text = history.senderEmail
            }
            historyView.tvTrackingNumberSub.text = history.id
            historyView.tvCoinCountSub.text = NumberFormatter.formatNumber(history.coinCount)
            historyView.tvCoinCountSub.setCompoundDrawablesRes(
                right = R.drawable.ic_coin_gray_20
            )
            historyView.tvCoinCountSub.compoundDrawablePadding = Metrics.instance.dpToPxInt(8)

            // The click action is replaced on every bind, so a recycled view copies the current
            // record's id rather than an earlier one.
            historyView.tvTrackingNumberSub.setOnClickAction {
                historyView.context.copyToClipboard(history.id)
                historyView.context.showToast(R.string.copied)
            }

            bindTime(history.date, history.dateTime)
        }

        /**
         * Chooses the first matching format in this order: today, yesterday, Latin locale using
         * the raw date string, a nonzero timestamp, then plain parsing of the date string. In
         * every branch the time text becomes the part to highlight.
         */
        private fun bindTime(date: String, dateTime: Long) {
            val currentTime = System.currentTimeMillis()
            val isToday = DateUtils.isToday(dateTime)
            // Adding one day to the timestamp lands on today exactly when the timestamp was
            // yesterday; for example, 23:00 yesterday plus 24 hours is 23:00 today.
            val isYesterday = DateUtils.isToday(DateUtils.DAY_IN_MILLIS + dateTime)

            val text: String
            val highlight: String
            when {
                isToday -> {
                    val time = PersianDateFormatter.formatTime(dateTime) ?: ""
                    text = historyView.context.getString(R.string.today_time, time)
                    highlight = time
                }

                isYesterday -> {
                    val time = PersianDateFormatter.formatTime(dateTime) ?: ""
                    text = historyView.context.getString(R.string.yesterday_time, time)
                    highlight = time
                }

                // This check comes before the timestamp check, so Latin locales always use the
                // date string even when dateTime is set.
                isLatinLocale() -> {
                    val convertedDate = PersianDateFormatter.datePart(date)
                    val time = PersianDateFormatter.timePart(date)
                    text = historyView.context.getString(R.string.date_time, convertedDate, time)
                    highlight = time
                }

                // A zero timestamp is treated as missing, and the code falls through to parsing
                // the date string.
                dateTime != 0L -> {
                    val formattedDate = PersianDateFormatter.formatDate(dateTime) ?: ""
                    val time = PersianDateFormatter.formatTime(dateTime) ?: ""
                    text = historyView.context.getString(R.string.date_time, formattedDate, time)
                    highlight = time
                }

                else -> {
                    val convertedDate = PersianDateFormatter.plainDatePart(date)
                    val time = PersianDateFormatter.plainTimePart(date)
                    text = historyView.context.getString(R.string.date_time, convertedDate, time)
                    highlight = time
                }
            }

            // Shows the time part in the secondary text color and a smaller size
            val tvTransferTimeSub = historyView.tvTransferTimeSub
            // When the time cannot be found in the built text, the text is shown unstyled. An
            // empty highlight, which comes from a null formatted time, always counts as found and
            // gives a zero-length span at index 0.
            if (!text.contains(highlight, ignoreCase = true)) {
                tvTransferTimeSub.text = text
            } else {
                val builder = SpannableStringBuilder(text)
                // Only the first case-insensitive match is styled; if the time "14:05" starts at
                // index 9, the span covers 9 to 14.
                val start = text.indexOf(highlight, 0, ignoreCase = true)
                val end = highlight.length + start
                // The span changes text size, so it has to be a MetricAffectingSpan.
                // updateMeasureState applies the 14dp size during layout, and updateDrawState
                // applies the same size plus the secondary theme color when drawing.
                builder.setSpan(object : MetricAffectingSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = historyView.context.getThemeColor(android.R.attr.textColorSecondary)
                        ds.textSize = Metrics.instance.dpToPx(14f)
                    }

                    override fun updateMeasureState(textPaint: TextPaint) {
                        textPaint.textSize = Metrics.instance.dpToPx(14f)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvTransferTimeSub.text = SpannedString(builder)
            }

            // Digit conversion acts on the view after its final text, styled or plain, has been
            // set.
            if (!isLatinLocale()) {
                historyView.tvTransferTimeSub.convertToPersianDigits()
            }
        }
    }

    class HistoryDiffCallback : DiffUtil.ItemCallback<TransferCoinHistory>() {

        override fun areItemsTheSame(
            oldItem: TransferCoinHistory,
            newItem: TransferCoinHistory
        ): Boolean {
            // Two records count as the same item only when they are equal as whole objects.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TransferCoinHistory,
            newItem: TransferCoinHistory
        ): Boolean {
            // Contents count as unchanged when the two ids match.
            return oldItem.id == newItem.id
        }
    }

}
