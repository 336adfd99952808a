/*
 * Shows a bottom sheet of accounts to switch between, with a collapsed look (drag handle and
 * count) and an expanded look (toolbar with search). The fragment builds its layout in code and
 * swaps child visibility as the Material BottomSheetBehavior moves between collapsed and expanded.
 * Lists from the view model's flow go into the adapter, and each edit in the search field goes
 * back to the view model. Picking an account readies the switch and informs the view model, whose
 * listener dismisses the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import ralrira.ui.dialogs.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import helpers.DialogHelper
import keyboard.KeyboardUtils
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ralrira.ui.adapters.SwitchAccountAdapter
import ralrira.ui.layouts.SelectAccountBottomSheetLayout
import ralrira.utilities.Metrics
import ralrira.utilities.extensions.prepareAccountSwitch
import ralrira.utilities.extensions.openAddAccount
import androidx.fragment.app.viewModels
import ralrira.viewModels.SelectAccountBottomSheetViewModel

class SelectAccountBottomSheet : BaseBottomSheetFragment() {
    /**
     * Size of the latest list from the flow; the state callback reads it to decide whether
     * expanding should show the toolbar.
     */
    private var accountCount: Int = 0
    /**
     * Decides whether the close button leaves search or dismisses the sheet.
     */
    private var searchMode: Boolean = false
    private val viewModel: SelectAccountBottomSheetViewModel by viewModels()
    private val accountAdapter: SwitchAccountAdapter = SwitchAccountAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return SelectAccountBottomSheetLayout(requireContext())
    }

    /**
     * requireView throws outside the view's lifetime, so this works only after onCreateView and
     * before the view is destroyed.
     */
    private val layoutView get() = requireView() as SelectAccountBottomSheetLayout
    private fun collapseSheet() {
        layoutView.apply {
            rv.setPadding(0, 0, 0, 0)
            dragable.visibility = View.VISIBLE
            // The count shows only when the full list has more than six accounts.
            tvCount.visibility = if (viewModel.fullList.size > 6) View.VISIBLE else View.GONE
            toolbar.visibility = View.GONE
            dividerToolbarMain.visibility = View.GONE
            setExpanded(false)

            invalidate()
        }
    }

    private fun expandSheet() {
        layoutView.apply {
            rv.setPadding(0, 0, 0, Metrics.dpToPx(58))
            dragable.visibility = View.GONE
            tvCount.visibility = View.GONE
            toolbar.visibility = View.VISIBLE
            dividerToolbarMain.visibility = View.GONE

            setExpanded(true)
            invalidate()
        }
    }

    private fun openSearch(v: View) {
        DialogHelper.onSearchOpened()
        searchMode = true
        layoutView.apply {
            tvTitle.visibility = View.GONE
            etSearch.visibility = View.VISIBLE
            ibSearch.visibility = View.GONE
            dividerToolbarMain.visibility = View.VISIBLE
            KeyboardUtils.showKeyboard(etSearch)
        }
    }

    /**
     * The first press while searching restores the title and hides the keyboard; a press outside
     * search closes the sheet.
     */
    private fun closeSearchOrSheet(v: View) {
        if (searchMode) {
            searchMode = false
            layoutView.apply {
                tvTitle.visibility = View.VISIBLE
                etSearch.visibility = View.GONE
                ibSearch.visibility = View.VISIBLE
                dividerToolbarMain.visibility = View.GONE
                KeyboardUtils.hideKeyboard(etSearch)
            }
        } else {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies the collapsed look up front, before the behavior reports any state.
        collapseSheet()
        layoutView.toolbar.setupWithNavController(findNavController())
        layoutView.toolbar.title = ""

        // The cast throws if the dialog has no view with this id or if that view is not a
        // FrameLayout.
        val bottomSheet = requireDialog().findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        layoutView.apply {
            ibSearch.setOnClickListener { openSearch(it) }
            ibClose.setOnClickListener { closeSearchOrSheet(it) }
            etSearch.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.searchUser(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        // Any signal the view model sends through this listener closes the sheet.
        viewModel.setListener {
            dismiss()
        }
        // Bound to the view lifecycle, so collection stops when the view is destroyed;
        // collectLatest drops an unfinished pass when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.accountsFlow.collectLatest { items ->
                if (items.size > 6) {
                    // With hasMore set, the shown count leaves out one item: 10 items give "9",
                    // while 10 items without hasMore give 10.
                    val itemSize: Any =
                        if (!viewModel.hasMore)
                            items.size
                        else
                            (items.size - 1).toString()

                    // The count line changes only while collapsed, but the title always tracks the
                    // latest count.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        layoutView.tvCount.visibility = View.VISIBLE
                        layoutView.tvCount.text = getString(R.string.x_accounts, itemSize)
                    }
                    layoutView.tvTitle.text = getString(R.string.x_accounts, itemSize)
                } else {
                    layoutView.tvCount.visibility = View.GONE
                }
                accountCount = items.size
                accountAdapter.setAccounts(items)
                // Each new list, such as a search result, starts from its first row.
                layoutView.rv.scrollToPosition(0)
            }
        }

        layoutView.rv.apply {
            accountAdapter.setOnUserClicked { peerId ->
                prepareAccountSwitch(this@SelectAccountBottomSheet)
                // Only the peer id is sent; the second argument is always null here.
                viewModel.setItemSelected(peerId, null)
            }
            // The add-account action also closes this sheet once the add screen is opened.
            accountAdapter.setOnAddClicked {
                DialogHelper.onAddAccountClicked()
                openAddAccount(this@SelectAccountBottomSheet)
                dismiss()
            }

            adapter = accountAdapter
        }

        // Held by the callback below so that each height is measured only once and then reused on
        // later state changes.
        var collapseHeight: Int? = null
        var expandedHeight: Int? = null
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The first expansion measures the sheet, and that height is then fixed as both
                // peek and layout height, so later expansions keep the same size.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && accountCount > 6) {
                    expandSheet()
                    if (expandedHeight == null)
                        expandedHeight = bottomSheet.height
                    bottomSheetBehavior.peekHeight = expandedHeight!!
                    val params: ViewGroup.LayoutParams = bottomSheet.layoutParams
                    params.height = expandedHeight!!
                    bottomSheet.requestLayout()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    collapseSheet()
                    if (viewModel.fullList.size > 6) {
                        if (collapseHeight == null)
                            // Integer division runs first: a 2000 px screen gives 2000 / 3 = 666,
                            // times 2 = 1332 px.
                            collapseHeight = Metrics.getScreenHeight() / 3 * 2
                        bottomSheetBehavior.peekHeight = collapseHeight!!
                        val params: ViewGroup.LayoutParams = bottomSheet.layoutParams
                        params.height = collapseHeight!!
                        bottomSheet.requestLayout()
                    }
                }
            }

            // Nothing is done while the sheet is dragged; only final states matter.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
