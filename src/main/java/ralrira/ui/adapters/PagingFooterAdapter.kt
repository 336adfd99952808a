/*
 * Supplies the footer row for the paged list's load state: a progress bar while a page loads and
 * an error panel with a retry button otherwise, the retry action coming from the constructor.
 */
package ralrira.ui.adapters

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.onClick
import app.ui.views.ReceiveErrorView

class PagingFooterAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    inner class FooterViewHolder(private val pagingFooterLayout: ReceiveErrorView) :
        RecyclerView.ViewHolder(pagingFooterLayout) {

        /**
         * The retry tap is wired once, when the holder is created, because the action is fixed for
         * the whole adapter.
         */
        init {
            pagingFooterLayout.bTry.onClick {
                retry()
            }
        }

        fun bind(loadState: LoadState) {
            pagingFooterLayout.apply {
                // LoadStateAdapter shows this row by default only for Loading and Error, so
                // Loading shows just the spinner and Error shows the icon, texts and button.
                ivError.isVisible = loadState !is LoadState.Loading
                tvTitle.isVisible = loadState !is LoadState.Loading
                tvSubtitle.isVisible = loadState !is LoadState.Loading
                bTry.isVisible = loadState !is LoadState.Loading
                progressBar.isVisible = loadState is LoadState.Loading
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        loadState: LoadState
    ) {
        bindItem(holder as FooterViewHolder, loadState)
    }

    fun bindItem(holder: FooterViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): FooterViewHolder {
        return FooterViewHolder(
            ReceiveErrorView(parent.context)
        )
    }
}
