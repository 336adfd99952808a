/*
 * Shows a searchable list of countries in a dialog and returns the picked country's code and name
 * to the caller as a fragment result. onCreateDialog builds the CountrySearchView. onStart loads
 * the list through the view model and adds a text watcher that pushes each edit into
 * viewModel.query. It also starts two collectors: one caches and shows each new country list, and
 * the other filters that cache for each query. onStop removes the watcher and cancels both
 * collectors, so each start/stop pair leaves no listener or job behind.
 */
package ralrira.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import ralrira.ui.dialogs.BaseDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.views.CountrySearchView
import ralrira.data.models.Country
import ralrira.ui.adapters.SelectCountryAdapter
import androidx.fragment.app.viewModels
import ralrira.viewModels.SelectCountryViewModel
import app.locale.showKeyboard

class SelectCountryCodeDialog : BaseDialog() {
    private lateinit var layout:CountrySearchView
    private val adapter = SelectCountryAdapter()
    private val viewModel by viewModels<SelectCountryViewModel>()

    /**
     * Last full list from the view model. Every query filters this copy, so a query typed before
     * the list loads matches nothing until the list arrives.
     */
    private var countries: List<Country> = emptyList()

    /**
     * Kept so onStop can detach exactly the watcher this start added.
     */
    private var searchWatcher: TextWatcher? = null
    /**
     * Jobs from the latest onStart; onStop cancels and clears them so a second start does not run
     * duplicate collectors.
     */
    private val collectJobs = mutableListOf<Job>()

    override fun onStart() {
        super.onStart()
        viewModel.getCountriesList(requireContext())

        showKeyboard(layout.etSearchCountry)

        searchWatcher = object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            // Each keystroke launches its own emit of the full field text; because the collector
            // uses collectLatest, filtering for an older query is dropped when a newer one
            // arrives.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                lifecycleScope.launch {
                    viewModel.query.emit(p0.toString())
                }
            }

            override fun afterTextChanged(p0: Editable?) = Unit

        }.also { layout.etSearchCountry.addTextChangedListener(it) }

        collectJobs += lifecycleScope.launch {
            viewModel.countries.collectLatest {
                countries = it
                // A query already in the field is applied to the new list.
                val query = layout.etSearchCountry.text.toString()
                adapter.submitList(if (query.isEmpty()) countries else filterCountries(query))
            }
        }

        collectJobs += lifecycleScope.launch {
            viewModel.query.collectLatest {
                // The scroll runs in submitList's commit callback, after the new list is applied,
                // so position 0 refers to the new contents.
                if (it.isEmpty()) adapter.submitList(countries) {
                    scrollToTopOnEmpty()
                }else{
                    val result = filterCountries(it)
                    adapter.submitList(result) {
                        scrollToTopOnResult()
                    }
                }
            }
        }

        with(layout.rvSelectCountryCode) {
            // Selecting a row returns the code under SELECTED_COUNTRY_BUNDLE_KEY and the name
            // under SELECTED_COUNTRY_NAME_BUNDLE_KEY, then closes the dialog.
            this@SelectCountryCodeDialog.adapter.onCountrySelectedListener = { code, name ->
                setFragmentResult(
                    "SELECTED_COUNTRY_REQUEST_KEY", bundleOf(
                        "SELECTED_COUNTRY_BUNDLE_KEY" to code,
                        "SELECTED_COUNTRY_NAME_BUNDLE_KEY" to name
                    )
                )
                dismiss()
            }
            adapter = this@SelectCountryCodeDialog.adapter
        }
    }

    private fun scrollToTopOnEmpty(){
        layout.rvSelectCountryCode.scrollToPosition(0)
    }
    private fun scrollToTopOnResult() {
        layout.rvSelectCountryCode.scrollToPosition(0)
    }

    override fun onStop() {
        searchWatcher?.let { layout.etSearchCountry.removeTextChangedListener(it) }
        searchWatcher = null
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()
        super.onStop()
    }

    private fun filterCountries(query: String): List<Country> {
        // Digits or a leading "+" search by dialing code, anything else by country name
        return if (TextUtils.isDigitsOnly(query) || query.startsWith("+", ignoreCase = true)){
            val code = query.removePrefix("+")
            // Example: "+44" gives code "44", keeps countries whose code starts with 44 and sorts
            // them by code length, shortest first; a lone "+" leaves code empty and returns the
            // cached list unfiltered and unsorted.
            if (code.isEmpty()) countries else countries.filter { country -> country.countryCode.startsWith(code, ignoreCase = true) }
                .sortedBy { country -> country.countryCode.count()}
        }else{

            // Name search is a case-insensitive prefix match, so "ge" matches names beginning with
            // Ge but not names that only contain it; results are sorted by name.
            countries.filter {
                    country -> country.name.startsWith(query, ignoreCase = true)
            }.sortedBy { country -> country.name  }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // layout is first assigned here; onStart reads it, relying on DialogFragment creating the
        // dialog before onStart runs.
        layout = CountrySearchView(requireContext())

        return AlertDialog.Builder(requireContext()).apply {
            setView(layout)
        }.create()
    }

    companion object{

    }
}
