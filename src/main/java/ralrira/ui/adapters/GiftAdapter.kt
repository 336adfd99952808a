/*
 * Lists gift options from SimpleClickableItem rows through a ListAdapter, binding each one into a
 * GiftItemView. Each holder fixes its timer badge color once when it is created, and bind sets the
 * arrow, divider, icon, title, timer badge and loading spinner from the item. The adapter-wide
 * timerText appears on every row with a nonzero timer. Clicks pass the item's titleId to
 * onItemClickedListener unless the item is loading.
 */
package ralrira.ui.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getThemeColor
import app.extensions.isDarkMode
import app.extensions.setOnClickAction
import app.model.SimpleClickableItem
import app.ui.views.GiftItemView
import gram.members.android.R
import ralrira.utilities.Metrics

class GiftAdapter : ListAdapter<SimpleClickableItem, RecyclerView.ViewHolder>(
    GiftDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(GiftItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(getItem(position))
    }

    /**
     * Shared by all timer rows and read only during bind, so a new value shows on screen only when
     * rows are bound again.
     */
    var timerText: String = ""

    inner class Holder(private val view: GiftItemView) : RecyclerView.ViewHolder(view) {
        private val dividerTint: Int

        /**
         * Alpha 56 of 255 (about 22% opacity) softens the divider color in dark mode, while 255
         * keeps it fully opaque in light mode.
         */
        init {
            val c = view.context.getThemeColor(R.attr.dividerColor)
            dividerTint = ColorUtils.setAlphaComponent(c, if (view.context.isDarkMode) 56 else 255)
        }

        fun bind(item: SimpleClickableItem) {
            view.ivArrowGiftItem.visibility = if (item.isArrow) View.VISIBLE else View.GONE
            view.divider.visibility = if (item.isDivider) View.VISIBLE else View.GONE
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first row gets a 16dp top margin. Other positions reset it to 0 because a
            // recycled view may still carry the first row's margin.
            params.topMargin = if (adapterPosition == 0) Metrics.dpToPxInt(16) else 0
            view.layoutParams = params
            view.ivGiftItem.setImageResource(item.icon)
            view.tvGiftItem.text = view.context.getString(item.titleId)
            if (item.timer == 0L) {
                view.tvTimerGiftItem.visibility = View.GONE
            } else {
                view.tvTimerGiftItem.text = timerText
                view.tvTimerGiftItem.visibility = View.VISIBLE
                // Both gradient stops use the same color, so the badge is a flat fill with 12dp
                // rounded corners.
                val drawable =
                    GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(
                        dividerTint,
                        dividerTint
                    ))
                drawable.cornerRadius = Metrics.dpToPx(12f)
                view.tvTimerGiftItem.setBackgroundDrawable(drawable)
            }
            // Clicks are ignored while the item is loading. Otherwise the titleId, not the row
            // position, is passed on, and the lateinit listener must be set by then.
            view.setOnClickAction {
                if (!item.isLoading) onItemClickedListener(item.titleId)
            }
            view.progressBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        }
    }

    class GiftDiffCallback : DiffUtil.ItemCallback<SimpleClickableItem>() {
        override fun areItemsTheSame(
            oldItem: SimpleClickableItem,
            newItem: SimpleClickableItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SimpleClickableItem,
            newItem: SimpleClickableItem
        ): Boolean {
            return oldItem.itemId == newItem.itemId
        }
    }

    lateinit var onItemClickedListener: (type: Int) -> Unit
}
