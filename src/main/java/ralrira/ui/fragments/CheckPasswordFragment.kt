/*
 * Checks the user's current password before the change-password screen is allowed to open. A tap
 * on the button first validates the typed text locally, then stores it in the view model and
 * starts the check. The collector in onViewCreated watches checkPasswordState: it swaps the button
 * between the loading and idle looks, navigates on a success that carries a response, and maps
 * failures to a field error or a snackbar. The visibility toggle swaps the field's transformation
 * method and sets suppressTextChange, so the text-change listener skips its reset once.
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
import androidx.annotation.StringRes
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
import app.ui.views.PasswordPromptView as CheckPasswordLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWhenStarted
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.ChangePasswordProfileViewModel

class CheckPasswordFragment : Fragment() {

    /**
     * Scoped to the change-password nav graph, so every destination in that graph that asks for
     * this view model gets this same instance, including the stored password and the check state.
     */
    private val viewModel: ChangePasswordProfileViewModel by navGraphViewModels(R.id.change_password_profile_nav_graph)

    // Set when the visibility toggle changes the transformation method, which re-sets the text
    private var suppressTextChange = false

    /**
     * The root view is the PasswordPromptView built in onCreateView; requireView throws if it is
     * read before onCreateView or after the view is destroyed.
     */
    private val layout: CheckPasswordLayout
        get() = requireView() as CheckPasswordLayout

    private fun showIdleButton() = layout.b.apply {
        pb.isVisible = false
        button.apply {
            isEnabled = true
            setText(R.string.next)
            isClickable = true
            isFocusable = true
        }
    }

    /**
     * The progress bar replaces the label, and the button is made non-clickable so repeated taps
     * cannot start another check while one is loading.
     */
    private fun showLoading() = layout.b.apply {
        pb.isVisible = true
        button.apply {
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * A server response is examined first: code 302 means a wrong password, and any other code
     * gives a generic message. Only when no response arrived is connectivity checked, to choose
     * between the internet message and the try-later message.
     */
    private fun handleError(it: ApiCallState.Failed<CodeResponse>) {
        when {
            it.response != null -> {
                when (it.response?.code) {
                    302 -> {
                        showPasswordError(R.string.password_incorrect)
                    }
                    else -> {
                        showSnackbar(
                            getString(R.string.something_went_wrong),
                            actionView = layout.b
                        )
                    }
                }
            }
            ConnectionUtil.isNetworkDisconnected() -> {
                showSnackbar(
                    getString(R.string.internet_error),
                    actionView = layout.b
                )
            }
            else -> {
                showSnackbar(
                    getString(R.string.something_went_wrong_try_later),
                    actionView = layout.b
                )
            }
        }
    }

    private fun showPasswordError(@StringRes error: Int) {
        layout.tilPassword.tilPassword.apply {
            isErrorEnabled = true
            this.error = getString(error)
        }
        // The toggle icon takes the error colour while the error shows; clearPasswordError puts
        // back the primary colour.
        layout.tilPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearPasswordError() {
        layout.tilPassword.tilPassword.isErrorEnabled = false
        layout.tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = CheckPasswordLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        layout.toolbar.apply {
            setupWithNavController(findNavController())
            title = getString(R.string.change_password)
        }
        layout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The flag is cleared by the first callback after a toggle, so only that one
                // change skips the reset and a shown error stays visible.
                if (suppressTextChange) {
                    suppressTextChange = false
                } else {
                    // The toggle is shown only while there is text; deleting the last character
                    // hides it.
                    layout.tilPassword.bToggle.isVisible = p0.toString().isNotEmpty()
                    clearPasswordError()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        layout.tilPassword.bToggle.setOnClickAction {
            // The cursor position is saved here and restored after the transformation method is
            // swapped, so it stays where the user left it.
            val selection = layout.tilPassword.tietPassword.selectionEnd
            suppressTextChange = true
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
            layout.tilPassword.tietPassword.setSelection(selection)
        }
        layout.b.button.setOnClickAction {
            val password = layout.tilPassword.tietPassword.text.toString()
            // Nothing is sent for input that fails validation; for example, "abc" has 3
            // characters, fewer than 8, so it gets the length error.
            if (password.isEmpty()) {
                showPasswordError(R.string.password_empty)
            } else if (password.length < 8) {
                showPasswordError(R.string.password_character_limit)
            } else {
                viewModel.setPassword(password)
                viewModel.checkPassword()
            }
        }
        launchWhenStarted {
            // collectLatest cancels the handling of an older state as soon as a newer state
            // arrives.
            viewModel.checkPasswordState.collectLatest {
                when (it) {
                    is ApiCallState.Loading -> {
                        showLoading()
                    }
                    is ApiCallState.Success -> {
                        showIdleButton()
                        // After a success with a response, Success(null) is emitted to mark that
                        // result as used, so a later collection only resets the button and does
                        // not navigate again.
                        if (it.response != null) {
                            launchWhenStarted {
                                viewModel.checkPasswordState.emit(ApiCallState.Success(null))
                            }
                            findNavController().navigate(R.id.goToChangePasswordProfileFragment)
                        }
                    }
                    is ApiCallState.Failed -> {
                        // The button is made usable again before the error is shown, so the user
                        // can retry straight away.
                        showIdleButton()
                        handleError(it)
                    }
                    else -> Unit
                }
            }
        }
    }
}
