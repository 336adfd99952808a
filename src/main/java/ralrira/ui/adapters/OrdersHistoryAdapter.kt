/*
 * Feeds a paged RecyclerView with two kinds of rows: a filter bar with a type chip and a status
 * chip, and order history rows. getItemViewType tells the rows apart by model class,
 * onCreateViewHolder builds the matching view, and onBindViewHolder passes the paged item to the
 * bind method that each holder overrides. DiffCallback lets the paging library match filter rows
 * by type and orders by id. Taps go out through three lambda properties that the host must set
 * before any bound row is tapped.
 */
package ralrira.ui.adapters

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getThemeColor
import app.extensions.onClick
import app.extensions.setCompoundDrawablesRes
import app.extensions.setDrawableTint
import app.extensions.setFont
import app.extensions.setTextColorRes
import app.extensions.toPersianDigits
import gram.members.android.R
import app.locale.PersianDateFormatter
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.model2.OrderHistory
import app.model.OrderListModel
import app.model.OrderListModel.FilterModel
import app.model.OrderListModel.OrderHistoryModel
import app.ui.views.FilterChipsLayout
import app.ui.views.TransactionRowView

class OrdersHistoryAdapter :
    PagingDataAdapter<OrderListModel, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Common parent so the adapter can bind both row kinds through one call; the item is nullable
     * because the paged list can hold null placeholders, and both subclasses then bind nothing.
     */
    abstract inner class BaseHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: OrderListModel?)
    }

    inner class FilterHolder(private val filterView: FilterChipsLayout) :
        BaseHolder(filterView) {
        override fun bind(item: OrderListModel?) {
            item?.let {
                // The view type sends every non-null item that is not an OrderHistoryModel here,
                // so this cast expects the filter row.
                val data = item as FilterModel

                // Listeners are set again on every bind and read the adapter properties only when
                // tapped, so the lambdas may be assigned after the list is shown but before the
                // first tap; reading an unset lateinit property throws at that moment.
                filterView.bType.onClick {
                    onTypeClickedListener()
                }

                filterView.bStatus.onClick {
                    onStatusClickedListener()
                }

                // "all" means no type filter: the chip is drawn unselected, with a transparent
                // fill, secondary text in the regular font, a hint-coloured outline, only the
                // drop-down arrow and the generic label.
                if (data.type == "all") {
                    filterView.bType.apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                filterView.context,
                                android.R.color.transparent
                            )
                        )
                        setTextColorRes(android.R.attr.textColorSecondary)
                        setFont(R.font.font_regular)
                        setCompoundDrawablesRes(left = 0, right = R.drawable.ic_drop_down)
                        setDrawableTint(android.R.attr.textColorSecondary)
                        strokeColor =
                            ColorStateList.valueOf(
                                getThemeColor(
                                    filterView.context,
                                    android.R.attr.textColorHint
                                )
                            )
                        setText(R.string.type)
                    }
                } else {
                    // A chosen type draws the chip as selected: themed chip fill, primary text in
                    // the medium font, a check icon before the arrow, no outline, and the label of
                    // that type, e.g. "member" shows R.string.member.
                    filterView.bType.apply {
                        setBackgroundColor(
                            getThemeColor(
                                filterView.context,
                                R.attr.selectedChipsBackground
                            )
                        )
                        setTextColorRes(android.R.attr.textColorPrimary)
                        setFont(R.font.font_medium)
                        setCompoundDrawablesRes(
                            left = R.drawable.ic_check_black_18,
                            right = R.drawable.ic_drop_down
                        )
                        setDrawableTint(android.R.attr.textColorPrimary)
                        setStrokeColorResource(android.R.color.transparent)
                        when (data.type) {
                            "member" -> setText(R.string.member)
                            "view" -> setText(R.string.view2)
                        }
                    }
                }

                // The status chip uses the same two looks as the type chip, with "all" meaning no
                // status filter.
                if (data.status == "all") {
                    filterView.bStatus.apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                filterView.context,
                                android.R.color.transparent
                            )
                        )
                        setTextColorRes(android.R.attr.textColorSecondary)
                        setFont(R.font.font_regular)
                        setCompoundDrawablesRes(left = 0, right = R.drawable.ic_drop_down)
                        setDrawableTint(android.R.attr.textColorSecondary)
                        strokeColor =
                            ColorStateList.valueOf(
                                getThemeColor(
                                    filterView.context,
                                    android.R.attr.textColorHint
                                )
                            )
                        setText(R.string.status)
                    }
                } else {
                    filterView.bStatus.apply {
                        setBackgroundColor(
                            getThemeColor(
                                filterView.context,
                                R.attr.selectedChipsBackground
                            )
                        )
                        setTextColorRes(android.R.attr.textColorPrimary)
                        setFont(R.font.font_medium)
                        setCompoundDrawablesRes(
                            left = R.drawable.ic_check_black_18,
                            right = R.drawable.ic_drop_down
                        )
                        setDrawableTint(android.R.attr.textColorPrimary)
                        setStrokeColorResource(android.R.color.transparent)
                        when (data.status) {
                            "inprocess" -> setText(R.string.in_process)
                            "done" -> setText(R.string.done)
                            "report" -> setText(R.string.report)
                            "stop" -> setText(R.string.stop)
                        }
                    }
                }
            }
        }
    }

    inner class OrderHistoryHolder(private val orderHistoryView: TransactionRowView) :
        BaseHolder(orderHistoryView) {

        /**
         * Picks the label for a millisecond timestamp: a clock time if it falls today, the
         * yesterday string if it falls on the day before, otherwise a full date, taken from the
         * supplied string under a Persian locale or formatted from the timestamp elsewhere.
         */
        private fun bindDate(date: Long, dateFa: String) {
            val today = DateUtils.isToday(date)
            // Adding one day and asking whether that is today tests for yesterday: yesterday at
            // 18:00 becomes today at 18:00, so isToday returns true, while a time two days back
            // becomes yesterday and returns false.
            val yesterday = DateUtils.isToday(date + DateUtils.DAY_IN_MILLIS)
            // The formatter's result is nullable, so an empty string is shown in its place.
            if (today) orderHistoryView.tvDate.text =
                PersianDateFormatter.formatTime(date)
                    ?: ""
            else if (yesterday) orderHistoryView.tvDate.setText(R.string.yesterday)
            else if (isPersianLocale()) orderHistoryView.tvDate.text = dateFa
            else orderHistoryView.tvDate.text =
                PersianDateFormatter.formatDate(date)
                    ?: ""
        }

        override fun bind(item: OrderListModel?) {
            item?.let {
                // Only OrderHistoryModel items get view type 1 and reach this holder.
                val data = item as OrderHistoryModel

                orderHistoryView.tvTitle.text = data.orderHistory.username
                orderHistoryView.tvCount.text = data.orderHistory.count.formatNumber()
                // The done, stop and report statuses show the finish date, while "inprocess" shows
                // the order's date field instead; each status also sets its own label, colour and
                // small icon.
                when (data.orderHistory.status) {
                    "done" -> {
                        orderHistoryView.tvSub.setText(R.string.done)
                        orderHistoryView.tvSub.setTextColor(
                            ContextCompat.getColor(
                                orderHistoryView.context,
                                R.color.green_main
                            )
                        )
                        orderHistoryView.tvSub.setCompoundDrawablesRes(left = R.drawable.ic_done_green_16)
                        bindDate(
                            data.orderHistory.finishDateTime,
                            data.orderHistory.finishDateFa.toPersianDigits()
                        )
                    }
                    "stop" -> {
                        orderHistoryView.tvSub.setText(R.string.stopped)
                        orderHistoryView.tvSub.setTextColorRes(R.attr.colorError)
                        orderHistoryView.tvSub.setCompoundDrawablesRes(left = R.drawable.ic_stopped_16)
                        bindDate(
                            data.orderHistory.finishDateTime,
                            data.orderHistory.finishDateFa.toPersianDigits()
                        )
                    }
                    "report" -> {
                        orderHistoryView.tvSub.setText(R.string.report)
                        orderHistoryView.tvSub.setTextColorRes(android.R.attr.textColorSecondary)
                        orderHistoryView.tvSub.setCompoundDrawablesRes(left = R.drawable.ic_report_16)
                        bindDate(
                            data.orderHistory.finishDateTime,
                            data.orderHistory.finishDateFa.toPersianDigits()
                        )
                    }
                    "inprocess" -> {
                        orderHistoryView.tvSub.setText(R.string.in_process)
                        orderHistoryView.tvSub.setTextColorRes(R.attr.colorPrimary)
                        orderHistoryView.tvSub.setCompoundDrawablesRes(left = R.drawable.ic_in_process_16)
                        bindDate(
                            data.orderHistory.date,
                            data.orderHistory.dateFa.toPersianDigits()
                        )
                    }
                }
                // The order type only picks the icon drawn after the count, one for member orders
                // and one for view orders.
                when (data.orderHistory.orderType) {
                    "member" -> orderHistoryView.tvCount.setCompoundDrawablesRes(right = R.drawable.ic_member_gray_18)
                    "view" -> orderHistoryView.tvCount.setCompoundDrawablesRes(right = R.drawable.ic_view_gray_18)
                }

                // Passes the whole OrderHistory, not the row model, to the host's listener.
                orderHistoryView.onClick {
                    onOrderHistoryClickedListener(data.orderHistory)
                }
            }
        }
    }

    /**
     * Used by onBindViewHolder; getItem returns null for a placeholder, which bind ignores, and in
     * PagingDataAdapter it also tells the pager which position is being read so further pages can
     * load.
     */
    fun bindItem(holder: BaseHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder {
        // View type 1 builds an order row and every other type, 0 from getItemViewType, builds the
        // filter bar; both take the full list width and their own content height.
        return if (viewType == 1) {
            OrderHistoryHolder(
                TransactionRowView(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT
                        )
                }
            )
        } else {
            FilterHolder(
                FilterChipsLayout(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT
                        )
                }
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null placeholders and FilterModel items both get 0, so a placeholder slot is bound as a
        // filter bar that keeps its default look.
        return if (getItem(position) is OrderHistoryModel) 1 else 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every holder comes from onCreateViewHolder as a BaseHolder subclass, so this cast holds.
        bindItem(holder as BaseHolder, position)
    }

    /**
     * Set by the host, directly or through the setters below; each lambda is read only when its
     * view is tapped.
     */
    lateinit var onTypeClickedListener: () -> Unit
    lateinit var onStatusClickedListener: () -> Unit
    lateinit var onOrderHistoryClickedListener: (OrderHistory) -> Unit

    class DiffCallback :
        DiffUtil.ItemCallback<OrderListModel>() {

        override fun areItemsTheSame(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            return itemsEqual(
                oldItem,
                newItem
            )
        }

        override fun areContentsTheSame(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            return contentsEqual(
                oldItem,
                newItem
            )
        }

        fun itemsEqual(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            // Filter rows count as the same item when their type matches, and orders when their
            // ids match; a filter row never matches an order. Changing the type from "all" to
            // "member" makes the filter row a new item, so it is replaced rather than updated in
            // place, while a change of status alone keeps it the same item and only the content
            // check follows.
            return (oldItem is FilterModel &&
                    newItem is FilterModel &&
                    oldItem.type == newItem.type) ||
                    (oldItem is OrderHistoryModel &&
                            newItem is OrderHistoryModel &&
                            oldItem.orderHistory.id == newItem.orderHistory.id)
        }

        fun contentsEqual(
            oldItem: OrderListModel,
            newItem: OrderListModel
        ): Boolean {
            // Relies on the models' equals; rows judged the same item but with different content
            // are bound again.
            return oldItem == newItem
        }
    }

    // The names OrdersHistoryFragment sets the listeners under.
    fun setOnStatusClicked(listener: () -> Unit) { onStatusClickedListener = listener }
    fun setOnTypeClicked(listener: () -> Unit) { onTypeClickedListener = listener }
    fun setOnOrderHistoryClicked(listener: (OrderHistory) -> Unit) { onOrderHistoryClickedListener = listener }
}
