/*
 * Shows a menu list whose items come from the view model's itemsFlow, and routes each click to
 * email, a help URL, account deletion or a bottom-sheet navigation by matching the clicked item's
 * text. A second collector on resultFlow switches between progress bar, list and error view
 * according to ApiCallState. The error view's retry button calls checkResponseDeleteAccount, and
 * the states that call produces come back through the same collector. The layout is built in code
 * and reached through requireView, so it is usable only while the view exists.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.analytics.AnalyticsEvents
import app.analytics.PaymentUrls
import ralrira.data.remote.ApiCallState
import app.extensions.sendEmail
import app.extensions.setCompoundDrawablesRes
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.views.ExitAccountView as ExitAccountLayout
import app.locale.openUri
import ralrira.ui.adapters.ExitAccountAdapter
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.viewModels.ExitAccountFragmentViewmodel

class ExitAccountFragment : Fragment() {

    private val viewModel by viewModels<ExitAccountFragmentViewmodel>()

    /**
     * Casts the root view on every access, so calling it before onCreateView returns or after the
     * view is destroyed throws from requireView.
     */
    private val layout: ExitAccountLayout
        get() = requireView() as ExitAccountLayout

    /**
     * Created with the fragment rather than its view, so the same adapter instance is re-attached
     * when onViewCreated runs again.
     */
    private val accountAdapter = ExitAccountAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ExitAccountLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.toolbarExitAccount.setupWithNavController(findNavController())
        layout.toolbarExitAccount.title = getString(R.string.logout)

        layout.rvExitAccount.apply {

            // The adapter passes back one String per clicked item, and handleMenuAction dispatches
            // on that text.
            accountAdapter.onClickableItemClickedListener = {
                handleMenuAction(it)
            }
            adapter = accountAdapter
        }

        launchInFragment {
            // collectLatest drops an unfinished handling step when a newer list arrives, and the
            // differ diffs each submitted list against the current one.
            viewModel.itemsFlow.collectLatest { itemsList ->
                accountAdapter.differ.submitList(itemsList)
            }
        }


        handleCheckDeleteAccountResponse()
    }

    private fun handleCheckDeleteAccountResponse() {
        // Scoped to viewLifecycleOwner, so collection stops when the view is destroyed and layout
        // access cannot outlive the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resultFlow.collectLatest {
                // Each handled state shows one of the three views and hides the others. The list
                // uses INVISIBLE, so it keeps its space, and any other state leaves visibility
                // unchanged.
                when (it) {
                    is ApiCallState.Loading -> {
                        layout.progressBar.visibility = View.VISIBLE
                        layout.rvExitAccount.visibility = View.INVISIBLE
                        layout.errorView.visibility = View.GONE
                    }
                    is ApiCallState.Failed -> {
                        layout.progressBar.visibility = View.INVISIBLE
                        layout.rvExitAccount.visibility = View.INVISIBLE
                        layout.errorView.visibility = View.VISIBLE

                        updateErrorView()

                    }
                    is ApiCallState.Success -> {
                        layout.progressBar.visibility = View.INVISIBLE
                        layout.rvExitAccount.visibility = View.VISIBLE
                        layout.errorView.visibility = View.GONE

                    }
                    else -> {}
                }
            }
        }
    }

    private var needsUpdate = true

    /**
     * Chooses icon and message from connectivity at the moment of failure: no network gives the
     * wifi-off icon with internet_error, otherwise the server-error icon with server_error. The
     * retry button is shown in both cases.
     */
    private fun updateErrorView() {

        // Set again on each failure, and assigning replaces the previous listener, so repeated
        // failures do not stack handlers.
        layout.errorView.btnErrorAction.setOnClickListener {
            onRetryClicked(it)
        }
        if (ConnectionUtil.isNetworkDisconnected()) {

            layout.errorView.btnErrorAction.visibility = View.VISIBLE
            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_round_wifi_off_72
            )

            layout.errorView.tvErrorTitle.setText(R.string.internet_error)
        } else {

            layout.errorView.btnErrorAction.visibility = View.VISIBLE

            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(
                top = R.drawable.ic_server_error_72
            )

            layout.errorView.tvErrorTitle.setText(R.string.server_error)
        }
        needsUpdate = true
    }

    private fun onRetryClicked(view: View) {
        // Starts the check again, and its Loading, Failed and Success states redraw the screen
        // through resultFlow.
        viewModel.checkResponseDeleteAccount()
    }

    private fun handleMenuAction(string: String) {
        // Branch labels are localized strings resolved at click time, so matching holds in any
        // locale as long as the adapter emits the same resource text. Any text that matches none
        // of the three falls to the else branch.
        when (string) {

            getString(R.string.send_email_to_us) -> {
                AnalyticsEvents.logEvent183()
                requireContext().sendEmail()
            }
            getString(R.string.common_questions) -> {
                AnalyticsEvents.logEvent184()
                openUri(requireContext(), PaymentUrls.getPaymentUrl())
            }
            getString(R.string.delete_account) -> {

                // navigate throws when the current destination has no such action, for example on
                // a second tap after the first one has already left this fragment; the catch keeps
                // that from crashing.
                try {
                    AnalyticsEvents.logEvent294()
                    findNavController().navigate(R.id.action_exitAccountFragment_to_deleteAccountFragment)
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }

            }

            else -> {
                AnalyticsEvents.logEvent185()
                try {
                    findNavController().navigate(R.id.actionLogoutBottomSheet)
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }
            }
        }
    }


}
