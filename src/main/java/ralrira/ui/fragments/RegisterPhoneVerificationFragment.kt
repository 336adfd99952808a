/*
 * Drives the verification-code step of phone registration, reading the code from a
 * VerificationCodeView2 and handing it to a RegisterPhoneVerificationViewModel scoped to the
 * registration nav graph. Taps store the code and start the request, and the result comes back
 * through the uiState flow rather than a return value. Loading swaps the confirm button for a
 * progress bar, success navigates to the main screen, and failures are mapped to field errors, a
 * too-many-attempts screen or snackbars. Two more flows keep the countdown text and the visibility
 * of the resend button in step with the view model.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.VerificationCodeView2
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.RegisterPhoneVerificationViewModel
import androidx.navigation.ui.setupWithNavController as setup
import ralrira.data.remote.ApiCallState
import app.model2.RegisterSendVerificationCodeResponse

class RegisterPhoneVerificationFragment : Fragment() {

    /**
     * Casts the root view on each access, so it works only while the view exists; requireView
     * throws before onCreateView or after the view is destroyed.
     */
    private val layout get() = requireView() as VerificationCodeView2

    /**
     * Scoped to the nav graph, so every destination in that graph shares one instance and its
     * state lasts while the graph is on the back stack.
     */
    private val viewModel by navGraphViewModels<RegisterPhoneVerificationViewModel>(
        R.id.register_phone_verification_nav_graph
    ) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = VerificationCodeView2(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.toolbar.apply {
            setup(findNavController())
            title = getString(R.string.verification_code)
        }
        layout.tvTitle.text =
            getString(R.string.enter_verification_code_exp, viewModel.phoneNumber)

        layout.tietCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error shown by an earlier empty, incorrect or expired code.
                layout.tilCode.isErrorEnabled = false
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        layout.b.button.setOnClickAction {
            // Analytics fire only in the profile phone flow, and isPhoneChanged picks between the
            // two events; this runs before validation, so it also logs taps with an empty code.
            if (ProfileFragment.isPhoneFlowStarted) {
                if (ProfileFragment.isPhoneChanged) AnalyticsEvents.logEvent313()
                else AnalyticsEvents.logEvent314()
            }

            val verificationCode: String = layout.tietCode.text.toString()
            // An empty field shows an inline error and returns before the view model is touched,
            // so no request is sent.
            if (verificationCode.isEmpty()) {
                layout.tilCode.isErrorEnabled = true
                layout.tilCode.error = requireContext().getString(R.string.verification_code_empty)
                return@setOnClickAction
            }

            // The code is stored first and the request then started; the result arrives later
            // through uiState.
            viewModel.setVerificationCode(verificationCode)
            viewModel.sendRegisterVerificationCode()
        }

        layout.bResend.setOnClickAction {
            viewModel.sendRegisterPhone()
        }

        launchInFragment {
            viewModel.uiState.collectLatest { uiState ->
                if (uiState is ApiCallState.Success) {
                    hideProgress()
                    // A Success carrying a null response only hides progress and stays on this
                    // screen.
                    if (uiState.response != null) { //success call
                        // The profile flow navigates with the generated directions and three
                        // boolean arguments, while the plain registration flow uses the bare
                        // action id.
                        if (ProfileFragment.isPhoneFlowStarted)
                            findNavController().navigate(
                                org.telegram.messenger.RegisterPhoneVerificationNavGraphDirections.actionGoToMainFragment(
                                    false, false, true
                                )
                            )
                        else findNavController().navigate(R.id.actionGoToMainFragment)
                    }
                } else if (uiState is ApiCallState.Loading)
                    showProgress()
                else if (uiState is ApiCallState.Failed) {
                    hideProgress()
                    handleSendFailure(uiState) //handling error codes
                }
            }
        }

        launchInFragment {
            // The label is read once, outside the collector, and appended to each timer value.
            val resendCodeTimerLabel =
                requireContext().getString(R.string.resend_code_timer)
            viewModel.timerText.collectLatest { timerText ->
                layout.tvTimer.text = "$timerText $resendCodeTimerLabel"
            }
        }

        launchInFragment {
            viewModel.resendEnabled.collectLatest { enabled ->
                layout.bResend.visibility = if (enabled) View.VISIBLE else View.GONE
                // The resend button and the timer are shown one at a time: while the countdown
                // runs, only the timer is visible.
                layout.tvTimer.visibility = if (enabled) View.GONE else View.VISIBLE
            }
        }
    }

    private fun showProgress() {
        layout.b.pb.visibility = View.VISIBLE
        layout.b.button.apply {
            isEnabled = true
            text = null
            // Progress mode clears the label and turns off clickable and focusable so taps during
            // the request don't resubmit; hideProgress restores both.
            isClickable = false
            isFocusable = false
        }
    }

    private fun hideProgress() {
        layout.b.pb.visibility = View.GONE
        layout.b.button.apply {
            isEnabled = true
            setText(R.string.confirmation)
            isClickable = true
            isFocusable = true
        }
    }

    private fun handleSendFailure(uiState: ApiCallState.Failed<RegisterSendVerificationCodeResponse>) {
        // A non-null response means the server answered with a code, which is mapped to a specific
        // message; each branch returns, so only one message appears.
        if (uiState.response != null) {
            when (uiState.response.code) {
                // Codes 300 and 301 both mean a wrong code and show the same inline error.
                300, 301 -> {
                    layout.tilCode.isErrorEnabled = true
                    layout.tilCode.error =
                        requireContext().getString(R.string.verification_code_incorrect)
                    return
                }

                302 -> {
                    layout.tilCode.isErrorEnabled = true
                    layout.tilCode.error = requireContext().getString(R.string.code_expired)
                    return
                }

                429 -> {
                    findNavController().navigate(
                        MainNavDirections.tooManyAttempts(
                            tooManyAttemptsTitle = requireContext().getString(R.string.too_many_attempts),
                            tooManyAttemptsMessage = requireContext().getString(R.string.too_many_attempts_exp),
                            tooManyAttemptsBackDestination = 14
                        )
                    )
                    return
                }

                else -> {
                    // Any other server code shows a generic snackbar anchored to the button
                    // container.
                    var errorMessage = requireContext().getString(R.string.something_went_wrong);
                    showSnackbar(
                        errorMessage,
                        view = layout.b
                    )
                    return
                }
            }
        } else if (ConnectionUtil.isNetworkDisconnected()) {
            // With no response at all, the current connectivity state decides between an internet
            // error and a retry-later message.
            var errorMessage = requireContext().getString(R.string.internet_error);
            showSnackbar(
                errorMessage,
                view = layout.b
            )
        } else {
            var errorMessage =
                requireContext().getString(R.string.something_went_wrong_try_later);
            showSnackbar(
                errorMessage,
                view = layout.b
            )
        }
    }
}
