/*
 * Collects an email address, checks it locally and asks the change-password view model to send a
 * code, then reacts to the view model's email state. onViewCreated wires the text and button
 * listeners and collects the state while started. Loading swaps the button label for a progress
 * bar. Failed restores the button and shows a snackbar, dialog or field error. A Success holding a
 * value navigates to verification. The view model is scoped to the change-password navigation
 * graph, so it is shared across the screens of that graph rather than owned by this fragment.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.EmailLoginLayout as ChangePasswordEmailLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnStart
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.ChangePasswordViewModel

@Suppress("UNCHECKED_CAST")
class ChangePasswordEmailFragment : Fragment() {

    /**
     * Casts the fragment's view on every access, so it only works after onCreateView has returned
     * the layout and before the view is destroyed; requireView throws outside that window.
     */
    private val layout: ChangePasswordEmailLayout get() = requireView() as ChangePasswordEmailLayout
    private val viewModel: ChangePasswordViewModel by navGraphViewModels(R.id.change_password_nav_graph)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ChangePasswordEmailLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.toolbar.run {
            setupWithNavController(findNavController())
            title = getString(R.string.enter_email_tile)
        }

        layout.tietEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) = Unit
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any edit clears the error, so a message from an earlier attempt does not stay on
                // changed input.
                layout.tilEmail.isErrorEnabled = false
            }

        })

        layout.bSendCode.button.setOnClickAction {
            val email = layout.tietEmail.text.toString()
            // The empty check runs before the format check so blank input gets its own message;
            // both failures return without touching the view model.
            if(email.isEmpty()){
                layout.tilEmail.run {
                    isErrorEnabled = true
                    error = requireContext().getString(R.string.email_empty)
                }
                return@setOnClickAction
            }
            if(!viewModel.isValidEmail(email)){
                layout.tilEmail.run {
                    isErrorEnabled = true
                    error = requireContext().getString(R.string.email_format_incorrect)
                }
                return@setOnClickAction
            }
            viewModel.setEmail(email)
            viewModel.sendChangePasswordEmail()
        }


        launchOnStart {

            // collectLatest cancels the handling of a previous state if a newer one arrives first.
            viewModel.getEmailState().collectLatest {
                when(it){
                    is ApiCallState.Failed -> {
                        hideSendProgress()
                        handleSendCodeError(it)
                    }
                    is ApiCallState.Loading -> showSendProgress()
                    is ApiCallState.Success -> run {
                        hideSendProgress()
                        // A null value is the reset marker emitted below, so a repeated Success
                        // only restores the button and does not navigate.
                        if(it.value == null) return@run
                        // Reset the state so returning to this screen does not navigate again
                        launchOnStart {
                            viewModel.getEmailState().emit(ApiCallState.Success(null))
                        }
                        findNavController().navigate(ChangePasswordVerificationDirections.actionToVerification())
                    }
                    else -> Unit
                }
            }
        }
    }



    private fun handleSendCodeError(it: ApiCallState<*>) {
        // Unchecked cast, allowed by the class-level suppression; the only caller passes Failed
        // states.
        it as ApiCallState.Failed<CodeResponse>
        // A null value means there is no response object, so the message depends only on whether
        // the network is reported as disconnected.
        if(it.value == null){
            if(ConnectionUtil.isNetworkDisconnected()){
                val error = requireContext().getString(R.string.internet_error)
                showSnackbar(error, anchorView = layout.bSendCode)
            }
            else{
                val error = requireContext().getString(R.string.something_went_wrong_try_later)
                showSnackbar(error, anchorView = layout.bSendCode)
            }
            return
        }

        // Code 429 opens an error dialog through navigation, while 300 and 301 mark the email
        // field; any other code shows nothing beyond the restored button.
        when(it.value.code){
            429 -> {
                val dialog = ErrorDialogs.create(
                    requireContext().getString(R.string.too_many_attempts),
                    requireContext().getString(R.string.too_many_attempts_exp),
                    14
                )
                findNavController().navigate(dialog)
            }
            300 -> layout.run {
                tilEmail.run {
                    isErrorEnabled = true
                    error = requireContext().getString(R.string.email_incorrect)
                }
            }
            301 -> layout.run {
                tilEmail.run {
                    isErrorEnabled = true
                    error = requireContext().getString(R.string.email_not_registered)
                }
            }
        }
    }

    /**
     * The button keeps its enabled look but loses its text, click and focus while the progress bar
     * shows, so repeated taps cannot resend during Loading.
     */
    private fun showSendProgress(){
        layout.bSendCode.run {
            pb.visibility = View.VISIBLE
            button.run {
                isEnabled = true
                text = null
                isClickable = false
                isFocusable = false
            }
        }
    }

    /**
     * Runs on both Failed and Success, so the button becomes usable again whatever the outcome.
     */
    private fun hideSendProgress(){
        layout.bSendCode.run {
            pb.visibility = View.GONE
            button.run {
                isEnabled = true
                setText(R.string.send_code)
                isClickable = true
                isFocusable = true
            }
        }
    }
}
