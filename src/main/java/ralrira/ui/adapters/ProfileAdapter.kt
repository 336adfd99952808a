/*
 * Feeds a RecyclerView a list of ClickModel entries through ListAdapter, so setItems hands each
 * new list to submitList and DiffCallback works out which rows changed. getItemViewType maps each
 * entry's class to a view-type number, onCreateViewHolder builds the matching custom view inside a
 * holder, and onBindViewHolder hands the entry to that holder's bind. The header holder reports
 * taps on its account button as a Boolean through one listener, and clickable rows report their
 * title resource id through another. Both listeners are lateinit, so they must be set before a row
 * or button is tapped or the invoke throws.
 */
package ralrira.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImageWithPlaceholder
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.BuildConfig
import gram.members.android.R
import java.util.Locale
import app.locale.LocaleManager
import ralrira.utilities.Metrics
import app.model.ClickModel
import app.model.ClickModel.ClickItemModel
import app.model.ClickModel.TitleModel
import model.VersionModel
import app.ui.views.GiftItemView
import app.ui.views.ProfileHeaderView
import app.ui.views.AppFooterView

class ProfileAdapter :
    ListAdapter<ClickModel, ProfileAdapter.ItemHolder>(DiffCallback()) {
    /**
     * View-type numbers returned by getItemViewType and matched in onCreateViewHolder; any other
     * number falls to the footer branch there.
     */
    companion object {
        private const val CLICK_ITEM = 0
        private const val TITLE_ITEM = 1
    }

    private lateinit var recyclerView: RecyclerView

    /**
     * Receives the titleId string resource of the tapped clickable row.
     */
    private lateinit var onItemClickedListener: ((Int) -> Unit)
    /**
     * Receives true when the header already has a phone number, matching the edit label, and false
     * when it has none, matching the add label.
     */
    private lateinit var onAccountButtonClickedListener: ((Boolean) -> Unit)

    fun setOnItemClickedListener(listener: (Int) -> Unit) { onItemClickedListener = listener }
    fun setOnAccountButtonClickedListener(listener: (Boolean) -> Unit) { onAccountButtonClickedListener = listener }
    fun setRecyclerView(rv: RecyclerView) { recyclerView = rv }
    fun setItems(items: List<ClickModel>) = submitList(items)

    private fun bindItem(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Every branch gives its view full width and wrapped height as RecyclerView.LayoutParams,
     * which extends MarginLayoutParams, so the cast in ClickableItemHolder.bind holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            CLICK_ITEM -> {
                ClickableItemHolder(
                    GiftItemView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }

            TITLE_ITEM -> {
                TitleItemHolder(
                    ProfileHeaderView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }

            else -> {
                VersionItemHolder(
                    AppFooterView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }
        }
    }

    /**
     * Only ClickItemModel and TitleModel entries get a view type here; any other ClickModel
     * subtype in the submitted list makes this throw IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ClickItemModel -> CLICK_ITEM
            is TitleModel -> TITLE_ITEM
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(
        holder: ItemHolder,
        position: Int
    ) = bindItem(holder, position)

    /**
     * An item of one subtype never matches an item of the other; two ClickItemModels with equal
     * titleId but a different icon count as the same row with changed contents, so it is rebound
     * in place rather than removed and inserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<ClickModel>() {
        // full equality of the two items
        override fun areContentsTheSame(oldItem: ClickModel, newItem: ClickModel): Boolean = oldItem == newItem

        // same header phone or same clickable item title
        override fun areItemsTheSame(oldItem: ClickModel, newItem: ClickModel): Boolean = (oldItem is TitleModel
                && newItem is TitleModel
                && oldItem.phone == newItem.phone) ||
                (oldItem is ClickItemModel
                        && newItem is ClickItemModel
                        && oldItem.item.titleId == newItem.item.titleId)
    }

    abstract inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ClickModel)
    }

    inner class TitleItemHolder(private val titleView: ProfileHeaderView) :
        ItemHolder(titleView) {
        /**
         * The cast throws ClassCastException if a non-TitleModel reaches this holder.
         */
        override fun bind(item: ClickModel) = with(item as TitleModel) {
            titleView.tvPhone.visibility =
                if (phone.isNotEmpty()) View.VISIBLE else View.GONE

            // With no phone, the button shows only when LocaleManager.shouldUsePersian returns
            // true for this context.
            titleView.bAccount.visibility =
                if (phone.isNotEmpty() || LocaleManager.shouldUsePersian(titleView.context)) View.VISIBLE else View.GONE

            // The placeholder is the first character of email, uppercased in the default locale,
            // so email must be non-empty because first() throws on an empty string.
            titleView.ivProf.loadImageWithPlaceholder(
                photoUrl,
                placeholderLetter = email.first().toString().uppercase(Locale.getDefault())
            )
            titleView.tvName.text = email

            titleView.tvPhone.text = phone

            // Label and icon follow the same empty-phone test as the Boolean sent on tap.
            titleView.bAccount.apply {
                if (phone.isEmpty()) {
                    setText(R.string.add_number)
                    setCompoundDrawablesRes(R.drawable.ic_plus_24)
                } else {
                    setText(R.string.edit_number)
                    setCompoundDrawablesRes(R.drawable.ic_edit_18)
                }
            }


            // The lambda captures this bind's phone, and each rebind replaces it, so a recycled
            // header never reports a previous item's state.
            titleView.bAccount.setOnClickAction {
                onAccountButtonClickedListener.invoke(phone.isNotEmpty())
            }
        }
    }

    inner class VersionItemHolder(private val versionView: AppFooterView) :
        ItemHolder(versionView) {
        /**
         * Text comes from the version_name format filled with the model's version and
         * BuildConfig.VERSION_CODE.
         */
        override fun bind(item: ClickModel) = with(item) {
            val tvVersion = versionView.tvVersion
            (item as VersionModel).let {
                tvVersion.text = versionView.context.getString(
                    R.string.version_name,
                    it.version, BuildConfig.VERSION_CODE
                )
            }
        }
    }

    inner class ClickableItemHolder(private val clickView: GiftItemView) :
        ItemHolder(clickView) {
        override fun bind(item: ClickModel) = with(item as ClickItemModel) {
            // Both flags set visibility either way because recycled rows keep whatever visibility
            // an earlier item left.
            clickView.ivArrowGiftItem.visibility = if (item.item.arrow)
                View.VISIBLE
            else View.GONE

            clickView.divider.visibility = if (item.item.divider)
                View.VISIBLE
            else View.GONE


            // Only the row at adapter position 0 gets a top margin, 16 dp converted by
            // Metrics.dpToPxInt; all other positions are reset to 0 so a recycled view does not
            // keep an earlier first row's margin.
            clickView.layoutParams = (clickView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (bindingAdapterPosition == 0) Metrics.dpToPxInt(16) else 0
            }


            clickView.ivGiftItem.setImageResource(
                item.item.icon
            )

            // Tinted with the theme's secondary text colour attribute, whatever colour the icon
            // resource has.
            clickView.ivGiftItem.setTint(android.R.attr.textColorSecondary)

            clickView.tvGiftItem.text =
                clickView.context.getString(item.item.titleId)
            clickView.setOnClickAction {
                onItemClickedListener.invoke(item.item.titleId)
            }
            // Hidden on every bind so a recycled row never shows a spinner left from earlier use.
            clickView.progressBar.visibility = View.GONE
        }
    }
}
