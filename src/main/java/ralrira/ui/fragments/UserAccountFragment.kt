/*
 * Shows account info as a plain list in a custom view with a toolbar wired to navigation. Each
 * list emitted by the view model's state flow goes to the list adapter, and collectLatest drops
 * the handling of an older list once a newer one arrives.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.ui.views.UserAccountView
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.ui.adapters.UserAccountAdapter
import ralrira.utilities.extensions.launchInFragment
import androidx.fragment.app.viewModels
import ralrira.viewModels.UserAccountViewModel

class UserAccountFragment: Fragment() {
    private val adapter = UserAccountAdapter()
    private val viewModel: UserAccountViewModel by viewModels()

    private fun requireLayout() = requireView() as UserAccountView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return UserAccountView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = requireLayout().toolbarUserAccount
        toolbar.setupWithNavController(navController = findNavController())
        toolbar.setTitle(getString(R.string.account_info))
        // With no item animator, new lists replace rows without change animations.
        requireLayout().rvUserAccount.itemAnimator = null

        launchInFragment {
            viewModel.listState.collectLatest {
                adapter.submitList(it)
            }
        }
        requireLayout().rvUserAccount.adapter = adapter
    }
}
