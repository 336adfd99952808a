/*
 * Runs the password step of the register flow: the entered password is checked locally, stored in
 * the view model that the register navigation graph shares, and then used to log in. The fragment
 * reacts to the view model's loginState flow: Loading turns the button into a spinner, Success
 * navigates according to whether the account is active, and Failed shows a field error or a
 * snackbar. A text watcher and a show/hide toggle both act on the same field and coordinate
 * through ignoreTextChange.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.R
import ralrira.data.remote.ApiCallState
import app.model2.ResponseLogin
import app.ui.views.PasswordView as RegisterOldUserPasswordLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.RegisterViewModel
import androidx.navigation.ui.setupWithNavController

class RegisterOldUserPasswordFragment : Fragment() {

    /**
     * Scoped to register_nav_graph, so fragments in that graph share this instance and the
     * password set here is visible to them.
     */
    private val viewModel: RegisterViewModel by navGraphViewModels(R.id.register_nav_graph) { defaultViewModelProviderFactory }

    // Set by the visibility toggle so the next text change is skipped.
    private var ignoreTextChange = false

    /**
     * requireView throws outside the view's lifetime; the cast holds because onCreateView always
     * returns this layout type.
     */
    private val layout: RegisterOldUserPasswordLayout
        get() = requireView() as RegisterOldUserPasswordLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RegisterOldUserPasswordLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.toolbar
            .setupWithNavController(findNavController())
        layout.toolbar.title = getString(R.string.password)

        layout.tvForgotPassword.setOnClickAction {
            findNavController().navigate(ChangePasswordNavDirections2.action())
        }

        layout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // When the toggle has set the flag, this callback only resets the flag and
                // returns, so the error state and toggle visibility are left as they were.
                if (ignoreTextChange) {
                    ignoreTextChange = false
                    return
                }

                // The toggle is shown only while the field has text, so clearing the field to ""
                // hides it; any other edit also clears a shown error.
                layout.tilPassword.bToggle.visibility =
                    if (charSequence.toString().isNotEmpty()) View.VISIBLE else View.GONE
                clearPasswordError()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        layout.tilPassword.bToggle.setOnClickAction {

            // The caret position is saved before the transformation swap and restored after it, so
            // the cursor stays where the user left it.
            val int = layout.tilPassword.tietPassword.selectionEnd
            ignoreTextChange = true

            val method = layout.tilPassword.tietPassword.transformationMethod
            // If the field has neither transformation, for example null, no branch matches and the
            // field and icon stay unchanged.
            when {
                method != null && method is HideReturnsTransformationMethod -> {

                    layout.tilPassword.tietPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()

                    layout.tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                }

                method != null && method is PasswordTransformationMethod -> {

                    layout.tilPassword.tietPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()

                    layout.tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                }
            }

            layout.tilPassword.tietPassword.setSelection(int)
        }

        layout.bLogin.button.setOnClickAction {
            // Empty is checked before length, so "" reports password_empty and a 7-character input
            // reports the limit; 8 or more passes.
            val editable = layout.tilPassword.tietPassword.text.toString()
            if (editable.isEmpty()) {
                showPasswordError(R.string.password_empty)
                return@setOnClickAction
            }
            if (editable.length < 8) {
                showPasswordError(R.string.password_character_limit)
                return@setOnClickAction
            }

            // The password is stored before login is called, so the login request can use it.
            viewModel.setPassword(editable)
            viewModel.login()

        }


        launchInFragment {
            viewModel.loginState.collect {
                when (it) {
                    is ApiCallState.Finished -> {}
                    is ApiCallState.Success -> {
                        showButtonIdle()
                        val data = it.response
                        if (data != null) {
                            // Re-emits Success with no response so that a later collection of the
                            // state sees nothing to act on and does not navigate a second time.
                            launchInFragment {
                                viewModel.loginState.emit(ApiCallState.Success(null))
                            }
                            // Active accounts go to the main screen; inactive ones are sent to
                            // phone verification.
                            if (data.data.data.active) {
                                findNavController().navigate(R.id.actionGoToMainFragment)
                            } else {
                                findNavController().navigate(R.id.goToRegisterPhoneVerificationGraph)
                            }
                        }
                    }

                    is ApiCallState.Loading -> {
                        showButtonLoading()
                    }

                    is ApiCallState.Failed -> {
                        showButtonIdle()
                        handleLoginResult(it)
                    }
                }
            }
        }

    }


    /**
     * Restores the button after a request ends: hides the progress bar, puts the label back and
     * makes it clickable again.
     */
    private fun showButtonIdle() {
        layout.bLogin.pb.visibility = View.GONE
        layout.bLogin.button.apply {
            isEnabled = true
            setText(R.string.register2)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Hides the label and blocks clicks while the progress bar shows, so a second login cannot be
     * started.
     */
    private fun showButtonLoading() {
        layout.bLogin.pb.visibility = View.VISIBLE
        layout.bLogin.button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleLoginResult(loginState: ApiCallState<*>) {
        // The response is assumed to be a ResponseLogin; the cast is unchecked, as the annotation
        // above notes.
        val result = loginState as ApiCallState.Failed<ResponseLogin>
        val response = result.response
        // A server response is checked first, then connectivity, then a generic message; code 302
        // means a wrong password and is shown under the field.
        when {
            response != null -> {
                when (response.code) {
                    302 -> {
                        showPasswordError(R.string.password_incorrect)
                    }

                    else -> {
                        showSnackbar(
                            message = getString(R.string.something_went_wrong_try_later),
                            anchorView = layout.bLogin
                        )
                    }
                }
            }

            ConnectionUtil.isNetworkDisconnected() -> {
                showSnackbar(
                    message = getString(R.string.internet_error),
                    anchorView = layout.bLogin
                )
            }

            else -> {
                showSnackbar(
                    message = getString(R.string.something_went_wrong_try_later),
                    anchorView = layout.bLogin
                )
            }
        }
    }

    /**
     * Shows the message under the field and tints the toggle with the error color;
     * clearPasswordError, called on each edit, reverses both.
     */
    private fun showPasswordError(@StringRes error: Int) {
        layout.tilPassword.tilPassword.isErrorEnabled = true
        layout.tilPassword.tilPassword.error = getString(error)
        layout.tilPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearPasswordError() {
        layout.tilPassword.tilPassword.isErrorEnabled = false
        layout.tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }

}
