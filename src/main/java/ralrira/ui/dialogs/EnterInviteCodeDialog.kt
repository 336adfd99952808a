/*
 * Collects an invite code in a bottom sheet, checks it locally and hands it to
 * EnterInviteCodeViewModel to send. Text edits switch the view model's stepFlow between idle and
 * disabled, and a collector of that flow redraws the enter button, showing a progress bar in the
 * loading step. A second collector watches resultFlow. A success, or a failure while offline,
 * posts a fragment result under ENTER_INVITE_CODE_REQUEST_KEY and closes the sheet, while other
 * failures show an error under the field.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import api.model.SendInviteCodeBody
import api.model.SendInviteCodeBodyData
import app.analytics.AnalyticsEvents
import ralrira.data.remote.ApiCallState
import app.extensions.getThemeColor
import app.extensions.setOnClickAction
import app.locale.LocaleUtils
import app.extensions.animateButton
import app.model2.SendInviteCodeResponse
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.InviteCodeView
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.EnterInviteCodeViewModel

class EnterInviteCodeDialog : BaseBottomSheet() {


    private val viewModel: EnterInviteCodeViewModel by viewModels()

    /**
     * Usable only while the view exists, since requireView throws otherwise; the cast holds
     * because onCreateView returns an InviteCodeView.
     */
    private val layout: InviteCodeView
        get() = requireView() as InviteCodeView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = InviteCodeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.tietInviteCode.requestFocus()

        layout.tietInviteCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            // Each edit pushes a step into the view model's flow instead of styling the button
            // directly, so the button is styled only by the stepFlow collector below; any earlier
            // error on the field is also cleared.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                launchOnLifecycle {
                    if (layout.tietInviteCode.text!!.length > 0) {
                        viewModel.stepFlow.emit(STEP_IDLE)
                    } else viewModel.stepFlow.emit(STEP_DISABLED)

                    layout.tilInviteCode.isErrorEnabled = false
                }
            }
        })

        layout.bEnter.button.setOnClickAction {
            AnalyticsEvents.logEnterInviteCodeClicked()
            val inviteCode = layout.tietInviteCode.text.toString()

            // Up to 18 digits always fits a Long, whose maximum has 19 digits, so toLong cannot
            // overflow here; for example "12345" is sent as 12345L. A longer code, or one with
            // non-digits, shows the local error instead of calling the server.
            if (inviteCode.length <= 18 && TextUtils.isDigitsOnly(inviteCode)) viewModel.sendInviteCode(
                SendInviteCodeBody(
                    SendInviteCodeBodyData(inviteCode.toLong())
                )
            )
            else {
                layout.tilInviteCode.isErrorEnabled = true
                layout.tilInviteCode.error =
                    if (LocaleUtils.isPersianLocale()) "کد اشتباه" else "Wrong code"
            }
        }


        layout.bCancel.setOnClickAction {
            AnalyticsEvents.logCancelInviteCodeClicked()

            dismiss()
        }

        launchOnLifecycle {
            // collectLatest cancels the handling of an older step when a newer one arrives, so the
            // button follows the latest step.
            viewModel.stepFlow.collectLatest {

                when (it) {

                    STEP_IDLE -> {
                        layout.bEnter.pb.visibility = View.GONE
                        layout.bEnter.button.apply {

                            setEnabled(true)
                            setText(R.string.enter)
                            isClickable = true
                            isFocusable = true
                            setTextColor(requireContext().getThemeColor(R.attr.appBackground))
                        }
                    }

                    // Loading keeps the button enabled but empties its text and stops it taking
                    // clicks or focus, so the progress bar shows in its place.
                    STEP_LOADING -> {
                        layout.bEnter.pb.visibility = View.VISIBLE
                        layout.bEnter.button.apply {
                            setEnabled(true)
                            setText(null as CharSequence?)
                            isClickable = false
                            isFocusable = false
                        }
                    }

                    STEP_DISABLED -> {
                        layout.bEnter.pb.visibility = View.GONE
                        layout.bEnter.button.apply {
                            setText(R.string.enter)
                            setEnabled(false)
                            isClickable = false
                            isFocusable = false
                            setTextColor(
                                requireContext().getThemeColor(
                                    android.R.attr.textColorSecondary
                                )
                            )
                        }
                    }
                }
            }
        }

        launchOnLifecycle {
            viewModel.resultFlow.collectLatest {

                // The parent learns the outcome only through the fragment result; a success sends
                // ENTER_INVITE_CODE_BUNDLE_KEY set to true.
                if (it is ApiCallState.Success<*>) {
                    setFragmentResult(
                        ENTER_INVITE_CODE_REQUEST_KEY,
                        bundleOf(ENTER_INVITE_CODE_BUNDLE_KEY to true)
                    )
                    dismiss()
                } else if (it is ApiCallState.Failed<*>) {

                    AnalyticsEvents.logInviteCodeFailed()

                    // A failure while offline is reported under the same request key but with
                    // NO_NET_CODE_BUNDLE_KEY, so the parent can tell it apart from a success.
                    // Otherwise the sheet stays open and shows the server's message, or Wrong code
                    // when none came back.
                    if (ConnectionUtil.isNetworkDisconnected()) {
                        animateButton(layout.bCancel)
                        setFragmentResult(
                            ENTER_INVITE_CODE_REQUEST_KEY,
                            bundleOf(NO_NET_CODE_BUNDLE_KEY to true)
                        )
                        dismiss()
                    } else {
                        layout.tilInviteCode.isErrorEnabled = true
                        layout.tilInviteCode.error =
                            (it.data as SendInviteCodeResponse?)?.message ?: "Wrong code"
                    }
                }
            }
        }

    }

    companion object {
        const val ENTER_INVITE_CODE_REQUEST_KEY = "ENTER_INVITE_CODE_REQUEST_KEY"
        const val ENTER_INVITE_CODE_BUNDLE_KEY = "ENTER_INVITE_CODE_BUNDLE_KEY"
        const val NO_NET_CODE_BUNDLE_KEY = "NO_NET_CODE_BUNDLE_KEY"

        // States of the enter button
        private const val STEP_IDLE = 0
        private const val STEP_LOADING = 1
        private const val STEP_DISABLED = 3
    }
}
