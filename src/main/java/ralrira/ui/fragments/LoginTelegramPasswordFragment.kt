/*
 * Drives the password step of a Telegram login: a PasswordEntryView built in code collects the
 * password, and LoginTelegramViewModel sends it and publishes the results on passwordChannel. Text
 * edits, the visibility toggle and the Next button all act on the same field, and the
 * isPasswordVisible flag tells the text watcher whether a change came from the toggle. Next stays
 * blocked while an error is shown, and only a real edit clears that error. The collector maps each
 * ApiCallState to a button state, to navigation toward verification, or to an error message.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.extensions.getVectorDrawable
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.R
import app.locale.showKeyboard
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.PasswordEntryView
import app.model2.CodeResponse
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnLifecycle
import ralrira.utilities.extensions.showMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.LoginTelegramViewModel
import androidx.navigation.ui.setupWithNavController
import ralrira.data.remote.ApiCallState

class LoginTelegramPasswordFragment : Fragment() {

    /**
     * Scoped to the loginTelegram navigation graph, so destinations in that graph share one
     * instance instead of each fragment getting its own.
     */
    private val viewModel by navGraphViewModels<LoginTelegramViewModel>(R.id.loginTelegram) {
        defaultViewModelProviderFactory
    }
    /**
     * Casts the root view on every access, so it is valid only while the view exists; requireView
     * throws outside that window.
     */
    private val typedLayout get() = requireView() as PasswordEntryView

    // ==================== variables ==========================
    // Set by the visibility toggle so the next text change does not reset the field state
    private var isPasswordVisible: Boolean = false

    // ==================== overriden methods ==========================
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated, which is why typedLayout can cast
        // requireView() to PasswordEntryView.
        return PasswordEntryView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode shrinks the content instead of covering it when the keyboard shown below
        // opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val toolbar = typedLayout.toolbar
        toolbar.setupWithNavController(NavHostFragment.findNavController(this))
        toolbar.title = getString(R.string.password)
        // Replaces the listener installed by setupWithNavController, so the back tap is logged
        // before navigating up.
        toolbar.setNavigationOnClickListener {
            AnalyticsEvents.logPasswordBackClick()
            NavHostFragment.findNavController(this).navigateUp()
        }

        // ==================== password type text listener ================
        typedLayout.tilPassword.requestFocus()
        showKeyboard(typedLayout.tilPassword.tietPassword)

        typedLayout.tilPassword.setOnClickAction {
            AnalyticsEvents.logPasswordFieldClick()
        }
        typedLayout.tilPassword.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Assigning a transformation method re-sets the text and fires this callback, so
                // the toggle's flag makes that one call a no-op that neither hides the toggle nor
                // clears the error.
                if (isPasswordVisible) {
                    isPasswordVisible = false
                } else {
                    // The toggle is shown only while the field has text.
                    typedLayout.tilPassword.bToggle.isVisible = s.toString().isNotEmpty()
                    clearPasswordError()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // ==================== clickable password visibility toggle ================
        typedLayout.tilPassword.bToggle.setOnClickAction {
            // The caret position is saved because replacing the transformation method resets the
            // selection, and it is restored at the end.
            val selection: Int = typedLayout.tilPassword.tietPassword.selectionEnd
            isPasswordVisible = true
            val transformationMethod: TransformationMethod? =
                typedLayout.tilPassword.tietPassword.transformationMethod
            // Flips between masked and plain text and sets the icon for the new state; if neither
            // method is installed, nothing changes.
            if (transformationMethod != null && transformationMethod is HideReturnsTransformationMethod) {
                typedLayout.tilPassword.tietPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                typedLayout.tilPassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
            } else if (transformationMethod != null && transformationMethod is PasswordTransformationMethod) {
                typedLayout.tilPassword.tietPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                typedLayout.tilPassword.bToggle.setImageResource(R.drawable.passwordvisibility)
            }
            typedLayout.tilPassword.tietPassword.setSelection(selection)
        }

        typedLayout.bNext.setOnClickAction {
            AnalyticsEvents.logPasswordNextClick()
            // While an error is displayed, the tap does nothing; clearPasswordError runs only from
            // a real edit in the text watcher, so the user must change the field to retry.
            if (typedLayout.tilPassword.tilPassword.isErrorEnabled) return@setOnClickAction
            val password: String =
                typedLayout.tilPassword.tietPassword.text.toString()
            if (password.isEmpty()) {
                showPasswordError(R.string.password_empty)
                return@setOnClickAction
            }
            // setPassword runs before requestPassword; the outcome comes back only through
            // passwordChannel, not as a return value.
            viewModel.setPassword(password)
            viewModel.requestPassword()
        }

        launchOnLifecycle(this) {
            // collectLatest cancels handling of a previous state when a new one arrives, and any
            // state other than Success or Failed is treated as loading.
            viewModel.passwordChannel.collectLatest { result ->
                when (result) {
                    is ApiCallState.Success -> {
                        enableNextButton()
                        // Only a Success with data navigates; a Success with null data just
                        // re-enables the button.
                        result.data?.let {

                            launchOnLifecycle(this@LoginTelegramPasswordFragment) {
                                // Pushes Success(null) into the channel from a separate coroutine;
                                // this collector then sees null data and skips this block, so the
                                // same login result is not acted on twice.
                                viewModel.passwordChannel.emit(ApiCallState.Success(null))
                            }
                            // Marks this login's account as the current one before leaving the
                            // screen.
                            LaunchViewModel.currentAccount = viewModel.accountIndex

                            // Any exception from navigate, such as an action that does not exist
                            // from the current destination, is swallowed and leaves the user on
                            // this screen.
                            try {
                                AnalyticsEvents.logTelegramLoginSuccess()
                                NavHostFragment.findNavController(this@LoginTelegramPasswordFragment)
                                    .navigate(R.id.goToVerificationFragmentFromTelegramLogin)
                            } catch (_: Exception) {

                            }
                        }
                    }

                    is ApiCallState.Failed -> {
                        enableNextButton()
                        handleLoginError(result)
                    }

                    else -> {
                        showNextButtonProgress()
                    }
                }
            }
        }
    }

    // ==================== utility methods ==========================
    private fun enableNextButton() {
        typedLayout.bNext.apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
            setIconResource(R.drawable.ic_arrow_forward_24)
        }
    }

    private fun showNextButtonProgress() {
        val progressDrawable =
            requireContext().getVectorDrawable(R.drawable.avd_progress_bar_32dp)
        // The arrow icon is swapped for an animated vector that is started here; enableNextButton
        // puts the arrow back.
        typedLayout.bNext.icon = progressDrawable
        progressDrawable?.start()
        // The button keeps its enabled look but ignores taps while the request runs.
        typedLayout.bNext.apply {
            isEnabled = true
            isClickable = false
            isFocusable = false
        }
    }

    private fun handleLoginError(result: ApiCallState<*>?) {
        // Unchecked cast; the only caller is the Failed branch of the collector.
        val failed = result as ApiCallState.Failed<CodeResponse>
        failed.message?.let {
            when {
                // Server error text is matched by substring in order, so a message containing both
                // FLOOD_WAIT and PASSWORD_HASH_INVALID goes to the limitation screen.
                it.contains("FLOOD_WAIT") -> {
                    // Opens the number-limitation screen, passing the view model's phone number
                    // both inside the description text and as its own argument.
                    val navDirections = MainNavDirections.numberLimitation(
                        title = requireContext().getString(R.string.number_limitation),
                        desc = requireContext().getString(
                            R.string.number_limitation_exp,
                            viewModel.phoneNumber
                        ),
                        seconds = 14,
                        phoneNumber = viewModel.phoneNumber
                    )
                    findNavController().navigate(navDirections)
                }

                it.contains("PASSWORD_HASH_INVALID") -> {
                    showPasswordError(R.string.password_incorrect)
                }

                else -> {
                    showMessage(this, requireContext().getString(R.string.something_went_wrong_try_later))
                }
            }
        } ?: run {

            // With no message at all, a lost connection is reported first, then the
            // isIranWithoutTunnel case, and otherwise a generic message.
            when {
                ConnectionUtil.isNetworkDisconnected() -> {
                    showMessage(this, requireContext().getString(R.string.internet_error))
                }

                ConnectionUtil.isIranWithoutTunnel() -> {
                    showMessage(this, requireContext().getString(R.string.connect_vpn))
                }

                else -> {
                    showMessage(this, requireContext().getString(R.string.something_went_wrong_try_later))
                }
            }

        }
    }

    private fun showPasswordError(message: Int) {
        // Enabling the error state is also what blocks the Next button; the toggle icon is tinted
        // to match.
        typedLayout.tilPassword.tilPassword.isErrorEnabled = true
        typedLayout.tilPassword.tilPassword.error = requireContext().getString(message)
        typedLayout.tilPassword.bToggle.setTint(R.attr.colorError)
    }

    private fun clearPasswordError() {
        // Turning isErrorEnabled off hides the error and re-allows Next, and the toggle returns to
        // the primary tint.
        typedLayout.tilPassword.tilPassword.isErrorEnabled = false
        typedLayout.tilPassword.bToggle.setTint(R.attr.colorPrimary)
    }
}
