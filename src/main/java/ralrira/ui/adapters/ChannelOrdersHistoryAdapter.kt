/*
 * Pages OrderListModel items into a RecyclerView that shows three kinds of row: a filter chip row
 * and two kinds of order card, one for "member" orders and one for every other order type.
 * getItemViewType picks the row kind from the item's subtype and orderType, onCreateViewHolder
 * builds the matching layout and holder, and onBindViewHolder passes the item to that holder's
 * bind. All holders are inner classes and share the adapter's four lateinit click listeners. Each
 * listener must be assigned, directly or through the setters at the end, before the user taps the
 * control that invokes it. Reading an unassigned lateinit throws. OrderDiffCallback matches order
 * rows by order id and filter rows by filter type, so paging updates rebind rows in place.
 */
package ralrira.ui.adapters

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.copyToClipboard
import app.extensions.getThemeColor
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setFont
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.showToast
import app.extensions.toPersianDigits
import gram.members.android.R
import app.locale.PersianDateFormatter
import app.locale.formatNumber
import app.locale.isPersianLocale
import ralrira.ui.layouts.ChannelOrdersItemLayout
import ralrira.ui.layouts.ChannelViewOrdersItemLayout
import ralrira.utilities.Metrics
import app.model.OrderListModel
import app.ui.views.FilterChipsLayout

/**
 * The paged list adapter. Items may be null placeholders, so every holder's bind takes a nullable
 * model and returns early on null.
 */
class ChannelOrdersHistoryAdapter :
    PagingDataAdapter<OrderListModel, ChannelOrdersHistoryAdapter.BaseHolder>(
        OrderDiffCallback()
    ) {

    /**
     * Invoked when the filter row's type chip is tapped. The host responds, for example by
     * offering a type choice and submitting new data.
     */
    lateinit var onTypeClickedListener: () -> Unit
    /**
     * Invoked when the filter row's status chip is tapped.
     */
    lateinit var onStatusClickedListener: () -> Unit
    /**
     * Invoked from either order card when the status label is tapped, and only while that order's
     * status is "inprocess".
     */
    lateinit var onInProcessClickedListener: () -> Unit
    /**
     * Receives the order's reasonStopNumber, which may be null. The setter at the end of the class
     * wraps a non-null listener and turns null into 0.
     */
    lateinit var onStoppedReasonClickedListener: (Int?) -> Unit

    /**
     * Builds a fresh layout for each view type. Order cards get 16 dp side and bottom margins
     * through Metrics.dpToPxInt, and the filter row gets none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            ORDER -> {
                val layout = ChannelOrdersItemLayout(parent.context)
                val params = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // rightMargin and leftMargin are set rather than start and end, so the margins
                // stay on the same physical sides in right-to-left locales. That gives the same
                // result here only because both sides use equal values.
                params.rightMargin = Metrics.dpToPxInt(16)
                params.leftMargin = Metrics.dpToPxInt(16)
                params.bottomMargin = Metrics.dpToPxInt(16)
                layout.layoutParams = params
                MemberOrderHistoryHolder(layout)
            }

            VIEW -> {
                val layout = ChannelViewOrdersItemLayout(parent.context)
                val params = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                params.rightMargin = Metrics.dpToPxInt(16)
                params.leftMargin = Metrics.dpToPxInt(16)
                params.bottomMargin = Metrics.dpToPxInt(16)
                layout.layoutParams = params
                ViewOrderHistoryHolder(layout)
            }

            else -> {
                // Reached for FILTER and for any other view type value. The filter row fills the
                // width with no margins.
                val layout = FilterChipsLayout(parent.context)
                layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                FilterHolder(layout)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // getItem can return null for a placeholder position. The null is passed on, and each bind
        // returns without touching its views.
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // Order rows split on orderHistory.orderType: exactly "member" selects the member card,
        // and any other value selects the view card. Everything that is not an OrderHistoryModel
        // falls to FILTER, including null placeholders.
        return when (val item = getItem(position)) {
            is OrderListModel.OrderHistoryModel -> {
                if (item.orderHistory.orderType == "member") {
                    ORDER
                } else {
                    VIEW
                }
            }

            else -> {
                FILTER
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder. They only need
     * to be distinct.
     */
    companion object {
        private const val FILTER = 0
        private const val ORDER = 1
        private const val VIEW = 2
    }

    /**
     * Tells DiffUtil which rows are the same entity (areItemsTheSame) and, for those, whether they
     * need rebinding (areContentsTheSame).
     */
    class OrderDiffCallback : DiffUtil.ItemCallback<OrderListModel>() {
        override fun areItemsTheSame(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            return isSameOrder(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            // Called only for pairs that areItemsTheSame already matched. A false result makes the
            // adapter rebind that row.
            return isEqualItem(oldItem, newItem)
        }

        private fun isEqualItem(oldItem: OrderListModel, newItem: OrderListModel): Boolean {
            // Uses OrderListModel's own equals, so how deep this comparison goes depends on how
            // the model classes define equality.
            return oldItem == newItem
        }

        private fun isSameOrder(oldItem: OrderListModel, newItem: OrderListModel): Boolean {
            // Rows of different subtypes are never the same item. An order row and a filter row
            // therefore always count as a remove plus an insert.
            return when {
                oldItem is OrderListModel.OrderHistoryModel && newItem is OrderListModel.OrderHistoryModel -> {
                    // Two order rows are the same item when their order ids match, even if the
                    // status or counts changed. In that case only the contents check decides
                    // whether to rebind.
                    oldItem.orderHistory.id == newItem.orderHistory.id
                }

                oldItem is OrderListModel.FilterModel && newItem is OrderListModel.FilterModel -> {
                    // Filter rows match on type alone. A filter row whose type stays "all" while
                    // its status changes counts as the same row, and the contents check then
                    // triggers a rebind.
                    oldItem.type == newItem.type
                }

                else -> false
            }
        }
    }

    /**
     * Declared inner so the concrete holders can reach the adapter's listener fields.
     */
    abstract inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Receives the raw paged item. Implementations cast it to the subtype their view type
         * guarantees.
         */
        abstract fun bind(model: OrderListModel?)

    }

    /**
     * Binds a "member" order into ChannelOrdersItemLayout: counts, country or hidden type, status
     * styling, tracking id, dates and click actions.
     */
    inner class MemberOrderHistoryHolder(
        // Views
        private val memberView: ChannelOrdersItemLayout
    ) : BaseHolder(memberView) {

        /**
         * Views are recycled, so bind sets visibility on every optional row each time instead of
         * relying on layout defaults.
         */
        override fun bind(model: OrderListModel?) {
            model ?: return
            // Smart-casts for the rest of bind. A model of another subtype would throw
            // ClassCastException, but getItemViewType only routes order rows to this holder.
            model as OrderListModel.OrderHistoryModel

            val orderHistory = model.orderHistory

            memberView.apply {
                // The order-type row shows when the order is hidden or targets a country. For
                // example, isHidden=false with country=null hides both this row and the country
                // row.
                tvOrderTypeTitle.isVisible = orderHistory.isHidden || orderHistory.country != null
                tvCountryTitle.isVisible = orderHistory.country != null
                // The coin-returned row appears only when coinReturn is non-zero.
                tvCoinReturnedTitle.isVisible = orderHistory.coinReturn != 0
                // The end date row appears for every status except "inprocess", and the reason row
                // only for "stop".
                tvEndDateTitle.isVisible = orderHistory.status != "inprocess"
                tvReasonTitle.isVisible = orderHistory.status == "stop"

                tvOrderTypeSub.isVisible = orderHistory.isHidden || orderHistory.country != null
                tvCountrySub.isVisible = orderHistory.country != null
                tvCoinReturnedSub.isVisible = orderHistory.coinReturn != 0
                tvEndDateSub.isVisible = orderHistory.status != "inprocess"
                tvReasonSub.isVisible = orderHistory.status == "stop"

                // Each known status sets the text, colour, drawable tint and right-hand icon. Any
                // other status string matches no branch, so tvStatusSub keeps the text and styling
                // it had from its previous bind.
                when (orderHistory.status) {
                    "done" -> {
                        tvStatusSub.setText(R.string.done)
                        tvStatusSub.setTextColor(ContextCompat.getColor(context, R.color.green_main))
                        // "done" uses a fixed colour resource for both text and icon tint. The
                        // other branches resolve theme attributes instead.
                        tvStatusSub.compoundDrawableTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.green_main)
                        )
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_done_blue_20)
                    }

                    "inprocess" -> {
                        tvStatusSub.setText(R.string.in_process)
                        // The tint is cleared so the in-process icon draws in its own colours. A
                        // recycled view would otherwise keep a tint from a previous status.
                        tvStatusSub.compoundDrawableTintList = null
                        tvStatusSub.setTextColorRes(R.attr.colorPrimary)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_in_process_blue_20)
                    }

                    "stop" -> {
                        tvStatusSub.setText(R.string.stop)
                        tvStatusSub.setTextColorRes(R.attr.colorError)
                        tvStatusSub.setDrawableTint(R.attr.colorError)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_stopped_blue_20)
                    }

                    "report" -> {
                        tvStatusSub.setText(R.string.report)
                        tvStatusSub.setTextColorRes(android.R.attr.textColorSecondary)
                        tvStatusSub.setDrawableTint(android.R.attr.textColorSecondary)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_report_blue_20)
                    }
                }

                // The count fields go through formatNumber for display, unlike the raw postCount
                // in the view card.
                tvRequestSub.text = orderHistory.count.formatNumber()

                tvReceivedSub.text = orderHistory.received.formatNumber()


                tvCoinReturnedSub.text = orderHistory.coinReturn.formatNumber()


                tvLeftSub.text = orderHistory.left.formatNumber()


                // isHidden takes priority. A hidden order that also has a country still shows the
                // "hidden" label here, while the country row shows the country.
                tvOrderTypeSub.text = if (orderHistory.isHidden) {
                    context.getString(R.string.hidden)
                } else {
                    context.getString(R.string.country)
                }


                // With no country, tvCountrySub keeps its previous text, but the visibility rules
                // above already hide it.
                orderHistory.country?.let { country ->
                    val countryName =
                        if (isPersianLocale())
                            country.nameFa
                        else
                            country.name
                    val flagEmoji = country.flagEmoji
                    tvCountrySub.text = "$countryName $flagEmoji"
                }


                tvTrackingNumberSub.text = orderHistory.id


                // The created and finish dates go through the same formatting rules but write to
                // different views.
                bindDate(orderHistory.date, orderHistory.dateFa)
                bindEndDate(orderHistory.finishDateTime, orderHistory.finishDateFa)



                // Listeners are reassigned on every bind, so each lambda captures the model
                // currently shown and not one from an earlier bind of this recycled holder.
                tvTrackingNumberSub.setOnClickAction {
                    // Copies the order id shown as the tracking number and confirms with a toast.
                    memberView.context.copyToClipboard(model.orderHistory.id)
                    memberView.context.showToast(R.string.copied)
                }


                tvReasonSub.setOnClickAction {
                    // Forwards reasonStopNumber unchanged. Only "stop" orders show this row, so in
                    // practice only they can be tapped here.
                    onStoppedReasonClickedListener(model.orderHistory.reasonStopNumber)
                }

                tvStatusSub.setOnClickAction {
                    // Taps on the status label are ignored unless the order is still in process.
                    if (model.orderHistory.status == "inprocess") {
                        onInProcessClickedListener()
                    }
                }

            }
        }


        // Today and yesterday get a relative label; the time part is drawn smaller in the secondary color
        private fun bindDate(dateTimestamp: Long, dateFa: String) {
            // The four branches are checked in order: today, yesterday, Persian locale, then a
            // formatted date with time. The first three branches look at the timestamp first, so
            // even a Persian locale gets the relative label for recent dates.
            var date = ""
            // DateUtils.isToday compares the timestamp against the device's current date in its
            // default time zone.
            if (DateUtils.isToday(dateTimestamp)) {
                // A null result from formatTime becomes an empty string. Because every string
                // contains "", the span step then runs with a zero-length range at index 0, which
                // styles nothing.
                date = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                val text = memberView.context.getString(R.string.today_time, date)
                // If the localized template does not contain the formatted time, for example
                // because a translation drops the argument, the plain string is shown without
                // styling.
                if (!text.contains(date, true)) {
                    memberView.tvDateSub.text = text
                    return
                }
                // Locates the time inside the final string. If the template renders as "Today,
                // 14:30" and the time is "14:30", startIndex is 7 and endIndex is 12.
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    // Exclusive-exclusive bounds keep text inserted at either edge of the time
                    // outside the span.
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Wraps the builder in an immutable SpannedString before assigning it to the view.
                memberView.tvDateSub.text = SpannedString(spannable)
            } else if (DateUtils.isToday(dateTimestamp + DateUtils.DAY_IN_MILLIS)) {
                date = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                // Same styling steps as the today branch, but with the yesterday template.
                val text = memberView.context.getString(R.string.yesterday_time, date)
                if (!text.contains(date, true)) {
                    memberView.tvDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                memberView.tvDateSub.text = SpannedString(spannable)
            } else if (isPersianLocale()) {
                memberView.tvDateSub.text = dateFa.toPersianDigits()
            } else {
                // The remaining case formats the date and time separately. Only the time part is
                // styled, and it is located by searching the combined string.
                val datePart = PersianDateFormatter.formatDate(dateTimestamp) ?: ""
                val time = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                val text = memberView.context.getString(R.string.date_time, datePart, time)
                // If the time text appears inside the date text, indexOf finds that first
                // occurrence, so the styled range can land on part of the date instead.
                if (!text.contains(time, true)) {
                    memberView.tvDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = time, ignoreCase = true)
                val endIndex = startIndex + time.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                memberView.tvDateSub.text = SpannedString(spannable)
            }

        }

        /**
         * Applies the same four-way choice as bindDate to the finish timestamp and writes to
         * tvEndDateSub. It also runs for in-process orders, whose end date row is hidden.
         */
        private fun bindEndDate(endDateTimestamp: Long, endDateFa: String) {
            var date = ""
            // A finish time today gets the relative "today" label with the time styled smaller.
            if (DateUtils.isToday(endDateTimestamp)) {
                date = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = memberView.context.getString(R.string.today_time, date)
                if (!text.contains(date, true)) {
                    memberView.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                memberView.tvEndDateSub.text = SpannedString(spannable)
            } else if (DateUtils.isToday(endDateTimestamp + DateUtils.DAY_IN_MILLIS)) {
                date = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = memberView.context.getString(R.string.yesterday_time, date)
                if (!text.contains(date, true)) {
                    memberView.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                memberView.tvEndDateSub.text = SpannedString(spannable)
            } else if (isPersianLocale()) {
                memberView.tvEndDateSub.text = endDateFa.toPersianDigits()
            } else {
                // Otherwise the finish date and time are formatted, and only the time substring is
                // styled.
                val datePart = PersianDateFormatter.formatDate(endDateTimestamp) ?: ""
                val time = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = memberView.context.getString(R.string.date_time, datePart, time)
                if (!text.contains(time, true)) {
                    memberView.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = time, ignoreCase = true)
                val endIndex = startIndex + time.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = memberView
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                memberView.tvEndDateSub.text = SpannedString(spannable)
            }
        }
    }



    /**
     * Binds every non-"member" order into ChannelViewOrdersItemLayout: post count, post link or
     * username, status styling, tracking id and dates.
     */
    inner class ViewOrderHistoryHolder(
        // Views
        private val viewLayout: ChannelViewOrdersItemLayout
    ) : BaseHolder(viewLayout) {

        /**
         * Follows the same null-return and cast steps as the member card. Only the order-specific
         * rows differ.
         */
        override fun bind(model: OrderListModel?) {
            model ?: return
            model as OrderListModel.OrderHistoryModel

            val orderHistory = model.orderHistory

            viewLayout.apply {
                // A single post shows its link, and several posts show the username instead. With
                // postCount 0, neither row is visible.
                tvPostNumberTitle.isVisible = orderHistory.postCount == 1
                tvUsernameTitle.isVisible = orderHistory.postCount > 1
                // The end date and reason rows follow the same status rules as the member card.
                tvEndDateTitle.isVisible = orderHistory.status != "inprocess"
                tvReasonTitle.isVisible = orderHistory.status == "stop"

                tvPostNumberSub.isVisible = orderHistory.postCount == 1
                tvUsernameSub.isVisible = orderHistory.postCount > 1
                tvEndDateSub.isVisible = orderHistory.status != "inprocess"
                tvReasonSub.isVisible = orderHistory.status == "stop"

                // Status styling is identical to the member card. An unrecognised status likewise
                // leaves the previous styling in place.
                when (orderHistory.status) {
                    "done" -> {
                        tvStatusSub.setText(R.string.done)
                        tvStatusSub.setTextColor(ContextCompat.getColor(context, R.color.green_main))
                        tvStatusSub.compoundDrawableTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.green_main)
                        )
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_done_blue_20)
                    }

                    "inprocess" -> {
                        tvStatusSub.setText(R.string.in_process)
                        tvStatusSub.compoundDrawableTintList = null
                        tvStatusSub.setTextColorRes(R.attr.colorPrimary)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_in_process_blue_20)
                    }

                    "stop" -> {
                        tvStatusSub.setText(R.string.stop)
                        tvStatusSub.setTextColorRes(R.attr.colorError)
                        tvStatusSub.setDrawableTint(R.attr.colorError)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_stopped_blue_20)
                    }

                    "report" -> {
                        tvStatusSub.setText(R.string.report)
                        tvStatusSub.setTextColorRes(android.R.attr.textColorSecondary)
                        tvStatusSub.setDrawableTint(android.R.attr.textColorSecondary)
                        tvStatusSub.setCompoundDrawablesRes(right = R.drawable.ic_report_blue_20)
                    }
                }

                tvRequestSub.text = orderHistory.count.formatNumber()

                tvReceivedSub.text = orderHistory.received.formatNumber()


                // postCount is passed straight into the x_posts format string, not through
                // formatNumber like the counts above.
                tvPostCountSub.text =
                    context.getString(R.string.x_posts, orderHistory.postCount)


                // The text is set even when the row is hidden. Only postCount decides which of the
                // two rows is visible.
                tvPostNumberSub.text = orderHistory.postLink


                tvUsernameSub.text = orderHistory.username


                tvTrackingNumberSub.text = orderHistory.id


                // The created and finish dates use this holder's own copies of the same formatting
                // rules, writing into viewLayout.
                bindDate(orderHistory.date, orderHistory.dateFa)
                bindEndDate(orderHistory.finishDateTime, orderHistory.finishDateFa)



                // Reassigned on each bind, just like the member card, so the copy action uses the
                // id of the order now shown.
                tvTrackingNumberSub.setOnClickAction {
                    viewLayout.context.copyToClipboard(model.orderHistory.id)
                    viewLayout.context.showToast(R.string.copied)
                }


                tvReasonSub.setOnClickAction {
                    // Forwards the stop reason number through the shared adapter listener.
                    onStoppedReasonClickedListener(model.orderHistory.reasonStopNumber)
                }

                tvStatusSub.setOnClickAction {
                    // Only in-process orders react to a status tap.
                    if (model.orderHistory.status == "inprocess") {
                        onInProcessClickedListener()
                    }
                }

            }
        }


        // Today and yesterday get a relative label; the time part is drawn smaller in the secondary color
        private fun bindDate(dateTimestamp: Long, dateFa: String) {
            // Chooses among today, yesterday, Persian preformatted and formatted date-with-time,
            // in that order, and writes to tvDateSub.
            var date = ""
            if (DateUtils.isToday(dateTimestamp)) {
                date = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.today_time, date)
                // Falls back to unstyled text when the localized template lacks the formatted
                // time.
                if (!text.contains(date, true)) {
                    viewLayout.tvDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvDateSub.text = SpannedString(spannable)
            } else if (DateUtils.isToday(dateTimestamp + DateUtils.DAY_IN_MILLIS)) {
                date = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.yesterday_time, date)
                if (!text.contains(date, true)) {
                    viewLayout.tvDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvDateSub.text = SpannedString(spannable)
            } else if (isPersianLocale()) {
                viewLayout.tvDateSub.text = dateFa.toPersianDigits()
            } else {
                // For other locales, the date and time are formatted and only the time is styled.
                val datePart = PersianDateFormatter.formatDate(dateTimestamp) ?: ""
                val time = PersianDateFormatter.formatTime(dateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.date_time, datePart, time)
                if (!text.contains(time, true)) {
                    viewLayout.tvDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = time, ignoreCase = true)
                val endIndex = startIndex + time.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvDateSub.text = SpannedString(spannable)
            }
        }

        /**
         * The finish-date counterpart of bindDate for this holder. It writes to tvEndDateSub with
         * the same branch order and styling.
         */
        private fun bindEndDate(endDateTimestamp: Long, endDateFa: String) {
            var date = ""
            // A finish time today uses the today template with the time styled.
            if (DateUtils.isToday(endDateTimestamp)) {
                date = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.today_time, date)
                if (!text.contains(date, true)) {
                    viewLayout.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvEndDateSub.text = SpannedString(spannable)
            } else if (DateUtils.isToday(endDateTimestamp + DateUtils.DAY_IN_MILLIS)) {
                date = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.yesterday_time, date)
                if (!text.contains(date, true)) {
                    viewLayout.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = date, ignoreCase = true)
                val endIndex = startIndex + date.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvEndDateSub.text = SpannedString(spannable)
            } else if (isPersianLocale()) {
                viewLayout.tvEndDateSub.text = endDateFa.toPersianDigits()
            } else {
                // Otherwise the finish date and time are formatted, with the time located by
                // indexOf and styled.
                val datePart = PersianDateFormatter.formatDate(endDateTimestamp) ?: ""
                val time = PersianDateFormatter.formatTime(endDateTimestamp) ?: ""
                val text = viewLayout.context.getString(R.string.date_time, datePart, time)
                if (!text.contains(time, true)) {
                    viewLayout.tvEndDateSub.text = text
                    return
                }
                val startIndex = text.indexOf(string = time, ignoreCase = true)
                val endIndex = startIndex + time.length
                val span =
                    object : MetricAffectingSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = viewLayout
                                .context
                                .getThemeColor(android.R.attr.textColorSecondary)
                            ds.textSize = Metrics.dpToPx(12f)
                        }

                        override fun updateMeasureState(textPaint: TextPaint) {
                            textPaint.textSize = Metrics.dpToPx(12f)
                        }
                    }
                val spannable = SpannableStringBuilder(text).apply {
                    setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewLayout.tvEndDateSub.text = SpannedString(spannable)
            }
        }
    }

    /**
     * Binds the filter row. The two chips show either an unselected "all" look or a selected look
     * naming the active type or status.
     */
    inner class FilterHolder(private val filterView: FilterChipsLayout) : BaseHolder(filterView) {
        /**
         * Every bind sets every style property on both chips, so a recycled filter row never keeps
         * the look of its previous state.
         */
        override fun bind(model: OrderListModel?) {
            model ?: return
            // Only FilterModel reaches this holder with a non-null item, because getItemViewType
            // maps every other non-null item to an order card.
            model as OrderListModel.FilterModel
            // The chips only report taps. Changing the filter and supplying new data is left to
            // the assigned listeners.
            filterView.bType.setOnClickAction {
                onTypeClickedListener()
            }
            filterView.bStatus.setOnClickAction {
                onStatusClickedListener()
            }
            // "all" means no type filter, shown with a transparent background, secondary text
            // colour, regular font, hint-coloured stroke and the generic "type" label.
            if (model.type == "all") {
                filterView.bType.setBackgroundColor(
                    ContextCompat.getColor(
                        filterView.context,
                        android.R.color.transparent
                    )
                )
                filterView.bType.setTextColorRes(android.R.attr.textColorSecondary)
                filterView.bType.setFont(R.font.font_regular)
                // The left slot gets 0 while the selected style passes a check icon, so only the
                // drop-down arrow is requested here.
                filterView.bType.setCompoundDrawablesRes(
                    left = 0,
                    right = R.drawable.ic_drop_down
                )
                filterView.bType.setDrawableTint(android.R.attr.textColorSecondary)
                filterView.bType.strokeColor = ColorStateList.valueOf(
                    filterView.context.getThemeColor(android.R.attr.textColorHint)
                )
                filterView.bType.setText(R.string.type)
            } else {
                // Any other type gets the selected look: theme chip background, primary text,
                // medium font, a check icon on the left and a transparent stroke.
                filterView.bType.setBackgroundColor(
                    filterView.context.getThemeColor(R.attr.selectedChipsBackground)
                )
                filterView.bType.setTextColorRes(android.R.attr.textColorPrimary)
                filterView.bType.setFont(R.font.font_medium)
                filterView.bType.setCompoundDrawablesRes(
                    left = R.drawable.ic_check_black_18,
                    right = R.drawable.ic_drop_down
                )
                filterView.bType.setDrawableTint(android.R.attr.textColorPrimary)
                filterView.bType.setStrokeColorResource(android.R.color.transparent)
                // Only "member" and "view" have labels. Any other type value leaves the chip with
                // the text it already had.
                when (model.type) {
                    "member" -> {
                        filterView.bType.setText(R.string.member)
                    }

                    "view" -> {
                        filterView.bType.setText(R.string.view2)
                    }
                }
            }

            // The status chip follows the same two-style scheme as the type chip, keyed on
            // model.status.
            if (model.status == "all") {
                filterView.bStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        filterView.context,
                        android.R.color.transparent
                    )
                )
                filterView.bStatus.setTextColorRes(android.R.attr.textColorSecondary)
                filterView.bStatus.setFont(R.font.font_regular)
                filterView.bStatus.setCompoundDrawablesRes(
                    left = 0,
                    right = R.drawable.ic_drop_down
                )
                filterView.bStatus.setDrawableTint(android.R.attr.textColorSecondary)
                filterView.bStatus.strokeColor = ColorStateList.valueOf(
                    filterView.context.getThemeColor(android.R.attr.textColorHint)
                )
                filterView.bStatus.setText(R.string.status)
            } else {
                filterView.bStatus.setBackgroundColor(
                    filterView.context.getThemeColor(R.attr.selectedChipsBackground)
                )
                filterView.bStatus.setTextColorRes(android.R.attr.textColorPrimary)
                filterView.bStatus.setFont(R.font.font_medium)
                filterView.bStatus.setCompoundDrawablesRes(
                    left = R.drawable.ic_check_black_18,
                    right = R.drawable.ic_drop_down
                )
                filterView.bStatus.setDrawableTint(android.R.attr.textColorPrimary)
                filterView.bStatus.setStrokeColorResource(android.R.color.transparent)
                // Labels exist for "inprocess", "stop", "done" and "report". Other values keep the
                // chip's previous text.
                when (model.status) {
                    "inprocess" -> {
                        filterView.bStatus.setText(R.string.in_process)
                    }

                    "stop" -> {
                        filterView.bStatus.setText(R.string.stop)
                    }

                    "done" -> {
                        filterView.bStatus.setText(R.string.done)
                    }

                    "report" -> {
                        filterView.bStatus.setText(R.string.report)
                    }
                }
            }
        }

    }

    // The setter forms ChannelOrdersHistoryFragment calls.
    @JvmName("setOnStatusClicked")
    fun setOnStatusClickedListener(listener: () -> Unit) { onStatusClickedListener = listener }
    /**
     * A function named setOnTypeClickedListener has the same JVM signature as the setter generated
     * for the onTypeClickedListener property. The JvmName gives it a distinct bytecode name so the
     * two do not clash.
     */
    @JvmName("setOnTypeClicked")
    fun setOnTypeClickedListener(listener: () -> Unit) { onTypeClickedListener = listener }
    /**
     * The wrapped lambda replaces a null reasonStopNumber with 0 before calling the given
     * listener. The caller's listener therefore never receives null.
     */
    @JvmName("setOnStoppedReasonClicked")
    fun setOnStoppedReasonClickedListener(listener: (Int) -> Unit) { onStoppedReasonClickedListener = { listener(it ?: 0) } }
    /**
     * Assigns the listener the order cards call when an in-process status is tapped. The JvmName
     * avoids a clash with the generated property setter.
     */
    @JvmName("setOnInProcessClicked")
    fun setOnInProcessClickedListener(listener: () -> Unit) { onInProcessClickedListener = listener }
}
