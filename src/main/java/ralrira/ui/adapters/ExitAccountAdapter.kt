/*
 * Shows exit-account options as ListRowModel rows, which an AsyncListDiffer compares off the main
 * thread and which back counting, typing and binding. getItemViewType picks a view type for each
 * row, onCreateViewHolder builds the matching custom view and holder, and onBindViewHolder hands
 * the row to that holder's bind. RedModel rows get a LogoutView, which greys itself out for a
 * non-clickable delete-account row, and other rows get an IconTextItemView. Each bound row passes
 * its title to onClickableItemClickedListener when clicked.
 */
package ralrira.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setOnClickAction
import app.extensions.setTextColorRes
import app.extensions.setTint
import app.model.ListRowModel
import app.ui.views.IconTextItemView
import app.ui.views.LogoutView
import app.ui.views.OtherOptionsView
import gram.members.android.R
import org.telegram.messenger.LocaleController

class ExitAccountAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * New lists go in through differ.submitList. The differ works out the changes and applies them
     * to this adapter, so currentList is the only source of rows here.
     */
    val differ =
        AsyncListDiffer(this, ExitAccountDiffCallback())

    fun bindItem(holder: ItemHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * RedModel rows are type 0 and every other row is type 1. For example, the list [RedModel,
     * NormalModel] yields types 0 and 1 and gets one LogoutView and one IconTextItemView.
     */
    override fun getItemViewType(position: Int): Int {
        val d = differ.currentList[position]
        return when (d) {
            is ListRowModel.RedModel -> 0
            is ListRowModel.NormalModel -> 1
            else -> 1
        }
    }

    /**
     * Each view spans the full RecyclerView width and wraps its content height. Every holder built
     * here extends ItemHolder, so the cast in onBindViewHolder holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            0 -> {
                val v = LogoutView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                RedItemHolder(v)
            }
            2 -> {
                val v = OtherOptionsView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                TitleHolder(v)
            }
            else -> {
                val v = IconTextItemView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                NormalItemHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemHolder, position)
    }

    abstract inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ListRowModel)
    }

    inner class TitleHolder(titleView: OtherOptionsView) : ItemHolder(titleView) {
        override fun bind(item: ListRowModel) {

        }
    }

    inner class NormalItemHolder(private val view: IconTextItemView) :
        ItemHolder(view) {
        override fun bind(item: ListRowModel) {
            // Requires the row to be a NormalModel, because the cast throws ClassCastException for
            // any other ListRowModel.
            val a = item as ListRowModel.NormalModel
            view.iv.setImageResource(a.icon)
            view.tvTitle.text = a.title
            view.tvSub.text = a.subtitle
            view.showDivider = a.isShowDivider
            view.setOnClickAction {
                onClickableItemClickedListener(a.title)
            }
        }
    }

    inner class RedItemHolder(private val view: LogoutView) : ItemHolder(view) {
        override fun bind(item: ListRowModel) {
            val b = item as ListRowModel.RedModel
            view.ivLogout.setImageResource(b.icon)
            view.tvLogout.text = b.title
            // The grey, disabled look applies only when the title equals the localized
            // delete_account text and the row is not clickable. A clickable delete-account row or
            // any other red row takes the error-colored branch.
            if (b.title == LocaleController.getString(R.string.delete_account) && !b.isClickable) {
                view.isEnabled = false
                setTint(view.ivLogout, android.R.attr.textColorHint)
                setTextColorRes(view.tvLogout, android.R.attr.textColorHint)
                view.disableAccount = true
                view.tvLogoutsubtitle.visibility = View.VISIBLE
            } else {
                view.isEnabled = true
                view.disableAccount = false
                setTint(view.ivLogout, R.attr.colorError)
                setTextColorRes(view.tvLogout, R.attr.colorError)
                view.tvLogoutsubtitle.visibility = View.INVISIBLE
            }
            view.setOnClickAction {
                onClickableItemClickedListener(b.title)
            }
        }
    }

    class ExitAccountDiffCallback : DiffUtil.ItemCallback<ListRowModel>() {
        override fun areItemsTheSame(oldItem: ListRowModel, newItem: ListRowModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ListRowModel, newItem: ListRowModel): Boolean {
            val i =
                oldItem is ListRowModel.NormalModel && newItem is ListRowModel.NormalModel && oldItem.title == newItem.title
            val i1 = oldItem is ListRowModel.RedModel && newItem is ListRowModel.RedModel
            return i || i1
        }
    }

    /**
     * Receives the clicked row's title. It is lateinit, so a click before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickableItemClickedListener: (title: String) -> Unit

    companion object
}
