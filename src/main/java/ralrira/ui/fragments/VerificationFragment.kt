/*
 * Runs a verify screen: its main button asks VerificationViewModel to register, and a second
 * button goes back up the navigation stack. While the fragment is started, three view model flows
 * drive the UI. Register results either store the added coins and navigate on, or show a snackbar.
 * An integer flow switches the button between start, loading and retry, and a nullable
 * string-resource flow shows or clears a persistent snackbar.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ralrira.data.remote.ApiCallState
import com.google.android.material.snackbar.Snackbar
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.fixLayoutDirection as applyLocale
import app.ui.views.JoinBotView as VerificationLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWhenStarted
import ralrira.utilities.extensions.showSnackbar
import androidx.fragment.app.viewModels
import ralrira.viewModels.VerificationViewModel
import app.model2.RegisterResponse

class VerificationFragment : Fragment() {

    /**
     * viewModels scopes the model to this fragment, so it survives configuration changes and its
     * flows keep their state.
     */
    private val viewModelLazy = viewModels<VerificationViewModel>()

    /**
     * Tracks only the indefinite snackbar from snackbarMessageFlow, so it can be dismissed on the
     * next message or on view destruction; failure snackbars from handleResult are not kept here.
     */
    private var snackbar: Snackbar?= null

    private val viewModel: VerificationViewModel
        get() = viewModelLazy.value

    /**
     * The cast holds because onCreateView returns this layout itself; using it before onCreateView
     * or after onDestroyView throws.
     */
    private val layout: VerificationLayout
        get() = requireView() as VerificationLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return VerificationLayout(requireContext())
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down, since an indefinite snackbar never hides on its
        // own.
        snackbar?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        layout.bVerifyAccount.applyLocale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.bVerifyAccount.button.setOnClickAction {
            // The event is chosen by the current label: with "start" or "try again" showing, the
            // matching event is logged; while loading, the label is null and the button is
            // unclickable, so nothing is logged.
            when (layout.bVerifyAccount.button.text) {
                getString(R.string.start) -> AnalyticsEvents.logStartClick()
                getString(R.string.try_again) -> AnalyticsEvents.logTryAgainClick()
            }
            viewModel.register()
        }

        layout.btnChangeNumber.setOnClickAction {
            AnalyticsEvents.logChangeNumberClick()
            findNavController().navigateUp()
        }

        launchWhenStarted {
            // Both this collector and the snackbar collector set the change-number button's
            // visibility, so whichever emits last decides it.
            viewModel.resultChannel.collectLatest { result ->
                layout.btnChangeNumber.visibility = if (result is ApiCallState.Failed) View.VISIBLE else View.GONE
                @Suppress("UNCHECKED_CAST")
                handleResult(result as ApiCallState<RegisterResponse>)
            }
        }

        launchWhenStarted {
            viewModel.errorMessageFlow.collectLatest { message ->
                updateButtonState(message)
            }
        }

        launchWhenStarted {
            viewModel.snackbarMessageFlow.collectLatest { message ->
                layout.btnChangeNumber.visibility = if (message == null) View.GONE else View.VISIBLE
                // A null message only hides the change-number button and dismisses; a resource id
                // replaces the old snackbar, so at most one stays up.
                snackbar?.dismiss()
                if (message != null)
                    snackbar = showSnackbar(getString(message), Snackbar.LENGTH_INDEFINITE, layout.btnChangeNumber)
            }
        }
    }

    private fun handleResult(result: ApiCallState<RegisterResponse>) {
        when (result) {
            is ApiCallState.Success -> {
                VerificationViewModel.setAddedCoins(result.value!!.data.added_coin)
                findNavController().navigate(org.telegram.messenger.LoginTelegramDirections.actionGoToMainFragment(true, false, false))
            }
            is ApiCallState.Failed ->
                showSnackbar(result.value?.message ?: when {
                    ConnectionUtil.isNetworkDisconnected() || !ConnectionUtil.isConnected(viewModel.networkType()) -> {
                        if (ConnectionUtil.isIranWithoutTunnel())
                            getString(R.string.connect_vpn)
                        else
                            getString(R.string.internet_error)
                    }
                    else -> getString(R.string.server_error)
                }, anchorView = layout.btnChangeNumber)
            else -> {}
        }
    }

    private fun updateButtonState(state: Int) {
        // Only state 1 blocks clicks; 0 and 2 hide the spinner and set a label; any other value
        // just re-enables the button, leaving the text as it was.
        layout.bVerifyAccount.button.isClickable = state != 1
        when (state) {
            0 -> {
                layout.bVerifyAccount.pb.visibility = View.GONE
                layout.bVerifyAccount.button.setText(R.string.start)
            }
            1 -> {
                layout.bVerifyAccount.pb.visibility = View.VISIBLE
                layout.bVerifyAccount.button.text = null
            }
            2 -> {
                layout.bVerifyAccount.pb.visibility = View.GONE
                layout.bVerifyAccount.button.setText(R.string.try_again)
            }
        }
    }


}
