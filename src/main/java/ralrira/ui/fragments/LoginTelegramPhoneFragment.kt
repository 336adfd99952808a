/*
 * Drives the phone-number step of a Telegram login. The user picks or types a country code and
 * enters a phone number, and Next validates both and compares the digits with up to 20 stored
 * account slots. It then either resumes a slot that is waiting for bot verification or hands the
 * number to the login view model to request a code. That view model belongs to the loginTelegram
 * navigation graph, so its apiId, apiHash and phoneNumber fields carry the selection between this
 * screen, the country picker and the code screen. States emitted on phoneChannel switch the Next
 * button between progress and ready, and lead to the code screen or to an error.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.getThemeColor
import app.extensions.getVectorDrawable
import app.extensions.setOnClickAction
import app.extensions.toPersianDigits
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.LocaleUtils
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.ApiCallState
import app.model2.CodeResponse
import app.ui.views.PhoneLoginView as LoginTelegramPhoneLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.PhoneNumberUtil
import ralrira.utilities.extensions.launchWithFragment
import ralrira.utilities.extensions.showMessage
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.LoginTelegramViewModel
import ralrira.ui.fragments.ErrorDialogs.ErrorDialog

/**
 * The view is built in code as a PhoneLoginView, and every view access goes through layoutView, so
 * members that touch it may run only while the view exists.
 */
class LoginTelegramPhoneFragment : Fragment() {

    /**
     * Scoped to the R.id.loginTelegram graph entry, so other destinations in that graph share this
     * instance and it outlives moves between them; it is created on first access.
     */
    private val loginViewModel: LoginTelegramViewModel by navGraphViewModels(R.id.loginTelegram) { defaultViewModelProviderFactory }
    /**
     * Country name sent as apiHash on Next; it starts as "USA", is replaced by picker results and
     * by the code watcher, which sets "Country" when the typed code is empty or not found.
     */
    private var selectedCountryName = "USA"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so the listener exists before the picker returns; either bundle
        // value may be null, and onCountrySelected falls back in that case.
        setFragmentResultListener("SELECTED_COUNTRY_REQUEST_KEY") { _, bundle ->
            onCountrySelected(
                bundle.getString("SELECTED_COUNTRY_BUNDLE_KEY"),
                bundle.getString("SELECTED_COUNTRY_NAME_BUNDLE_KEY")
            )
        }

        // onResume sets the same colour again, because onPause resets the bar whenever this screen
        // leaves the foreground.
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_telegram)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LoginTelegramPhoneLayout(requireContext())

    /**
     * Hands the status bar back to the theme's colorBackground before the next screen takes over.
     */
    override fun onPause() {
        requireActivity().window.statusBarColor =
            requireContext().getThemeColor(android.R.attr.colorBackground)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_telegram)
    }

    private fun onNavigationClick(view: View) {
        AnalyticsEvents.logTelegramLoginBack()
        findNavController().navigateUp()
    }

    /**
     * Undoes showNextProgress once a request has finished, restoring the arrow icon and making the
     * button pressable again.
     */
    private fun setNextButtonReady() {
        layoutView.bNext.apply {

            isEnabled = true
            isClickable = true
            isFocusable = true

            setIconResource(R.drawable.ic_arrow_forward_24)
        }
    }

    /**
     * The drawable may be null, in which case no animation starts; isEnabled stays true while
     * click and focus are turned off, so the button keeps its enabled look but ignores presses.
     */
    private fun showNextProgress() {
        val progressDrawable = getVectorDrawable(requireContext(), R.drawable.avd_progress_bar_32dp)
        layoutView.bNext.icon = progressDrawable
        progressDrawable?.start()

        layoutView.bNext.apply {
            isEnabled = true
            isClickable = false
            isFocusable = false
        }
    }

    /**
     * With no error text, connectivity checks choose the message; otherwise substring matches on
     * the server text choose a dialog, an inline field error or the generic message.
     */
    private fun showSubmitError(state: ApiCallState<*>?) {
        val result = state as ApiCallState.Failed<CodeResponse>
        when (result.errorMessage) {
            null -> {
                // Offline is tested before VPN, so an offline device always gets the internet
                // message.
                if (ConnectionUtil.isOffline())
                    showMessage(getString(R.string.internet_error))
                else if (ConnectionUtil.needsVpn())
                    showMessage(getString(R.string.connect_vpn))
                else
                    showMessage(
                        getString(R.string.something_went_wrong_try_later)
                    )
            }
            else -> {
                when {
                    result.errorMessage!!.contains("FLOOD_WAIT") -> {

                        // Under a Persian locale the number is shown in Persian digits and wrapped
                        // for left-to-right display; the same string fills the message and is
                        // passed again to the dialog.
                        val number = if (LocaleUtils.isPersianLocale())
                            LocaleUtils.forceLtr(loginViewModel.phoneNumber.toPersianDigits())
                        else
                            loginViewModel.phoneNumber

                        findNavController().navigate(
                            ErrorDialog.newInstance(
                                getString(R.string.number_limitation),
                                getString(
                                    R.string.number_limitation_exp,
                                    number
                                ),
                                14, number
                            )
                        )
                    }
                    result.errorMessage!!.contains("PHONE_NUMBER_BANNED") -> {
                        findNavController().navigate(
                            ErrorDialog.newInstance(
                                getString(R.string.number_banned),
                                getString(R.string.number_banned_exp),
                                iconRes = R.drawable.ic_banned_24
                            )
                        )
                    }
                    // Shown inline on the phone field instead of as a dialog, and the phone
                    // watcher clears it on the next edit.
                    result.errorMessage!!.contains("PHONE_NUMBER_INVALID") -> {
                        layoutView.tilPhone.error = getString(R.string.phone_incorrect)
                        layoutView.tilPhone.isErrorEnabled = true
                    }
                    else -> {
                        showMessage(
                            getString(R.string.something_went_wrong_try_later)
                        )
                    }
                }
            }
        }
    }

    /**
     * Falls back to "1" and "USA" for null values. Setting the code text below fires the code
     * watcher, which looks the code up and may overwrite selectedCountryName and the hint.
     */
    private fun onCountrySelected(
        countryCode: String?,
        countryName: String?
    ) {
        selectedCountryName = countryName ?: "USA"

        loginViewModel.apiId = countryCode ?: "1"
        loginViewModel.apiHash = countryName ?: "USA"

        layoutView.tilPhone.isErrorEnabled = false

        layoutView.tietCountryCode.setText(
            if (LocaleUtils.isPersianLocale() && countryCode != null)
                countryCode.toPersianDigits()
            else
                countryCode
        )
        // Set after setText, so the picker's name replaces the hint the watcher derived;
        // selectedCountryName keeps whatever the watcher set.
        layoutView.tietCountry.hint = countryName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resizes the window content when the soft keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        layoutView.toolbar.apply {
            // setupWithNavController installs its own navigation click, and the next call replaces
            // it so back presses are logged before navigating up.
            setupWithNavController(findNavController())
            title = getString(R.string.telegram_login)
            setNavigationOnClickListener(::onNavigationClick)
            navigationIcon?.let {
                // Tints the back arrow with R.color.background using SRC_ATOP before assigning it
                // back to the toolbar.
                it.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.background
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
                layoutView.toolbar.navigationIcon = it
            }
        }

        // Restored from the view model before the code watcher is attached, so this setText runs
        // no country lookup and the hint comes from apiHash.
        layoutView.tietCountryCode.setText(
            if (LocaleUtils.isPersianLocale())
                loginViewModel.apiId.toPersianDigits()
            else
                loginViewModel.apiId
        )
        layoutView.tietCountry.hint = loginViewModel.apiHash

        // Both fields lose focus before the picker dialog opens; the choice returns through the
        // fragment result listener.
        layoutView.tietCountry.setOnClickAction {
            AnalyticsEvents.logSelectCountryClick()
            layoutView.tilPhone.clearFocus()
            layoutView.tilCountryCode.clearFocus()
            findNavController().navigate(R.id.selectCountryCodeDialogTelegramLogin)
        }

        layoutView.tilPhone.setOnClickAction {
            AnalyticsEvents.logPhoneInputClick()
        }

        layoutView.tilCountryCode.setOnClickAction {
            AnalyticsEvents.logCountryCodeInputClick()
        }

        layoutView.tietPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                layoutView.tilPhone.isErrorEnabled = false
            }
        })

        layoutView.tietCountryCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit to the code clears both error states, including the shared one set when
                // the code was empty.
                layoutView.tilPhone.isErrorEnabled = false
                layoutView.tilCountryCode.isErrorEnabled = false

                val code = s

                if (code.isNullOrEmpty()) {
                    selectedCountryName = "Country"
                    layoutView.tietCountry.hint = "Country"
                } else {
                    // Each keystroke looks up the whole current text, so typing "9" and then "98"
                    // runs two lookups; a miss resets both the name and the hint to "Country".
                    loginViewModel.findCountry(code.toString())?.let {
                        selectedCountryName = it.name
                        layoutView.tietCountry.hint = it.name
                    } ?: kotlin.run {
                        selectedCountryName = "Country"
                        layoutView.tietCountry.hint = "Country"
                    }
                }
            }
        })

        layoutView.bNext.setOnClickAction {
            AnalyticsEvents.logNextClick()

            val cc = layoutView.tietCountryCode.text.toString()
            val p = layoutView.tietPhone.text.toString()

            // The phone is checked first, so when both fields are empty only the phone message
            // appears.
            if (p.isEmpty()) {
                layoutView.tilPhone.error = getString(R.string.phone_empty)
                layoutView.tilPhone.isErrorEnabled = true
                return@setOnClickAction
            }

            if (cc.isEmpty()) {
                layoutView.tilPhone.error = getString(R.string.country_code_empty)
                // A single-space error turns the code field red without text of its own; the
                // message itself sits under the phone field.
                layoutView.tilCountryCode.error = " "
                layoutView.tilPhone.isErrorEnabled = true
                layoutView.tilCountryCode.isErrorEnabled = true
                return@setOnClickAction
            }

            // Code and number are joined before formatting, so "1" and "5551234567" are formatted
            // as "15551234567".
            val phoneNumber = PhoneNumberUtil.formatInternational(cc + p)

            // Check the stored accounts: a slot waiting for bot verification is reused,
            // a slot already logged in with this number blocks the login
            var index = -1
            var isAlreadyLoggedIn = false
            for (accountIndex in 0 until 20) {

                // Slots are compared by digits only, so stored punctuation and spacing don't
                // prevent a match.
                val phones = getDigitsFromString(PreferencesRepo.getInstance(accountIndex).userNumber)
                val pn = getDigitsFromString(phoneNumber)
                val pln = getDigitsFromString(PreferencesRepo.getInstance(accountIndex).needVerifyBotPhone)

                // The match uses equality: a stored number matches only when its digits equal
                // the entered digits.
                if ((PreferencesRepo.getInstance(accountIndex).isNeedVerifyBot && pln == pn)) {
                    // The loop stops at the first slot that meets either test, so a lower slot
                    // logged in with this number blocks a higher slot awaiting verification, and
                    // the reverse holds too.
                    index = accountIndex
                    break
                } else if (phones.isNotEmpty() && phones == pn) {
                    isAlreadyLoggedIn = true
                    break
                }
            }

            if (isAlreadyLoggedIn) {
                layoutView.tilPhone.error = getString(R.string.phone_already_logged_in)
                layoutView.tilPhone.isErrorEnabled = true
                return@setOnClickAction
            }

            // Stored before branching, so the verification path and the code-request path both
            // carry the chosen code and name.
            loginViewModel.apiId = cc
            loginViewModel.apiHash = selectedCountryName

            if (index != -1) {
                AnalyticsEvents.logVerifyBotAccountSelected()

                // Resumes the waiting slot and skips sendPhoneNumber, going straight to
                // verification.
                LaunchViewModel.selectAccount(index)
                findNavController().navigate(R.id.goToVerificationFragmentFromTelegramLogin)
            } else {
                // Set before sending, because the FLOOD_WAIT dialog later reads this value.
                loginViewModel.phoneNumber = phoneNumber
                loginViewModel.sendPhoneNumber()
            }
        }

        launchWithFragment {
            // collectLatest cancels an unfinished handler when a newer state arrives; states other
            // than Success and Failed, such as loading, show progress.
            loginViewModel.phoneChannel.collectLatest {

                when (it) {
                    is ApiCallState.Success -> {
                        setNextButtonReady()

                        if (it.data != null) {

                            // Runs in its own coroutine and replaces the data-bearing state with
                            // Success(null), so a later collector that receives it only resets the
                            // button and does not navigate again.
                            launchWithFragment {
                                loginViewModel.phoneChannel.emit(ApiCallState.Success(null))
                            }

                            // Navigation errors are caught and dropped, so a failed navigate
                            // doesn't end the collector.
                            try {
                                AnalyticsEvents.logCodeScreenOpened()
                                findNavController().navigate(R.id.loginTelegramCodeFragment)
                            } catch (e: Exception) {
                                // ignore
                            }

                        }
                    }
                    is ApiCallState.Failed<*> -> {
                        setNextButtonReady()
                        showSubmitError(it)
                    }
                    else -> showNextProgress()
                }
            }
        }

        // Read from the slot -1 preferences instance; the layout's default warning stays unless
        // the stored text is non-empty.
        val loginTelegramWarningMessage =
            PreferencesRepo.getInstance(-1).loginTelegramWarningMessage

        if (loginTelegramWarningMessage.isNotEmpty())
            layoutView.tvWarning.text = loginTelegramWarningMessage
    }

    /**
     * requireView throws when no view exists, so any access outside the view's lifetime fails.
     */
    private val layoutView: LoginTelegramPhoneLayout
        get() = requireView() as LoginTelegramPhoneLayout

    /**
     * \d matches only 0-9 here, so "+1 (555) 12" yields "155512" and a string without digits
     * yields an empty string.
     */
    fun getDigitsFromString(input: String): String {
        val numberPattern = "\\d+".toRegex()
        val result = numberPattern.findAll(input)
            .map(MatchResult::value)
            .joinToString("")
        return result
    }
}
