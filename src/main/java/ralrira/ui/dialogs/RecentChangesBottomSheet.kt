/*
 * Shows a bottom sheet that lists recent changes. The fragment builds its own view and asks the
 * view model to load the list. It opens the sheet fully expanded, then passes each list emitted by
 * the view model's flow to a section adapter set on the layout's rv. A click on layout.b dismisses
 * the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.extensions.setOnClickAction
import app.orders.SectionAdapter
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.RecentChangesSheetLayout as RecentChangesBottomSheetLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.RecentChangesBottomSheetViewModel

class RecentChangesBottomSheet : BaseBottomSheet() {

    private val viewModel: RecentChangesBottomSheetViewModel by viewModels()
    private val adapter = SectionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecentChangesBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getRecentChangesList(requireContext())
        (requireDialog().findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).also {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        launchInFragment {
            // Each new list replaces the adapter's contents as a whole.
            viewModel.changesFlow.collectLatest {
                adapter.submitList(it)
            }
        }
        layout.rv.adapter = adapter
        layout.b.setOnClickAction { dismiss() }
    }

    /**
     * requireView throws if this is read before onCreateView returns or after the view is
     * destroyed, so only use it within the view's lifetime.
     */
    private val layout: RecentChangesBottomSheetLayout get() = requireView() as RecentChangesBottomSheetLayout
}
