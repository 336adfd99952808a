/*
 * Shows a bottom sheet where accounts are toggled for auto-join, then started or saved. The view
 * model loads the account list and exposes it as a flow that feeds the adapter. Each checkbox
 * toggle goes back to the view model by item id. The start button logs an analytics event, calls
 * startAutoJoin and dismisses. BottomSheetBehavior state callbacks switch the layout between a
 * compact collapsed look and a full-screen toolbar look.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ralrira.ui.dialogs.BaseBottomSheetFragment
import helpers.DialogHelper
import gram.members.android.R
import kotlinx.coroutines.launch
import ralrira.ui.adapters.SwitchAccountAdapter
import ralrira.ui.layouts.AutoJoinSelectAccountLayout
import ralrira.utilities.Metrics
import androidx.fragment.app.viewModels
import ralrira.viewModels.AutoJoinSelectAccountBottomSheetViewModel
import org.telegram.ui.LaunchActivity
import models.SwitchAccountItem
import app.analytics2.AnalyticsKt.getAnalytics

class AutoJoinSelectAccountBottomSheet : BaseBottomSheetFragment() {

    private val viewModel by viewModels<AutoJoinSelectAccountBottomSheetViewModel>()
    private val adapter = SwitchAccountAdapter()

    /**
     * Valid only while the fragment's view exists, since requireView throws otherwise; the cast
     * holds because onCreateView always returns an AutoJoinSelectAccountLayout.
     */
    private val layoutView
        get() = requireView() as AutoJoinSelectAccountLayout

    /**
     * Shows the drag handle, title and message and hides the toolbar chrome; used when the view is
     * first set up and whenever the sheet settles collapsed.
     */
    private fun applyCollapsedUi() {
        with(layoutView) {
            dragable.visibility = View.VISIBLE
            toolbar.visibility = View.GONE
            appbar.visibility = View.GONE
            dividerToolbarMain.visibility = View.GONE

            tvMessage.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            setExpanded(false)

            invalidate()
        }
    }

    /**
     * Exact inverse of applyCollapsedUi, used only once the sheet fills the screen.
     */
    private fun applyExpandedUi() {
        with(layoutView) {
            dragable.visibility = View.GONE
            toolbar.visibility = View.VISIBLE
            appbar.visibility = View.VISIBLE
            dividerToolbarMain.visibility = View.VISIBLE

            tvMessage.visibility = View.GONE
            tvTitle.visibility = View.GONE
            setExpanded(true)

            invalidate()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return AutoJoinSelectAccountLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is required to be a LaunchActivity
        requireActivity() as LaunchActivity
        // Passes null to loadInitialList; the resulting items reach the adapter through the items
        // flow collected further down.
        viewModel.loadInitialList(null)
        applyCollapsedUi()

        layoutView.toolbarTitle.text = requireContext().getString(R.string.auto_join)

        // Looks up the dialog's Material sheet container to get its behavior; the cast throws if
        // no view with that id exists.
        val bottomSheet = requireDialog().findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The label chosen here matters later, because the start click handler reads it back to
        // decide which analytics event to log.
        if (!viewModel.isAnyAutoJoinActive()) {
            layoutView.btnStart.setText(R.string.start)
            layoutView.tvMessage.setText(R.string.turn_on_accounts)
            layoutView.tvMessageCollapsing.setText(R.string.turn_on_accounts)
        } else {
            layoutView.btnStart.setText(R.string.save)
            layoutView.tvMessage.setText(R.string.turn_off_on_accounts)
            layoutView.tvMessageCollapsing.setText(R.string.turn_off_on_accounts)
        }



        layoutView.ibClose.setOnClickListener {
            this.dismiss()
        }

        layoutView.btnCancel.setOnClickListener {
            DialogHelper.onAutoJoinCancel()
            dismiss()
        }

        // Only the logged event depends on the label; startAutoJoin and dismiss run in both cases.
        layoutView.btnStart.setOnClickListener {
            if (layoutView.btnStart.text == requireContext().getString(R.string.save)) {
                DialogHelper.onAutoJoinSave()
            } else if (layoutView.btnStart.text == requireContext().getString(R.string.start)) {
                DialogHelper.onAutoJoinStart()
            }
            viewModel.startAutoJoin()
            dismiss()
        }

        // Collection is scoped to the view lifecycle, so it stops when the view is destroyed and
        // never touches a dead adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect { items ->
                adapter.setItems(items)
            }
        }

        with(layoutView.rv) {
            with(this@AutoJoinSelectAccountBottomSheet.adapter) {
                setSelectionMode(true)
                // Forwards the toggled item id to the view model, then redraws only that row
                // through m(position) rather than rebinding the whole list.
                setOnCheck { itemId, isChecked, position ->
                    if (isChecked) {
                        viewModel.setItemUnselected(itemId)
                    } else {
                        viewModel.setItemSelected(itemId)
                    }
                    this@AutoJoinSelectAccountBottomSheet.adapter.m(position)
                }

            }
            adapter = this@AutoJoinSelectAccountBottomSheet.adapter
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The toolbar look needs both a settled expanded state and full screen height;
                // with a 2000 px screen, a sheet expanded to 1500 px keeps the collapsed look.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && bottomSheet.height.toInt() >= Metrics.getScreenHeight()) {
                    applyExpandedUi()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    applyCollapsedUi()
                }
            }

            // Left empty; the layout changes only on settled states, not while dragging.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

}

// The adapter and analytics calls in the forms this sheet uses.
private fun SwitchAccountAdapter.setItems(items: List<SwitchAccountItem>) = submitList(items)
/**
 * Set before the adapter is attached to the RecyclerView, so rows bind in selection mode from the
 * start.
 */
private fun SwitchAccountAdapter.setSelectionMode(selectionMode: Boolean) { isSelectionMode = selectionMode }
private fun SwitchAccountAdapter.setOnCheck(listener: (Long, Boolean, Int) -> Unit) { onCheck = listener }
private fun SwitchAccountAdapter.m(position: Int) = notifyItemChanged(position)
/**
 * Each logs one named event with an empty Bundle: cancel from btnCancel, save or start from
 * btnStart.
 */
private fun DialogHelper.onAutoJoinCancel() = getAnalytics().logEvent("auto_join_accounts_cancel", Bundle())
private fun DialogHelper.onAutoJoinSave() = getAnalytics().logEvent("auto_join_accounts_save", Bundle())
private fun DialogHelper.onAutoJoinStart() = getAnalytics().logEvent("auto_join_accounts_start", Bundle())
