/*
 * Shows an account screen as a list of MenuItem2 entries that mixes title rows and detail rows.
 * getItemViewType maps each subtype to a view type code, and onCreateViewHolder builds the
 * matching view. Binding goes through bindItem to the holder, which casts the item to the subtype
 * it expects. The device ID row is recognised by comparing its title with a string resource; it
 * shows its value in a separate view that copies it when tapped.
 */
package ralrira.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.copyToClipboard
import app.extensions.setOnClickAction
import app.extensions.showToast
import gram.members.android.R
import app.locale.forceLtr
import app.model.MenuItem2
import app.ui.views.DeviceInfoRowView
import app.ui.views.ProfileAvatarView

class UserAccountAdapter : ListAdapter<MenuItem2, UserAccountAdapter.BaseHolder>(
    AccountDiffCallback()
) {
    companion object {
        /**
         * The when in getItemViewType has no else branch, so these two codes cover every subtype
         * it accepts.
         */
        private const val ID_CLICKABLE = 0
        private const val ID_TITLE = 1
    }

    /**
     * Each subclass casts the item it receives, so binding a holder to the other subtype throws
     * ClassCastException.
     */
    abstract inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MenuItem2)
    }

    inner class ClickableItemHolder(private val clickView: DeviceInfoRowView) : BaseHolder(clickView) {

        override fun bind(item: MenuItem2) {
            item as MenuItem2.ClickableModel
            clickView.tvTitle.text = item.title
            // The info text goes into both views, and the visibility lines below decide which one
            // is shown.
            clickView.tvExp.text = item.info.forceLtr()
            clickView.tvDeviceId.text = item.info.forceLtr()
            // The label shown depends on whether the title equals the localized device ID string.
            // A row with an icon hides both labels and shows the arrow instead.
            clickView.tvExp.isVisible =
                item.title != itemView.context.getString(R.string.device_id) && !item.isHasIcon
            clickView.tvDeviceId.isVisible =
                item.title == itemView.context.getString(R.string.device_id) && !item.isHasIcon
            clickView.ivArrow.isVisible = item.isHasIcon
            // Non-clickable rows also lose their background.
            if (item.isClickable) {
                clickView.isClickable = true
                clickView.isFocusable = true
            } else {
                clickView.isClickable = false
                clickView.isFocusable = false
                clickView.background = null
            }
            // Copying is attached to the device ID view, which is visible only on a device ID row
            // without an icon.
            clickView.tvDeviceId.setOnClickAction {
                itemView.context.copyToClipboard(item.info)
                itemView.context.showToast(R.string.copied)
            }
        }
    }

    inner class TitleHolder(private val titleView: ProfileAvatarView) : BaseHolder(titleView) {
        override fun bind(item: MenuItem2) {
            val titleItem = item as MenuItem2.TitleModel
            titleView.tvTitle.text = titleItem.title
        }
    }

    fun bindItem(holder: BaseHolder, pos: Int) {
        val item = getItem(pos)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {

            ID_CLICKABLE -> {
                ClickableItemHolder(
                    DeviceInfoRowView(parent.context).apply {
                        layoutParams =
                            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )
            }

            else -> {// ID_TITLE
                TitleHolder(
                    ProfileAvatarView(parent.context).apply {
                        layoutParams =
                            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MenuItem2.ClickableModel -> ID_CLICKABLE
            is MenuItem2.TitleModel -> ID_TITLE
        }
    }

    class AccountDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {
        override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2): Boolean {
            // Only clickable items with equal titles count as unchanged, so title items are always
            // rebound.
            return oldItem is MenuItem2.ClickableModel && newItem is MenuItem2.ClickableModel && oldItem.title == newItem.title
        }
    }
}
