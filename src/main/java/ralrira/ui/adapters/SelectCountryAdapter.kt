/*
 * Lists Country entries in a RecyclerView with a single row type, each a CountryItemView showing
 * the name and dial code. ListAdapter diffs submitted lists with CountryDiffCallback, keying rows
 * on countryCode, and every bind attaches a click handler that passes that row's code and name to
 * onCountrySelectedListener, which must be assigned before any row is tapped.
 */
package ralrira.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setOnClickAction
import gram.members.android.R
import ralrira.data.models.Country
import app.ui.views.CountryItemView

class SelectCountryAdapter :
    ListAdapter<Country, SelectCountryAdapter.Holder>(CountryDiffCallback()) {
    /**
     * Called with countryCode first and name second; being lateinit, a tap before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onCountrySelectedListener: (String, String) -> Unit

    private fun bindItem(
        holder: Holder,
        position: Int
    ) {
        getItem(position).let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        CountryItemView(parent.context)
    )


    override fun onBindViewHolder(holder: Holder, position: Int) =
        bindItem(holder, position)

    class CountryDiffCallback : DiffUtil.ItemCallback<Country>() {
        override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean =
            oldItem == newItem

        // Two entries with the same countryCode are one row even if their names differ;
        // areContentsTheSame then decides whether it is rebound.
        override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean =
            oldItem.countryCode == newItem.countryCode
    }

    inner class Holder(private val countryView: CountryItemView) :
        RecyclerView.ViewHolder(countryView) {
        fun bind(item: Country) {
            countryView.apply {
                // The code gets a plus prefix, so code "44" appears as "+44" beside the name in
                // the country_name_code format.
                tvCountryNameRvItem.text = context.getString(
                    R.string.country_name_code, item.name, "+${item.countryCode}"
                )

                setOnClickAction {
                    onCountrySelectedListener.invoke(item.countryCode, item.name)
                }
            }
        }
    }
}
