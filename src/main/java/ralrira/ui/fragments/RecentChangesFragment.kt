/*
 * Shows the recent changes text: it builds a RecentChangesLayout in code and asks the view model
 * to load the changes once the view exists. From then on it copies every value of the view model's
 * text flow into the layout's text view, and it connects the toolbar to the navigation controller.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.RecentChangesLayout
import ralrira.utilities.extensions.launchCoroutine
import androidx.fragment.app.viewModels
import ralrira.viewModels.RecentChangesViewModel

class RecentChangesFragment : Fragment() {
    private val viewModel: RecentChangesViewModel by viewModels()

    /**
     * This is only usable while a view exists, since requireView throws otherwise. The cast holds
     * because onCreateView always returns a RecentChangesLayout.
     */
    private val layout: RecentChangesLayout
        get() = requireView() as RecentChangesLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecentChangesLayout(requireContext())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadRecentChanges()
        val toolbars = layout.toolbarRecentChanges
        toolbars.setupWithNavController(findNavController())
        toolbars.title = getString(R.string.recent_changes)
        launchCoroutine {
            viewModel.textFlow.collectLatest {
                layout.tvRecentChanges.text = it
            }
        }




    }

}
