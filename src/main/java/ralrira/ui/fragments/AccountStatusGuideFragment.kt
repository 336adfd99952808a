/*
 * Shows a fixed help list of four account states, each a StatusGuide row of title, description and
 * icon drawn from resources, rendered by StatusAdapter inside a layout built in code by
 * AccountStatusGuideView. onViewCreated first wires the toolbar to the navigation controller, then
 * builds the list and attaches the adapter.
 */
package ralrira.ui.fragments

import app.orders.StatusAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import gram.members.android.R
import app.ui.views.AccountStatusGuideView as AccountStatusGuideLayout
import app.model.StatusGuide
import androidx.navigation.ui.setupWithNavController as setupNavigation

class AccountStatusGuideFragment : Fragment() {
    private val adapter = StatusAdapter()
    /**
     * Casts the root view returned by onCreateView, so it is only usable while the view exists;
     * requireView throws outside that window.
     */
    private val requireLayout get() = requireView() as AccountStatusGuideLayout
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return AccountStatusGuideLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup toolbar
        requireLayout.toolbarAccountStatusGuide.let { toolbar ->
            toolbar.setupNavigation(findNavController())
            // Set after setupNavigation so this explicit title replaces any label the navigation
            // wiring applied.
            toolbar.title = getString(R.string.status_guide)
        }

        requireLayout.apply {
            // Several descriptions are format strings whose arguments are other resource strings,
            // e.g. restricted_info receives three reason texts; list order is display order.
            val list = listOf(
                StatusGuide(
                    getString(R.string.without_restriction),
                    getString(R.string.without_restriction_info),
                    R.drawable.ic_check_green_16
                ), StatusGuide(
                    getString(R.string.restricted), getString(
                        R.string.restricted_info,
                        getString(R.string.join_restricted),
                        getString(R.string.too_many_left),
                        getString(R.string.incomplete_prof)
                    ), R.drawable.ic_puase_yellow_16
                ), StatusGuide(
                    getString(R.string.filled), getString(
                        R.string.filled_info, getString(R.string.filled_account)
                    ), R.drawable.ic_lock_grey_16
                ), StatusGuide(
                    getString(R.string.blocked), getString(
                        R.string.blocked_info, getString(R.string.forbidden_join)
                    ), R.drawable.ic_minus_red_16
                )
            )
            // The list is rebuilt each time the view is created, so nothing is restored from
            // savedInstanceState.
            adapter.submitList(list)
            rvAccountStatusGuide.adapter = adapter
        }
    }
}
