/*
 * Renders a settings list built from three kinds of ActionModel rows: tappable title/subtitle
 * rows, section headers with an optional divider, and on/off switch rows. getItemViewType maps
 * each model kind to a view-type code. onCreateViewHolder builds the matching custom view and
 * wraps it in a holder, and onBindViewHolder hands the item to that holder's bind. Switch rows
 * read and write their state through one preferences store shared by every holder. The two
 * listener properties must be assigned before the user taps a row or toggles a switch.
 */
package ralrira.ui.adapters

import app.analytics.AnalyticsEvents
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setOnClickAction
import gram.members.android.R
import app.locale.LocaleUtils
import ralrira.data.local.PreferencesRepo
import app.model.ActionModel
import org.telegram.messenger.UserConfig
import app.ui.views.SwitchRowView
import app.ui.views.TitleDividerView
import app.ui.views.TitleSubtitleView

class SettingAdapter() : ListAdapter<ActionModel, SettingAdapter.BaseItemHolder>(
    ItemDiffCallback()
) {

    /**
     * Resolved once, for the account selected when the adapter is created. Every switch row reads
     * its initial state from this store and writes its changes back to it.
     */
    private val preferences: PreferencesRepo = PreferencesRepo.getInstance(UserConfig.selectedAccount)

    /**
     * Called with the tapped row's title. It is lateinit, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickableItemClickedListener: (String) -> Unit

    /**
     * Called with the row's title and the new checked state each time a bound switch changes,
     * including changes made by tapping the whole row. It is lateinit, like the click listener.
     */
    lateinit var onSwitchableItemClickedListener: (String, Boolean) -> Unit

    companion object {}

    /**
     * Inner, so every holder can reach the adapter's listeners and preferences.
     */
    abstract inner class BaseItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ActionModel)
    }

    /**
     * The codes are 0 for clickable, 1 for switch and 2 for title divider. There is no else
     * branch, so each new ActionModel subtype needs a code here and a branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ActionModel.SwitchableModel -> 1
            is ActionModel.ClickableModel -> 0
            is ActionModel.TitleDividerModel -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // Any code other than 2 or 0 falls to the else branch, which builds a switch row. That is
        // how type 1 is created.
        val view: View = when (viewType) {
            2 -> {
                TitleDividerView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            0 -> {
                TitleSubtitleView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else -> {
                SwitchRowView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        // The holder is chosen by the concrete view class, not by viewType. The final cast holds
        // because the only other view built above is SwitchRowView.
        return if (view is TitleSubtitleView) {
            ClickableItemHolder(view)
        } else if (view is TitleDividerView) {
            TitleItemHolder(view)
        } else {
            SwitchableItemHolder(view as SwitchRowView)
        }
    }

    /**
     * Each holder's bind casts the item to its own model type. This relies on getItemViewType and
     * onCreateViewHolder pairing every subtype with the right holder; a mismatch would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ClickableItemHolder(private val clickView: TitleSubtitleView) :
        BaseItemHolder(clickView) {

        override fun bind(item: ActionModel) {
            val clickableItem = item as ActionModel.ClickableModel

            clickView.tvTitle.text = clickableItem.title

            // A null subtitle hides the second line, and setting the text to null clears any text
            // left from a recycled row.
            clickView.tvSubtitle.isVisible = clickableItem.subtitle != null
            clickView.tvSubtitle.text = clickableItem.subtitle

            // The handler captures this item's title, and each rebind replaces it with the new
            // item's title.
            clickView.setOnClickAction {
                onClickableItemClickedListener.invoke(clickableItem.title)
            }

            // The title is forced right-to-left only under the Persian locale. Other locales leave
            // the direction as it already is.
            if (LocaleUtils.isPersianLocale()) {
                clickView.tvTitle.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }

    }

    inner class TitleItemHolder(private val titleView: TitleDividerView) :
        BaseItemHolder(titleView) {

        override fun bind(item: ActionModel) {
            val titleModel = item as ActionModel.TitleDividerModel
            titleView.apply {
                tvTitle.text = titleModel.title
                // The divider is shown only when the model's flag is true.
                divider.isVisible = titleModel.divider
            }
        }

    }

    inner class SwitchableItemHolder(private val switchView: SwitchRowView) :
        BaseItemHolder(switchView) {
        override fun bind(item: ActionModel) {
            val model = item as ActionModel.SwitchableModel
            // Tapping anywhere on the row flips the switch. The flip fires the checked-change
            // listener set below, which recolors the switch, notifies the caller and saves the new
            // state.
            switchView.setOnClickAction {
                AnalyticsEvents.logSwitchRowClicked()
                val isCurrentlyChecked = switchView.switch.isChecked()
                switchView.switch.setChecked(!isCurrentlyChecked)
            }

            switchView.tvTitle.text = model.title
            switchView.tvSub.text = model.subtitle

            switchView.switch.apply {

                // A recycled view still holds the previous item's listener; detach it before restoring the state
                setOnCheckedChangeListener(null)
                // The key's stored value is used, or the model's default when nothing is stored
                // yet. No listener is attached at this point, so restoring the state saves nothing
                // and notifies no one.
                isChecked = preferences.getBoolean(model.key, model.defaultValue)

                // Example: a change from off to on turns the thumb blue_main and the track
                // blue_background, calls onSwitchableItemClickedListener(title, true), and stores
                // true under model.key.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        switchView.switch.thumbTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                switchView.context,
                                R.color.blue_main
                            )
                        )
                        switchView.switch.trackTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                switchView.context, R.color.blue_background
                            )
                        )
                    } else {
                        switchView.switch.thumbTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                switchView.context,
                                R.color.gray_text_color_hint
                            )
                        )
                        switchView.switch.trackTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                switchView.context, R.color.gray_chips_background
                            )
                        )
                    }
                    onSwitchableItemClickedListener.invoke(
                        model.title,
                        isChecked
                    )
                    // The value is saved after the caller has been notified.
                    preferences.setBoolean(model.key, isChecked)
                }


                // Inside apply, isChecked is the switch's own property. The tint for the restored
                // state is applied here because the listener was attached after the state was set,
                // so it did not run for it.
                if (isChecked) {
                    switchView.switch.thumbTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            switchView.context,
                            R.color.blue_main
                        )
                    )
                    switchView.switch.trackTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            switchView.context, R.color.blue_background
                        )
                    )
                } else {
                    switchView.switch.thumbTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            switchView.context,
                            R.color.gray_text_color_hint
                        )
                    )
                    switchView.switch.trackTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            switchView.context, R.color.gray_chips_background
                        )
                    )
                }
            }

        }

    }

    /**
     * Feeds the ListAdapter's background diffing when a new list is submitted.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<ActionModel>() {
        override fun areContentsTheSame(oldItem: ActionModel, newItem: ActionModel): Boolean {
            // Relies on ActionModel's equals, so any differing field counts as a content change
            // and triggers a rebind.
            return oldItem == newItem
        }

        // Items of the same kind are matched by their title
        override fun areItemsTheSame(oldItem: ActionModel, newItem: ActionModel): Boolean {
            // Two rows count as the same item only when they are the same kind and have equal
            // titles. Rows of different kinds never match, even with identical titles.
            return ((oldItem is ActionModel.ClickableModel && newItem is ActionModel.ClickableModel &&
                    oldItem.title == newItem.title
                    ) ||
                    (oldItem is ActionModel.SwitchableModel && newItem is ActionModel.SwitchableModel &&
                            oldItem.title == newItem.title) ||
                    (oldItem is ActionModel.TitleDividerModel && newItem is ActionModel.TitleDividerModel &&
                            oldItem.title == newItem.title
                            )
                    )
        }
    }

}
