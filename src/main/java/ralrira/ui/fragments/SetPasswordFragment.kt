/*
 * Hosts a screen where the user types a password twice and saves it. A PasswordChangeView built in
 * code is the whole view, and its two password fields feed the validation on the save button. An
 * entry that passes goes to SetPasswordViewModel through setPassword and then submitPassword. The
 * fragment collects the view model's passwordState for the view's lifetime and turns Loading,
 * Success and Failed into a spinner on the button, a snackbar with back navigation, or an error.
 * Each field has a visibility toggle that swaps its transformation method, plus a one-shot ignore
 * flag so the resulting text change leaves the toggle and error alone.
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
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.PasswordChangeView as ChangePasswordLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnViewLifecycle
import ralrira.utilities.extensions.showSnackbar
import androidx.fragment.app.viewModels
import ralrira.viewModels.SetPasswordViewModel

class SetPasswordFragment : Fragment() {
    /**
     * Scoped to the fragment by viewModels, so it survives view recreation and the passwordState
     * collector below reattaches to the same state.
     */
    private val viewModel by viewModels<SetPasswordViewModel>()
    // Set when a visibility toggle changes the transformation method, so the resulting text change is skipped
    private var ignoreCurrentPasswordChange = false
    /**
     * Same one-shot rule as the flag above, for the second field: it is cleared by the first
     * onTextChanged after it is set.
     */
    private var ignoreNewPasswordChange = false
    /**
     * Usable only while the view exists, since requireView throws otherwise; the cast holds
     * because onCreateView returns this view type.
     */
    private val changePasswordLayout: ChangePasswordLayout
        get() = requireView() as ChangePasswordLayout

    /**
     * Builds the layout in code instead of inflating XML; container and saved state are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ChangePasswordLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode shrinks the window when the keyboard opens instead of panning it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val toolbar = changePasswordLayout.toolbar
        // Wires the toolbar's up navigation to this fragment's nav controller.
        toolbar.setupWithNavController(findNavController())
        toolbar.title = getString(R.string.set_password)
        changePasswordLayout.tvTitle.setText(R.string.set_account_password)

        changePasswordLayout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Skips the one event that follows a toggle. Otherwise the toggle shows only while the
            // field has text, and any error clears as soon as the user edits.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ignoreCurrentPasswordChange) {
                    ignoreCurrentPasswordChange = false
                    return
                }
                changePasswordLayout.tilPassword.bToggle.isVisible = s.toString().isNotEmpty()
                clearCurrentPasswordError()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        changePasswordLayout.tilNewPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Same handling as the first field, using the second field's flag, toggle and error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ignoreNewPasswordChange) {
                    ignoreNewPasswordChange = false
                    return
                }
                changePasswordLayout.tilNewPassword.bToggle.isVisible = s.toString().isNotEmpty()
                clearNewPasswordError()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Saves the cursor, raises the flag so the text change from the swap is skipped, then
        // restores the cursor. Example: a cursor at 5 in an 8-character entry is put back at 5
        // after revealing.
        changePasswordLayout.tilPassword.bToggle.setOnClickAction {
            val selection = changePasswordLayout.tilPassword.tietPassword.selectionEnd
            ignoreCurrentPasswordChange = true
            val method = changePasswordLayout.tilPassword.tietPassword.transformationMethod
            // HideReturns shows plain text, so that case hides the text again; Password hides it,
            // so that case reveals it. The icon follows the new state, and any other method
            // matches neither branch.
            when (method) {
                is HideReturnsTransformationMethod -> {
                    changePasswordLayout.tilPassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    changePasswordLayout.tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                }
                is PasswordTransformationMethod -> {
                    changePasswordLayout.tilPassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    changePasswordLayout.tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                }
            }
            changePasswordLayout.tilPassword.tietPassword.setSelection(selection)
        }

        // Same toggle for the second field, with its own flag so neither field consumes the
        // other's skip.
        changePasswordLayout.tilNewPassword.bToggle.setOnClickAction {
            val selection = changePasswordLayout.tilNewPassword.tietPassword.selectionEnd
            ignoreNewPasswordChange = true
            val method = changePasswordLayout.tilNewPassword.tietPassword.transformationMethod
            when (method) {
                is HideReturnsTransformationMethod -> {
                    changePasswordLayout.tilNewPassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    changePasswordLayout.tilNewPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                }
                is PasswordTransformationMethod -> {
                    changePasswordLayout.tilNewPassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    changePasswordLayout.tilNewPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                }
            }
            changePasswordLayout.tilNewPassword.tietPassword.setSelection(selection)
        }

        // Checks run in order and stop at the first failure, so only one message shows at a time:
        // first field empty, first under 8 characters, second empty, second under 8, then the two
        // differing. Example: "abc" in the first field shows the length error, and the second
        // field is not checked.
        changePasswordLayout.b.button.setOnClickAction {
            val currentPassword = changePasswordLayout.tilPassword.tietPassword.text.toString()
            val newPassword = changePasswordLayout.tilNewPassword.tietPassword.text.toString()
            if (currentPassword.isEmpty()) {
                showCurrentPasswordError(R.string.password_empty)
                return@setOnClickAction
            }
            if (currentPassword.length < 8) {
                showCurrentPasswordError(R.string.password_character_limit)
                return@setOnClickAction
            }
            if (newPassword.isEmpty()) {
                showNewPasswordError(R.string.password_empty)
                return@setOnClickAction
            }
            if (newPassword.length < 8) {
                showNewPasswordError(R.string.password_character_limit)
                return@setOnClickAction
            }
            if (newPassword != currentPassword) {
                showNewPasswordError(R.string.password_not_match)
                return@setOnClickAction
            }

            // Only the first field's text is passed; by this point it equals the second.
            // setPassword is called before submitPassword, which takes no argument.
            viewModel.setPassword(currentPassword)
            viewModel.submitPassword()
        }

        launchOnViewLifecycle {
            // collectLatest drops handling of an older state when a newer one arrives; any state
            // other than these three changes nothing.
            viewModel.passwordState.collectLatest { passwordState ->
                if (passwordState is ApiCallState.Success) {
                    hideLoading()
                    val result = passwordState.data
                    // A Success with null data only restores the button and stays on this screen
                    // without a message.
                    if (result != null) {
                        showSnackbar(requireContext().getString(R.string.password_saved), snackbarIconRes = R.drawable.snackbar_changepassword_24px)
                        findNavController().popBackStack()
                    }
                } else if (passwordState is ApiCallState.Loading) {
                    showLoading()
                } else if (passwordState is ApiCallState.Failed) {
                    hideLoading()
                    showSaveError(passwordState)
                }
            }
        }
    }

    /**
     * Restores the button after loading: the spinner is hidden, the label goes back to save, and
     * clicks and focus are accepted again.
     */
    private fun hideLoading() {
        val button = changePasswordLayout.b.button
        changePasswordLayout.b.pb.isVisible = false
        with(button) {
            isEnabled = true
            setText(R.string.save)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Shows the spinner in place of the label. The button stays enabled but stops taking clicks
     * and focus, so taps do not submit again while loading.
     */
    private fun showLoading() {
        changePasswordLayout.b.pb.isVisible = true
        val button = changePasswordLayout.b.button
        with(button) {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * An error body means the server answered. Code 301 puts the empty-password message on the
     * first field, and any other code gives a generic snackbar. With no body, the snackbar says
     * whether the device is offline or the call failed for another reason.
     */
    private fun showSaveError(apiCallState: ApiCallState.Failed<CodeResponse>) {
        if (apiCallState.errorBody != null) {
            val code = apiCallState.errorBody!!.code
            if (code == 301) {
                showCurrentPasswordError(R.string.password_empty)
            } else {
                val message = requireContext().getString(R.string.something_went_wrong)
                showSnackbar(message, bottomHost = changePasswordLayout.b)
            }
        } else {
            if (ConnectionUtil.isOffline()) {
                val connError = requireContext().getString(R.string.internet_error)
                showSnackbar(connError, bottomHost = changePasswordLayout.b)
            } else {
                val message = requireContext().getString(R.string.something_went_wrong_try_later)
                showSnackbar(message, bottomHost = changePasswordLayout.b)
            }
        }
    }

    /**
     * Shows the message under the second field and tints its toggle with the error color;
     * clearNewPasswordError reverses both.
     */
    private fun showNewPasswordError(message: Int) {
        changePasswordLayout.tilNewPassword.tilPassword.isErrorEnabled = true
        changePasswordLayout.tilNewPassword.tilPassword.error = requireContext().getString(message)
        changePasswordLayout.tilNewPassword.bToggle.setTint(R.attr.colorError)
    }

    /**
     * Turns error mode off and returns the toggle to the primary color; it is called on every edit
     * that is not skipped.
     */
    private fun clearNewPasswordError() {
        changePasswordLayout.tilNewPassword.tilPassword.isErrorEnabled = false
        changePasswordLayout.tilNewPassword.bToggle.setTint(R.attr.colorPrimary)
    }

    /**
     * Mirror of showNewPasswordError for the first field, also used for code 301 from the server.
     */
    private fun showCurrentPasswordError(message: Int) {
        changePasswordLayout.tilPassword.tilPassword.isErrorEnabled = true
        changePasswordLayout.tilPassword.tilPassword.error = requireContext().getString(message)
        changePasswordLayout.tilPassword.bToggle.setTint(R.attr.colorError)
    }

    /**
     * Mirror of clearNewPasswordError for the first field, run by its text watcher.
     */
    private fun clearCurrentPasswordError() {
        changePasswordLayout.tilPassword.tilPassword.isErrorEnabled = false
        changePasswordLayout.tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }
}
