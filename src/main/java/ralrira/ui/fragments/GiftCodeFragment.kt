/*
 * Runs a screen where the user enters a gift code and submits it, then reacts to two view-model
 * flows. onViewCreated wires the clicks and a text watcher that pushes step numbers into
 * viewModel.stepFlow. One collector turns each step into the enter button's look, and another
 * reads resultFlow to either open a success bottom sheet or show the error under the input. The
 * Telegram handle comes from the view model and is picked by locale.
 */
package ralrira.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvents
import app.extensions.copyToClipboard
import app.extensions.getThemeColor
import app.extensions.setOnClickAction
import app.extensions.showToast
import app.locale.openUri
import app.locale.hideKeyboard
import app.locale.isPersianLocale
import androidx.navigation.ui.setupWithNavController
import ralrira.data.remote.ApiCallState
import api.model.SendGiftCodeBody
import api.model.SendGiftCodeBodyData
import gram.members.android.R
import app.ui.views.GiftCodeLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showMessage
import androidx.fragment.app.viewModels
import ralrira.viewModels.GiftCodeViewModel
import kotlinx.coroutines.flow.collectLatest

class GiftCodeFragment : Fragment() {
    private val viewModel by viewModels<GiftCodeViewModel>()
    /**
     * Casts the root view on every access, so it only works between onCreateView and the view's
     * destruction; requireView throws outside that window, and the cast holds because onCreateView
     * returns a GiftCodeLayout.
     */
    private val layout: GiftCodeLayout
        get() = requireView() as GiftCodeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = GiftCodeLayout(requireContext())
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

            layout.inviteToolBar.apply {
                setupWithNavController(
                    findNavController(),
                )
                title = getString(R.string.gift_code)
            }

        // Resizes the activity window when the keyboard opens, so the input and button are not
        // hidden behind it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        (layout.bEnter.button) setOnClickAction {
            AnalyticsEvents.logGiftCodeEnterClicked()
            it.hideKeyboard()

            // Returns early with a message, so no request is sent and the button step is left as
            // it was.
            if (ConnectionUtil.isNetworkDisconnected()) {
               showMessage(getString(R.string.internet_error))
                return@setOnClickAction
            }

            val code = layout.tietGiftCode.text.toString()
            // Sends the field text exactly as typed, with no trimming. The outcome arrives later
            // through resultFlow, not as a return value, and the fragment never emits step 1
            // itself.
            viewModel.sendGiftCode(SendGiftCodeBody(SendGiftCodeBodyData(code)))
        }

        // A Persian locale uses linkText and any other locale uses codeText. The same value feeds
        // the deep link, the web fallback and the shown link text.
        val telText = if (isPersianLocale()) viewModel.linkText else viewModel.codeText
        layout.telView.bVisit setOnClickAction {
            AnalyticsEvents.logTelegramVisitClicked()
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("tg://resolve?domain=$telText"),
            )
            // When no installed app handles the tg scheme, startActivity throws
            // ActivityNotFoundException, and the catch opens the web address instead.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                openUri(requireContext(), "https://www.telegram.me/$telText")
            }
        }
        layout.telView.tvLink.text = getString(R.string.telegram_link, telText)
        layout.telView.tvLink setOnClickAction {
            // Copies the whole formatted telegram_link string, not only the handle.
            copyToClipboard(requireContext(), layout.telView.tvLink.text.toString())
            showToast(requireContext(), R.string.copied)
        }

        // A tap anywhere on the root view hides the keyboard and drops focus from the code field.
        layout setOnClickAction {
            it.hideKeyboard()
            layout.tilCode.clearFocus()
        }

        layout.tietGiftCode.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Launches a coroutine on every keystroke and reads the field's current text
                    // rather than s. Non-empty text emits 0 (ready) and empty text emits 3
                    // (disabled). It also clears any earlier error, so a failure message
                    // disappears as soon as the user edits.
                    launchInFragment {
                        if (layout.tietGiftCode.text!!.isNotEmpty()) {
                            viewModel.stepFlow.emit(0)
                        } else {
                            viewModel.stepFlow.emit(3)
                        }
                        layout.tilCode.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )

        launchInFragment {
            // collectLatest handles only 0, 1 and 3; any other value leaves the button as it is.
            viewModel.stepFlow.collectLatest {
                // 0: button ready, 1: request in progress, 3: no code entered
                when (it) {
                    0 -> {
                        layout.bEnter.pb.visibility = View.GONE
                        layout.bEnter.button.apply {
                            isEnabled = true
                            setText(R.string.register2)
                            this.isClickable = true
                            this.isFocusable = true
                            setTextColor(getThemeColor(requireContext(), R.attr.appBackground))
                        }
                    }
                    // Hides the label and shows the progress bar. The button stays enabled but is
                    // made unclickable and unfocusable, so repeat taps are blocked while the
                    // request runs.
                    1 -> {
                        layout.bEnter.pb.visibility = View.VISIBLE
                        layout.bEnter.button.apply {
                            isEnabled = true
                            text = null
                            this.isClickable = false
                            this.isFocusable = false
                        }
                    }
                    // Greys the text with textColorSecondary and disables the button until a code
                    // is typed.
                    3 -> {
                        layout.bEnter.pb.visibility = View.GONE
                        layout.bEnter.button.apply {
                            setText(R.string.register2)
                            isEnabled = false
                            this.isClickable = false
                            this.isFocusable = false
                            setTextColor(
                                getThemeColor(
                                    requireContext(),
                                    android.R.attr.textColorSecondary,
                                ),
                            )
                        }
                    }
                }
            }
        }

        launchInFragment {
            viewModel.resultFlow.collectLatest {
                // A success whose data is null does nothing; otherwise the response message is
                // shown under a fixed congratulations title.
                if (it is ApiCallState.Success) {
                    if (it.data != null) {
                        findNavController().navigate(
                            GiftCodeFragmentDirections.toGiftCodeSuccessfulBottomSheet(
                                getString(R.string.congratulations),
                                it.data!!.message,
                                false,
                            ),
                        )
                    }
                } else if (it is ApiCallState.Failed) {
                    layout.tilCode.isErrorEnabled = true
                    // A failure with no data still turns the error on, but with empty text. Only
                    // codes 301 and 302 get their own analytics events; all other codes are not
                    // logged.
                    layout.tilCode.error = it.data?.message ?: ""
                    when (it.data?.code) {
                        301 -> AnalyticsEvents.logGiftCodeError301()
                        302 -> AnalyticsEvents.logGiftCodeError302()
                    }
                }
            }
        }
    }
}
