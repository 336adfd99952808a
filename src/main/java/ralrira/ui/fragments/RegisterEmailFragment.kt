/*
 * Runs the email step of registration. The click handler checks the typed email locally and, if it
 * passes, asks the shared RegisterViewModel to check it remotely. A coroutine collects
 * checkMailState and turns each Loading, Success or Failed state into a button look, a navigation
 * step or error text. Failures are sorted by response code in handleErrors. Separately, the
 * fragment observes NotificationCenter account 0 from onCreate to onDestroy and navigates to login
 * whenever onRegisterToLogin is posted.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.EmailView
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchCoroutine
import ralrira.utilities.extensions.showMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.IntroViewModel
import ralrira.viewModels.RegisterViewModel
import org.telegram.messenger.NotificationCenter

class RegisterEmailFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {
    /**
     * Scoped to the register navigation graph, so fragments in that graph that ask for the same
     * scope share this instance.
     */
    private val viewModel: RegisterViewModel by navGraphViewModels(R.id.register_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * Clears the error state on every text change, so a previous local or server error disappears
     * as soon as the user edits the email.
     */
    class EmailTextWatcher(private val emailView: EmailView) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            emailView.tilEmail.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Restores the button after a request ends: it hides the progress bar, puts back the Next
     * label and makes the button clickable and focusable again.
     */
    private fun showIdleButton(emailView: EmailView) {
        emailView.bnext.pb.isVisible = false
        emailView.bnext.button.apply {
            isEnabled = true
            setText(R.string.next)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Swaps the label for the progress bar and turns off clicking and focus on the button while
     * the request runs.
     */
    private fun showLoadingButton(emailView: EmailView) {
        emailView.bnext.pb.isVisible = true
        emailView.bnext.button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * Only the Failed branch of the collector calls this. Code 301 leads to the password step or
     * to a bottom sheet, depending on IntroViewModel.isEmailLoggedIn. Code 429 opens the
     * too-many-attempts dialog, and any other code is shown as an email format error under the
     * input.
     */
    private fun handleErrors(state: ApiCallState<*>, emailView: EmailView) {
        val failState = state as ApiCallState.Failed<CodeResponse>
        // When the failure has no response body, the message depends only on connectivity. A
        // disconnected device gets the internet error and anything else gets the generic try-later
        // message, both anchored to the Next button.
        if (failState.data != null) {
            when (failState.data!!.code) {
                301 -> {
                    if (IntroViewModel.isEmailLoggedIn()){
                        launchCoroutine {
                            // The state is reset to Success(null) before navigating. In the
                            // collector, Success with null data only restores the button, so
                            // collecting this state again does not repeat the navigation.
                            viewModel.checkMailState.emit(ApiCallState.Success(null))
                        }
                        findNavController().navigate(
                            RegisterEmailFragmentDirections.actionGoToPassword(),

                            )
                    }else{
                        try {
                            val bottomSheet = ResgisterBottomSheetFragment()
                            bottomSheet.show((requireActivity() as AppCompatActivity).supportFragmentManager, bottomSheet.tag)
                        } catch (e: Exception) {
                        }
                    }

                }
                429 -> {
                    findNavController().navigate(
                        MainNavDirections.actionShowMessageDialog(
                            requireContext().getString(R.string.too_many_attempts),
                            requireContext().getString(R.string.too_many_attempts_exp), 14
                        )
                    )
                }
                else -> {
                    emailView.tilEmail.isErrorEnabled = true
                    emailView.tilEmail.error = requireContext().getString(R.string.email_format_incorrect)
                }
            }

        } else {
            //some how if not connected to network
            if (ConnectionUtil.isNetworkDisconnected()){
                showMessage(requireContext().getString(R.string.internet_error), anchorView = emailView.bnext)
            }else{
                showMessage(requireContext().getString(R.string.something_went_wrong_try_later), anchorView = emailView.bnext)
            }


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return EmailView(requireContext())
    }

    /**
     * Removal happens in onDestroy to pair with the registration in onCreate. The observer
     * therefore survives view recreation and goes away only with the fragment itself.
     */
    override fun onDestroy() {
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onRegisterToLogin)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The cast holds because onCreateView always returns an EmailView, and it lets the rest of
        // this method use the view's fields directly.
        view as EmailView
        // set toolbar
        val toolbars = view.toolbar
        toolbars.setupWithNavController(findNavController())
        toolbars.title = getString(R.string.register)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        view.tietEmail.addTextChangedListener(EmailTextWatcher(view))
        view.bnext.button.setOnClickAction {
            // The email is stored in the view model before any check, so an empty or malformed
            // value still replaces the one stored before.
            viewModel.setEmail(view.tietEmail.text.toString())
            val email = view.tietEmail.text.toString()
            // check if email text field is empty
            if (email.isEmpty()) { // show empty error
                view.tilEmail.isErrorEnabled = true
                view.tilEmail.error = getString(R.string.email_empty)
                return@setOnClickAction
            }
            // check if email is valid
            // if valid check if email is registered or not
            if (!viewModel.isEmailValid(email)) { // show email format error
                view.tilEmail.isErrorEnabled = true
                view.tilEmail.error = getString(R.string.email_format_incorrect)
                return@setOnClickAction
            } else
                viewModel.checkMailResponse()

        }
        // Loading swaps in the progress bar. Success with data navigates to email validation,
        // while Success with null data only restores the button. Failed restores the button and
        // then hands the state to handleErrors, and Finished changes nothing.
        launchCoroutine {
            viewModel.checkMailState.collectLatest { state ->
                when (state) {
                    is ApiCallState.Finished -> {}
                    is ApiCallState.Success -> {
                        showIdleButton(view)
                        if (state.data != null) {
                            launchCoroutine {
                                // This is the same reset as in handleErrors, done before
                                // navigating to the validation step.
                                viewModel.checkMailState.emit(ApiCallState.Success(null))
                            }
                            findNavController().navigate(
                                RegisterEmailFragmentDirections.actionGoToValidateEmail(),

                                )

                        }

                    }
                    is ApiCallState.Loading -> {
                        showLoadingButton(view)
                    }
                    is ApiCallState.Failed -> {
                        showIdleButton(view)
                        handleErrors(state, view)
                    }
                }
            }

        }


    }


    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        // Every other notification id is ignored.
        if (id == NotificationCenter.onRegisterToLogin) {
            findNavController().navigate(R.id.actionGoToLogin)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the instance for account 0, the same one onDestroy removes the observer from.
        NotificationCenter.getInstance(0)
            .addObserver(this, NotificationCenter.onRegisterToLogin)
    }


}
