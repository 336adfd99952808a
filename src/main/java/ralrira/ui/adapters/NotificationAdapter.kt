/*
 * Shows notifications as NotificationRowView rows through a ListAdapter. bind fills in the title
 * and text, shows the view button only when shouldShow is true, and marks unseen items with a red
 * dot. Close and view clicks log an analytics event, then hand the item's id or destination to
 * listeners supplied through the two setters.
 */
package ralrira.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import notifications.NotificationEntity
import app.ui.views.NotificationRowView
import gram.members.android.R

class NotificationAdapter : ListAdapter<NotificationEntity, RecyclerView.ViewHolder>(
    NotificationDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(NotificationRowView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bind(getItem(position))
    }

    inner class Holder(private val view: NotificationRowView) : RecyclerView.ViewHolder(view) {
        fun bind(item: NotificationEntity) {
            view.tvTitle.text = item.title
            view.tvSub.text = item.exp
            view.bView.visibility = if (item.shouldShow) View.VISIBLE else View.GONE
            // Seen items clear all four compound drawables, so a recycled row never keeps the red
            // dot from an unseen item.
            if (item.isSeenBefore) {
                view.tvTitle.setCompoundDrawablesRes(0, 0, 0, 0)
            } else {
                view.tvTitle.setCompoundDrawablesRes(R.drawable.ic_notification_red_dot, 0, 0, 0)
            }
            // The closed event depends on shouldShow: rows with a visible view button log
            // trackNotificationClosedWithLink, and all others log trackNotificationClosed.
            view.bDelete.setOnClickAction {
                if (item.shouldShow) AnalyticsEvents.trackNotificationClosedWithLink() else AnalyticsEvents.trackNotificationClosed()
                onCloseClickedListener(item.id)
            }
            view.bView.setOnClickAction {
                AnalyticsEvents.trackNotificationViewed()
                onViewClickedListener(item.destination)
            }
        }
    }

    class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationEntity>() {
        override fun areItemsTheSame(
            oldItem: NotificationEntity,
            newItem: NotificationEntity
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: NotificationEntity,
            newItem: NotificationEntity
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Both listeners are lateinit, so a click before the matching setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCloseClickedListener: (id: Int) -> Unit
    private lateinit var onViewClickedListener: (url: String) -> Unit

    fun setOnCloseClickedListener(listener: (id: Int) -> Unit) { onCloseClickedListener = listener }
    fun setOnViewClickedListener(listener: (url: String) -> Unit) { onViewClickedListener = listener }
}
