/*
 * Screen for changing a password: it builds a ChangePasswordLayout in code, wires two password
 * fields with show/hide toggles, checks input when save is tapped, and hands a valid password to a
 * ViewModel shared across the change_password_profile nav graph. The ViewModel's
 * changePasswordState flow then drives the UI. Loading swaps the button label for a progress bar.
 * Failed restores the button and picks a message from the response code or the connection state.
 * Success shows a snackbar and navigates to goSetting. A field's error stays until that field is
 * edited again, because each text watcher clears only its own field's error.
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
import ralrira.utilities.extensions.launchWhenStarted
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.ChangePasswordProfileViewModel

class ChangePasswordProfileFragment : Fragment() {
    /**
     * Scoped to change_password_profile_nav_graph, so every destination in that graph shares this
     * instance while the graph is on the back stack; it is built with the fragment's default
     * factory.
     */
    private val viewModel by navGraphViewModels<ChangePasswordProfileViewModel>(R.id.change_password_profile_nav_graph) {
        defaultViewModelProviderFactory
    }

    // Set by the visibility toggles so the text change caused by swapping the transformation method is skipped.
    private var passwordToggled = false
    private var confirmPasswordToggled = false

    /**
     * Casts the root view to the layout. This only works between onCreateView and onDestroyView,
     * because requireView throws outside that window, and every helper below depends on it.
     */
    private fun ChangePasswordProfileFragment.requireLayout() = requireView() as ChangePasswordLayout
    private fun requireViewModel() = viewModel

    /**
     * Undoes showLoading: hides the progress bar and restores the save label, clickability and
     * focus so the user can try again.
     */
    private fun hideLoading() = requireLayout().b.run {
        pb.visibility = View.GONE
        button.isEnabled = true
        button.setText(R.string.save)
        button.isClickable = true
        button.isFocusable = true
    }

    /**
     * Clears the button text so the progress bar shows in its place, and makes the button
     * unclickable so a second tap can't start another request while one is running.
     */
    private fun showLoading() = requireLayout().b.run {
        pb.visibility = View.VISIBLE
        button.isEnabled = true
        button.text = null
        button.isClickable = false
        button.isFocusable = false
    }

    /**
     * Called only from the Failed branch of the state collector, so the cast to Failed holds; the
     * CodeResponse type argument is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleApiError(apiCallState: ApiCallState<*>) {
        val state = apiCallState as ApiCallState.Failed<CodeResponse>
        // A non-null response means the server answered, so its code chooses the message. A null
        // response is treated as a transport failure and split by whether the network is down.
        if (state.response != null) when (state.response.code) {
            // Codes 301 and 302 are reported against the new password field. Every other code
            // gets a generic snackbar.
            301, 302 -> showPasswordError(R.string.password_incorrect)
            else -> showSnackbar(getString(R.string.something_went_wrong), anchor = requireLayout().b)
        } else {
            if (ConnectionUtil.isNetworkDisconnected())
                showSnackbar(getString(R.string.internet_error), anchor = requireLayout().b)
            else
                showSnackbar(getString(R.string.something_went_wrong_try_later), anchor = requireLayout().b)
        }
    }

    /**
     * Puts an error on the tilNewPassword field and tints its toggle with the theme error colour;
     * clearConfirmPasswordError reverses both.
     */
    private fun showConfirmPasswordError(message: Int) {
        requireLayout().tilNewPassword.tilPassword.run { isErrorEnabled = true;error = getString(message) }
        requireLayout().tilNewPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearConfirmPasswordError() {
        requireLayout().tilNewPassword.tilPassword.run { isErrorEnabled = false }
        requireLayout().tilNewPassword.bToggle.setTint(R.attr.colorPrimary)
    }

    /**
     * Same as showConfirmPasswordError, but for the tilPassword field.
     */
    private fun showPasswordError(message: Int) {
        requireLayout().tilPassword.tilPassword.run { isErrorEnabled = true;error = getString(message) }
        requireLayout().tilPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearPasswordError() {
        requireLayout().tilPassword.tilPassword.run { isErrorEnabled = false }
        requireLayout().tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ChangePasswordLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizes the window for the soft keyboard so the layout shrinks above it rather than
        // being covered.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        requireLayout().toolbar.run {
            // Links the toolbar to the nav controller so its up button pops this destination.
            setupWithNavController(findNavController())
            title = getString(R.string.change_password)
        }

        requireLayout().tilPassword.tietPassword.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                if (passwordToggled) passwordToggled = false
                else {
                    // On a real edit, the toggle is shown only while the field has text; deleting
                    // the last character hides it. Any validation or server error on this field is
                    // cleared as well.
                    requireLayout().tilPassword.bToggle.isVisible = seq.toString().isNotEmpty()
                    clearPasswordError()
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        requireLayout().tilNewPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                if (confirmPasswordToggled) confirmPasswordToggled = false
                else {
                    // Mirrors the tilPassword watcher for the tilNewPassword field and its own
                    // flag.
                    requireLayout().tilNewPassword.bToggle.isVisible = seq.toString().isNotEmpty()
                    clearConfirmPasswordError()
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        requireLayout().tilPassword.bToggle.setOnClickAction {
            // Changing the transformation method moves the cursor, so selectionEnd is saved here
            // and restored after the swap.
            val selection = requireLayout().tilPassword.tietPassword.selectionEnd
            passwordToggled = true
            requireLayout().tilPassword.tietPassword.transformationMethod?.let {
                // Switches between masked and plain text. The masked state gets the
                // visibilitypassword2 icon and the plain state gets passwordvisibility.
                when (it) {
                    is HideReturnsTransformationMethod -> {
                        requireLayout().tilPassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        requireLayout().tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                    }

                    is PasswordTransformationMethod -> {
                        requireLayout().tilPassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        requireLayout().tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                    }
                }
            }
            requireLayout().tilPassword.tietPassword.setSelection(selection)
        }
        // Same as the password toggle, applied to the confirmation field.
        requireLayout().tilNewPassword.bToggle.setOnClickAction {
            val selection = requireLayout().tilNewPassword.tietPassword.selectionEnd
            confirmPasswordToggled = true
            requireLayout().tilNewPassword.tietPassword.transformationMethod?.let {
                when (it) {
                    is HideReturnsTransformationMethod -> {
                        requireLayout().tilNewPassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        requireLayout().tilNewPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                    }
                    is PasswordTransformationMethod -> {
                        requireLayout().tilNewPassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        requireLayout().tilNewPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                    }
                }
            }
            requireLayout().tilNewPassword.tietPassword.setSelection(selection)
        }
        requireLayout().b.button.setOnClickAction {
            // Both fields are read when the button is tapped, so the values are whatever the user
            // typed last.
            val password = requireLayout().tilPassword.tietPassword.text.toString()
            val confirmPassword = requireLayout().tilNewPassword.tietPassword.text.toString()
            // Checks run in order and the first failure wins, so one tap shows at most one error.
            // The new password is checked before its confirmation. For example, a 7-character
            // password gets password_character_limit.
            when {
                password.isEmpty() -> showPasswordError(R.string.password_empty)
                password.length < 8 -> showPasswordError(R.string.password_character_limit)
                confirmPassword.isEmpty() -> showConfirmPasswordError(R.string.password_empty)
                confirmPassword.length < 8 -> showConfirmPasswordError(R.string.password_character_limit)
                // Reached only when both fields have at least 8 characters; a mismatch is shown on
                // the tilNewPassword field.
                confirmPassword != password -> showConfirmPasswordError(R.string.password_not_match)
                else -> {
                    // Stores the checked password on the shared ViewModel, then starts the
                    // request. The result comes back through changePasswordState, which is
                    // collected below.
                    requireViewModel().newPassword = password
                    requireViewModel().changePassword()
                }
            }
        }

        launchWhenStarted {
            // collectLatest drops the handling of an earlier state if a newer one arrives first.
            // States other than Loading, Failed and Success are ignored.
            requireViewModel().changePasswordState.collectLatest { state ->
                when (state) {
                    is ApiCallState.Loading -> showLoading()
                    is ApiCallState.Failed -> {
                        hideLoading()
                        handleApiError(state)
                    }
                    is ApiCallState.Success -> {
                        hideLoading()
                        // A Success with no response only hides the loading state; the snackbar
                        // and navigation happen only when a response is present.
                        if (state.response != null) {
                            showSnackbar(getString(R.string.password_changed), icon = R.drawable.snackbar_changepassword_24px)
                            // Leaves this screen for the goSetting destination once the change
                            // succeeds.
                            findNavController().navigate(R.id.goSetting)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
