/*
 * Runs the login screen: it builds its view in code, checks the email and password locally, and
 * only then hands them to LoginViewModel and starts the request. The fragment then collects the
 * view model's uiEvents flow to drive a spinner on the login button, move to the next screen or
 * show errors. A password visibility toggle and the password text watcher share the skipTextChange
 * flag, so switching the mask does not count as the user typing.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.LoginView as LoginLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showMessage
import ralrira.viewModels.LoginViewModel
import androidx.navigation.ui.setupWithNavController as setup
import ralrira.data.remote.ApiCallState
import app.model2.ResponseLogin
import app.extensions.setOnClickAction
import app.extensions.tint

class LoginFragment : Fragment() {
    private val viewModel : LoginViewModel by viewModels()
    /**
     * One-shot flag. The toggle click sets it, and the next onTextChanged call clears it instead
     * of changing the toggle visibility or the error state.
     */
    private var skipTextChange = false
    /**
     * Casts the root view on every access, so it only works while the view exists; requireView
     * throws outside that window.
     */
    private val layout : LoginLayout get() = requireView() as LoginLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The whole screen is a LoginLayout built from the context, so the inflater and container
        // are not used.
        return LoginLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.toolbar.also {
            it.setup(findNavController())
            it.title = getString(R.string.login)
        }

        layout.tvForgotPassword.setOnClickAction {
            findNavController().navigate(ChangePasswordNavDirections.toChangePassword())
        }
        layout.tietEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit to the email hides an email error left by the last login attempt or by
                // the server.
                layout.tilEmail.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        layout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (skipTextChange)
                    skipTextChange = false    // this is if toggle password button clicked.
                else {
                    // The toggle is shown only while the password has text; clearing the field
                    // hides it again.
                    layout.tilPassword.bToggle.isVisible = s.toString().isNotEmpty()
                    clearPasswordError()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        layout.tilPassword.bToggle.setOnClickAction {

            // The caret position is saved so it can be put back after the transformation method is
            // swapped.
            val currentCursor = layout.tilPassword.tietPassword.selectionEnd
            skipTextChange = true
            val method : TransformationMethod? = layout.tilPassword.tietPassword.transformationMethod
            // HideReturnsTransformationMethod means the password is shown, so it is masked again;
            // PasswordTransformationMethod means it is masked, so it is revealed. The icon swaps
            // to match. Any other method, including null, leaves the field as it is.
            if (method != null && method is HideReturnsTransformationMethod){
                layout.tilPassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                layout.tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
            }
            else if (method != null && method is PasswordTransformationMethod){
                layout.tilPassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                layout.tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
            }

            layout.tilPassword.tietPassword.setSelection(currentCursor)

        }

        // Checks stop at the first failure, in this order: email empty, email format, password
        // empty, password shorter than 8 characters. Only one error shows per click, and no
        // request is sent. For example, a valid email with the password "abc" (3 characters) shows
        // password_character_limit.
        layout.bLogin.button.setOnClickAction {
            val email = layout.tietEmail.text.toString().also {
                if (it.isEmpty()){
                    layout.tilEmail.isErrorEnabled = true
                    layout.tilEmail.error = getString(R.string.email_empty)
                    return@setOnClickAction
                }
                if (!viewModel.isValidEmail(it)){
                    layout.tilEmail.isErrorEnabled = true
                    layout.tilEmail.error = getString(R.string.email_format_incorrect)
                    return@setOnClickAction
                }
            }
            val password = layout.tilPassword.tietPassword.text.toString().also {
                if (it.isEmpty()){
                    showPasswordError(R.string.password_empty)
                    return@setOnClickAction
                }
                if (it.length < 8){
                    showPasswordError(R.string.password_character_limit)
                    return@setOnClickAction
                }
            }

            // getLoginResponse takes no arguments, so the checked values are handed to it through
            // the view model's properties first.
            viewModel.also {
                it.email = email
                it.password = password
                it.getLoginResponse()
            }
        }

        // collectLatest cancels the handling of an earlier event when a newer one arrives.
        launchInFragment{
            viewModel.uiEvents.collectLatest {
                when(it){
                    is ApiCallState.Success<*> -> {
                        hideLoginProgress()
                        // Only a Success that carries data navigates. Emitting Success(null)
                        // afterwards replaces the handled response, and this branch treats that
                        // empty Success as nothing more than hiding the spinner.
                        if (it.data != null) {
                            launchInFragment {
                                viewModel.uiEvents.emit(ApiCallState.Success(null))
                            }
                            val response = it.data as ResponseLogin
                            // Active accounts go to the main screen, and inactive ones go to phone
                            // verification.
                            if (response.data.data.active)
                                findNavController().navigate(R.id.actionGoToMainFragment)
                            else
                                findNavController().navigate(R.id.goToRegisterPhoneVerificationGraph)
                        }
                    }
                    is ApiCallState.Loading<*> -> showLoginProgress()
                    is ApiCallState.Finished<*> -> {}

                    is ApiCallState.Failed<*> -> {
                        hideLoginProgress()
                        handleLoginError(it)
                    }
                }
            }
        }
    }

    /**
     * Puts back the label and the ability to click, undoing showLoginProgress.
     */
    private fun hideLoginProgress() {
        layout.bLogin.pb.isVisible = false
        layout.bLogin.button.apply {
            isEnabled = true
            setText(R.string.login)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * The button stays enabled, so it does not look greyed out, but it stops taking clicks or
     * focus and loses its text while the spinner shows.
     */
    private fun showLoginProgress() {
        layout.bLogin.pb.isVisible = true
        layout.bLogin.button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * Null data means no server response, so the network state decides between the connection
     * message and the generic one. Otherwise the response code chooses the feedback, and codes
     * other than 300, 301, 302 and 429 show nothing. For example, 302 marks the password incorrect
     * and tints the toggle red.
     */
    private fun handleLoginError(it: ApiCallState.Failed<*>) {
        if (it.data == null){
            if (ConnectionUtil.isNetworkDisconnected())
                showMessage(getString(R.string.internet_error), anchorView = layout.bLogin)
            else
                showMessage(getString(R.string.something_went_wrong_try_later), anchorView = layout.bLogin)
            return
        }
        when ((it.data as ResponseLogin).code) {
            301 -> {
                layout.tilEmail.isErrorEnabled = true
                layout.tilEmail.error = getString(R.string.email_not_registered)
            }
            300 -> {
                layout.tilEmail.isErrorEnabled = true
                layout.tilEmail.error = getString(R.string.email_format_incorrect)
            }
            302 -> {
                showPasswordError(R.string.password_incorrect)
            }
            // Rate limiting opens an error dialog through navigation instead of marking a field.
            429 -> findNavController().navigate(
                    ErrorDialogs.instance.create(
                            title = getString(R.string.too_many_attempts),
                            message = getString(R.string.too_many_attempts_exp),
                            code = 14
                    )
            )
        }
    }
    /**
     * Tints the visibility toggle with colorError so it matches the field error;
     * clearPasswordError sets it back to colorPrimary.
     */
    private fun showPasswordError(messageRes : Int){
        layout.tilPassword.tilPassword.also {
            it.isErrorEnabled = true
            it.error = getString(messageRes)
            layout.tilPassword.bToggle.tint(R.attr.colorError)
        }
    }
    /**
     * Only the password watcher calls this, so a password error is cleared as soon as the user
     * types.
     */
    private fun clearPasswordError(){
        layout.tilPassword.tilPassword.isErrorEnabled = false
        layout.tilPassword.bToggle.tint(R.attr.colorPrimary)
    }
}
