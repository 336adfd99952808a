/*
 * Runs a screen where the user enters a current and a new password, checks both locally, and hands
 * them to a ChangePasswordViewModel shared across the change-password navigation graph. The view
 * model gets its key and email from navigation arguments before any view exists. Text watchers and
 * toggle buttons keep each field's visibility icon and error state in step, and two suppress flags
 * link each toggle click to the next text callback. The fragment collects the view model's
 * passwordState flow, switching the save button between normal and loading, showing snackbars or
 * an error sheet, and navigating away on success.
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
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.ChangePasswordArgs
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.PasswordChangeView as ChangePasswordLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWhenStartedScope
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.ChangePasswordViewModel
import ralrira.viewModels.IntroViewModel
import androidx.navigation.ui.setupWithNavController as setupNavigation

class ChangePasswordFragment : Fragment() {
    /**
     * Scoping the view model to change_password_nav_graph lets every destination in that graph
     * share one instance and its state, including key and email.
     */
    private val viewModel: ChangePasswordViewModel by navGraphViewModels(R.id.change_password_nav_graph) {
        defaultViewModelProviderFactory
    }
    private val navArgs: ChangePasswordArgs by navArgs()

    /**
     * Casts the root view on each access, so it only works while a view exists: requireView throws
     * before onCreateView returns or after the view is destroyed.
     */
    private val layout get() = requireView() as ChangePasswordLayout

    /**
     * Set by a toggle click and cleared by the next onTextChanged of that field, which it then
     * skips.
     */
    private var suppressCurrentToggle = false
    private var suppressNewToggle = false

    /**
     * Hides the progress bar and restores the button label, clickability and focus that
     * showLoadingState removed.
     */
    private fun showSaveButton() = layout.b.apply {
        pb.visibility = View.GONE
        button.apply {
            isEnabled = true
            text = getString(R.string.save)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * Clears the label and blocks clicks so the progress bar shows inside the button while a
     * request runs.
     */
    private fun showLoadingState() = layout.b.apply {
        pb.visibility = View.VISIBLE
        button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    private fun handleApiError(result: ApiCallState.Failed<CodeResponse>) {
        // A missing body or missing code becomes -1 and falls to the else branch. For example, no
        // body while offline gives the internet snackbar, and a body with a null code gives the
        // generic message.
        when (result.errorBody?.code ?: -1) {
            429 -> findNavController().navigate(
                MainNavDirections.simpleErrorBottomSheet(
                    getString(R.string.too_many_attempts),
                    getString(R.string.too_many_attempts_exp),
                    14
                )
            )

            // Code 300 leaves the screen unchanged, with no snackbar or navigation.
            300 -> {}
            else -> when {
                // A null errorBody is split by connectivity, so only a missing body with no
                // network blames the connection.
                result.errorBody == null -> if (ConnectionUtil.instance.isNetworkDisconnected()) {
                    showSnackbar(getString(R.string.internet_error), anchorView = layout.b)
                } else showSnackbar(
                    getString(R.string.something_went_wrong_try_later),
                    anchorView = layout.b
                )

                else -> showSnackbar(getString(R.string.something_went_wrong), anchorView = layout.b)
            }
        }
    }

    /**
     * Shows the message under the field and tints its toggle with colorError.
     * clearNewPasswordError undoes both.
     */
    private fun showNewPasswordError(messageRes: Int) {
        layout.tilNewPassword.tilPassword.apply {
            isErrorEnabled = true
            error = getString(messageRes)
        }
        layout.tilNewPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearNewPasswordError() {
        layout.tilNewPassword.tilPassword.isErrorEnabled = false
        layout.tilNewPassword.bToggle.setTint(R.attr.colorPrimary)
    }

    private fun showCurrentPasswordError(messageRes: Int) {
        layout.tilPassword.tilPassword.apply {
            isErrorEnabled = true
            error = getString(messageRes)
        }
        layout.tilPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearCurrentPasswordError() {
        layout.tilPassword.tilPassword.isErrorEnabled = false
        layout.tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, before the layout is built, so the shared view model always
        // has the argument values before any request.
        viewModel.setKey(navArgs.key)
        viewModel.setEmail(navArgs.email)
        return ChangePasswordLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar
        layout.toolbar.apply {
            setupNavigation(findNavController())
            title = getString(R.string.change_password)
        }

        layout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The one callback right after a toggle click is consumed here, so that pass
                // neither changes icon visibility nor clears an error.
                if (suppressCurrentToggle) {
                    suppressCurrentToggle = false
                    return
                }
                // The toggle is only visible while the field has text. Any edit also clears a
                // shown error.
                layout.tilPassword.bToggle.visibility =
                    if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                clearCurrentPasswordError()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        layout.tilNewPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (suppressNewToggle) {
                    suppressNewToggle = false
                    return
                }
                layout.tilNewPassword.bToggle.visibility =
                    if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                clearNewPasswordError()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        layout.tilPassword.bToggle.setOnClickAction {
            val cursorPosition = layout.tilPassword.tietPassword.selectionEnd
            suppressCurrentToggle = true

            // Hidden text becomes visible and visible text becomes hidden. Any other
            // transformation method matches neither branch, so it is left as it is.
            when (layout.tilPassword.tietPassword.transformationMethod) {
                is HideReturnsTransformationMethod -> {
                    layout.tilPassword.tietPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    layout.tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                }

                is PasswordTransformationMethod -> {
                    layout.tilPassword.tietPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    layout.tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                }
            }

            layout.tilPassword.tietPassword.setSelection(cursorPosition)
        }

        // Same toggle logic as the current-password field, using its own flag and field.
        layout.tilNewPassword.bToggle.setOnClickAction {
            val cursorPosition = layout.tilNewPassword.tietPassword.selectionEnd
            suppressNewToggle = true

            when (layout.tilNewPassword.tietPassword.transformationMethod) {
                is HideReturnsTransformationMethod -> {
                    layout.tilNewPassword.tietPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    layout.tilNewPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
                }

                is PasswordTransformationMethod -> {
                    layout.tilNewPassword.tietPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    layout.tilNewPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
                }
            }

            layout.tilNewPassword.tietPassword.setSelection(cursorPosition)
        }

        layout.b.button.setOnClickAction {
            val currentPassword = layout.tilPassword.tietPassword.text.toString()
            val newPassword = layout.tilNewPassword.tietPassword.text.toString()
            // Checks run in order and stop at the first failure, so one error shows at a time. For
            // example, a 3-character current password trips the length rule and the new password
            // is never checked.
            when {
                currentPassword.isEmpty() -> showCurrentPasswordError(R.string.password_empty)
                currentPassword.length < 8 -> showCurrentPasswordError(R.string.password_character_limit)
                newPassword.isEmpty() -> showNewPasswordError(R.string.password_empty)
                newPassword.length < 8 -> showNewPasswordError(R.string.password_character_limit)
                newPassword != currentPassword -> showNewPasswordError(R.string.password_not_match)
                else -> {
                    // The request starts only after all local checks pass. Its result comes back
                    // through passwordState below.
                    viewModel.setNewPassword(currentPassword)
                    viewModel.changePassword()
                }
            }
        }

        launchWhenStartedScope {
            // collectLatest cancels the handling of the previous state when a new one arrives.
            viewModel.passwordState.collectLatest { result ->
                when (result) {
                    is ApiCallState.Success -> {
                        showSaveButton()

                        // A success without a response only restores the button, with no snackbar
                        // or navigation.
                        if (result.response == null) return@collectLatest

                        requireContext().getString(R.string.password_changed).let {
                            showSnackbar(
                                it,
                                anchorView = layout.b,
                                iconId = R.drawable.snackbar_changepassword_24px
                            )
                        }

                        // After success, IntroViewModel.isStored() decides between the home and
                        // the intro destination.
                        if (IntroViewModel.isStored()) {
                            findNavController().navigate(LoginDirections.toHome())
                        } else findNavController().navigate(LoginDirections.toIntro())
                    }

                    is ApiCallState.Loading -> {
                        showLoadingState()
                    }

                    is ApiCallState.Failed -> {
                        // The button is restored before the error is handled, so the user can
                        // retry whichever message appears.
                        showSaveButton()
                        handleApiError(result)
                    }

                    else -> Unit
                }
            }
        }
    }
}
