/*
 * Runs the login step where the user types the code sent to their phone, checks it locally and
 * passes it to a login view model shared with the other screens of the login graph. Pressing Next
 * checks the length, stores the code on the view model and calls sendCode. The outcome comes back
 * as ApiCallState values on loginEvents: any state other than Failed or Success shows a spinner on
 * the Next button, Success moves on to verification, and Failed is turned into an inline error, a
 * dialog, a toast or a jump to the password screen.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.getVectorDrawable
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.fixLayoutDirection as applyLayoutDirection
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.CodeEntryView as LoginTelegramCodeLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnLifecycle
import ralrira.utilities.extensions.showMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.LoginTelegramViewModel
import androidx.navigation.ui.setupWithNavController

class LoginTelegramCodeFragment : Fragment() {

    /**
     * Scoped to the loginTelegram navigation graph, so the phone number, account index and
     * loginEvents are the same instance the earlier login screens filled in.
     */
    private val viewModel: LoginTelegramViewModel by navGraphViewModels(R.id.loginTelegram) {
        defaultViewModelProviderFactory
    }
    /**
     * Only valid between onCreateView and onDestroyView; requireView throws outside that window.
     * The cast holds because onCreateView returns this view type directly.
     */
    private val layout: LoginTelegramCodeLayout get() = requireView() as LoginTelegramCodeLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LoginTelegramCodeLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizing the window keeps the Next button above the soft keyboard while the code field
        // has focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        layout.toolbar.also {
            it.setupWithNavController(findNavController())
            it.title = getString(R.string.enter_code)
            it.setNavigationOnClickListener(::onBackClicked)
        }
        layout.codeInput.requestFocus()
        layout.codeInput.editText.applyLayoutDirection()
        layout.codeInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Any edit hides the error, which also lifts the guard on the Next button below.
                layout.tvError.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable?) {
            }

        })

        layout.codeInput.setOnClickAction {
            AnalyticsEvents.logCodeInputClicked()
        }
        layout.bNext.setOnClickAction {
            AnalyticsEvents.logNextClicked()
            // An error is already shown; the user has to edit the code first
            if (layout.tvError.isVisible) return@setOnClickAction


            // An empty field gets code_empty, and anything shorter than 5 characters gets
            // code_incorrect; for example "1234" fails the second check and never reaches the view
            // model.
            val code = layout.codeInput.editText.text.toString()
            if (code.isEmpty()) {
                layout.codeInput.setCustomTextViewsState(0)
                layout.tvError.visibility = View.VISIBLE
                layout.tvError.setText(R.string.code_empty)
                return@setOnClickAction
            }
            if (code.length < 5) {
                layout.codeInput.setCustomTextViewsState(0)
                layout.tvError.visibility = View.VISIBLE
                layout.tvError.setText(R.string.code_incorrect)
                return@setOnClickAction
            }
            // The result of this request is not returned here; it arrives later as a state on
            // loginEvents, collected below.
            viewModel.setPhoneCode(code)
            viewModel.sendCode()

        }

        launchOnLifecycle {
            // collectLatest cancels handling of a state that is still running when a newer one is
            // emitted.
            viewModel.loginEvents.collectLatest { result ->
                when (result) {
                    is ApiCallState.Failed -> {
                        enableNextButton()
                        handleError(result)
                    }

                    is ApiCallState.Success -> {
                        enableNextButton()
                        // Success(null) is the marker emitted just below. Skipping it means a
                        // stored success is acted on only once, even when the fragment collects
                        // again after being recreated.
                        if (result.data != null) {
                            // Reset the state so the result is not handled again
                            launchOnLifecycle {
                                viewModel.loginEvents.emit(ApiCallState.Success(null))
                            }
                            LaunchViewModel.saveAccountIndex(viewModel.accountIndex)
                            // runCatching keeps a failed navigation, such as the controller no
                            // longer being on this destination, from crashing the collector.
                            runCatching {
                                AnalyticsEvents.logCodeAccepted()
                                findNavController().navigate(R.id.goToVerificationFragmentFromTelegramLogin)
                            }
                        }
                    }
                    else -> showNextProgress()

                }
            }
        }
    }

    private fun enableNextButton() {
        layout.bNext.run {
            isEnabled = true
            isClickable = true
            isFocusable = true
            setIconResource(R.drawable.ic_arrow_forward_24)
        }
    }

    private fun showNextProgress() {
        // The button stays enabled so it keeps its normal look, but it is made unclickable. Only
        // enableNextButton, called on Failed or Success, restores the click.
        val drawable = requireContext().getVectorDrawable(R.drawable.avd_progress_bar_32dp)
        layout.bNext.icon = drawable
        drawable?.start()
        layout.bNext.run {
            isEnabled = true
            isClickable = false
            isFocusable = false
        }
    }

    private fun handleError(state: ApiCallState<*>) {
        @Suppress("UNCHECKED_CAST")
        val result = state as ApiCallState.Failed<CodeResponse>
        if (result.errorMessage != null) {
            // The message is matched by substring in this order, and only the first match is
            // handled.
            when {
                result.errorMessage.contains("FLOOD_WAIT") -> {
                    AnalyticsEvents.logFloodWait()
                    findNavController().navigate(
                        ErrorDialogs.ErrorDialog.create(
                            errorTitle = getString(R.string.number_limitation),
                            errorMessage = getString(
                                R.string.number_limitation_exp,
                                viewModel.phoneNumber
                            ),
                            actionButtonTextId = 14,
                            actionData = viewModel.phoneNumber
                        )
                    )
                }

                result.errorMessage.contains("SESSION_PASSWORD_NEEDED") -> {
                    // Navigation errors are swallowed here as well, so a failed jump to the
                    // password screen leaves the user on this screen.
                    runCatching {
                        AnalyticsEvents.logPasswordNeeded()
                        findNavController().navigate(R.id.goToPasswordFragment)
                    }
                }

                result.errorMessage.contains("PHONE_CODE_INVALID") -> {
                    // Invalid, expired and SignUpRequired errors are all shown inline. They keep
                    // the Next button blocked until the user edits the field.
                    layout.codeInput.setCustomTextViewsState(0)
                    layout.tvError.visibility = View.VISIBLE
                    layout.tvError.setText(R.string.code_incorrect)
                }

                result.errorMessage.contains("PHONE_CODE_EXPIRED") -> {
                    layout.codeInput.setCustomTextViewsState(0)
                    layout.tvError.visibility = View.VISIBLE
                    layout.tvError.setText(R.string.code_expired)
                }
                result.errorMessage.contains("SignUpRequired") -> {
                    AnalyticsEvents.logSignUpRequired()
                    layout.codeInput.setCustomTextViewsState(0)
                    layout.tvError.visibility = View.VISIBLE
                    layout.tvError.setText(R.string.phone_no_telegram_account)
                }

                else -> {
                    AnalyticsEvents.logLoginFailed()
                    showMessage(
                        getString(R.string.something_went_wrong_try_later)
                    )
                }
            }
        } else {
            // With no server message, the cause is guessed from the device state. A disconnected
            // network is checked first, then the missing-tunnel case, and only then the generic
            // message.
            if (ConnectionUtil.isNetworkDisconnected()) {
                showMessage(getString(R.string.internet_error))
            } else if (ConnectionUtil.isIranWithoutTunnel()) {
                showMessage(getString(R.string.connect_vpn))
            } else {
                showMessage(getString(R.string.something_went_wrong_try_later))
            }
        }
    }

    /**
     * Receives the toolbar's navigation click in place of the default handling from
     * setupWithNavController, so the analytics event is logged before moving up.
     */
    private fun onBackClicked(view: View) {

        AnalyticsEvents.logBackClicked()
        findNavController().navigateUp()
    }
}
