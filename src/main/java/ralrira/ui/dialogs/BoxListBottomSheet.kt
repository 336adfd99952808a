/*
 * Shows a bottom sheet listing the items from BoxListViewModel. When the user taps one, it tells
 * the view model, posts a fragment result named "on_box_item_selected", and closes. The view is
 * built in code and the adapter is attached in onViewCreated. The list comes from the view model's
 * flow, which is collected for as long as the view exists.
 */
package ralrira.ui.dialogs

import app.orders.BoxListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ralrira.ui.dialogs.BaseBottomSheet
import dialogs.BoxArgs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.views.BottomSheetListLayout as BoxListLayout
import androidx.fragment.app.viewModels
import ralrira.viewModels.BoxListViewModel

class BoxListBottomSheet : BaseBottomSheet() {

    private val navArgs: BoxArgs by navArgs()

    private val viewModel by viewModels<BoxListViewModel>()

    /**
     * The cast through requireView() only works between onCreateView and view destruction, so
     * reading this before or after that throws.
     */
    private val layout: BoxListLayout
        get() = requireView() as BoxListLayout
    private val adapter = BoxListAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BoxListLayout(requireContext())


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.recyclerView.adapter = adapter

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed;
        // collectLatest drops work on an older list once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getItems().collectLatest {
                adapter.submitList(it)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click handler expects an Int id, because the cast fails for other types.
        adapter.setOnItemClick { selectedId ->
            viewModel.selectItem(selectedId as Int)

            // The listener gets the tapped id plus navArgs.key, passed back unchanged from the
            // caller's arguments.
            setFragmentResult(
                "on_box_item_selected",
                bundleOf(
                    "selected_id" to selectedId,
                    "key" to navArgs.key
                )
            )

            dismiss()
        }
    }

    companion object
}
