/*
 * Collects a phone number and country code, validates them, and sends the number to the server
 * through a view model shared across the verification nav graph. The button handler normalizes the
 * input and then does one of three things: it closes the screen when the number is unchanged in
 * the profile flow, flags an invalid number, or stores the number on the view model and starts the
 * request. A collector turns the view model's call states into a spinner, navigation, a field
 * error or a snackbar. Country codes picked in a dialog come back as fragment results and are
 * written into the code field. The static flags on ProfileFragment decide whether the screen
 * serves the profile flow or first registration.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.setOnClickAction
import app.extensions.toPersianDigits
import gram.members.android.R
import app.ui.views.PhoneNumberInputView
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.PhoneNumberUtil
import ralrira.utilities.extensions.launchInViewLifecycle
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.RegisterPhoneVerificationViewModel
import org.telegram.messenger.NotificationCenter
import kotlinx.coroutines.flow.collect
import ralrira.data.remote.ApiCallState
import app.locale.hideKeyboard
import app.locale.isPersianLocale

class RegisterPhoneFragment : Fragment() {

    //viewModels
    private val viewModel by navGraphViewModels<RegisterPhoneVerificationViewModel>(R.id.register_phone_verification_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * The root view is always the PhoneNumberInputView built in onCreateView, so the cast holds;
     * requireView throws if this is called while no view exists.
     */
    private val layout get() = requireView() as PhoneNumberInputView

    private fun hideLoading() {
        layout.b.pb.visibility = View.GONE
        layout.b.button.apply {
            isEnabled = true
            setText(R.string.next)
            isClickable = true
            isFocusable = true
        }
    }

    private fun showLoading() {
        layout.b.pb.visibility = View.VISIBLE
        layout.b.button.apply {
            // Clicks are blocked through isClickable and isFocusable while isEnabled stays true,
            // and the text is cleared so the progress bar shows in place of the label; hideLoading
            // restores all three.
            isEnabled = true
            text = null
            isClickable = false
            isFocusable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = PhoneNumberInputView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies to the whole activity window, so the layout resizes when the soft keyboard
        // opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        layout.toolbar.apply {
            if (ProfileFragment.isPhoneFlowStarted) {
                setupWithNavController(findNavController())
                // In the edit case the fields are prefilled from the stored number: if
                // getCountryCode returned "+98" for "+989121234567", the number field would get
                // "9121234567".
                title = if (ProfileFragment.isPhoneChanged) {
                    val storedNumber = PreferencesRepo.getInstance(-1).userNumber
                    val countryCode = PhoneNumberUtil.getCountryCode(storedNumber)
                    layout.tietCountryCode.setText(
                        countryCode
                    )
                    // substringAfter returns the whole stored string when the country code is not
                    // found in it.
                    layout.tietNumber.setText(
                        storedNumber.substringAfter(countryCode)
                    )
                    getString(R.string.edit_number)
                } else getString(R.string.add_number)
            } else {
                title = getString(R.string.phone_number)
            }
        }
        layout.tietNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any edit clears the error, whether it came from local validation or from a 300
                // response.
                layout.tilNumber.isErrorEnabled = false
            }

            override fun afterTextChanged(p0: Editable?) {}

        })

        layout.tietCountryCode.setOnClickAction {
            layout.tilNumber.clearFocus()
            it.hideKeyboard()
            findNavController().navigate(R.id.selectCountryCodeDialog)
            // Registered on each tap; a new listener for the same key replaces the previous one
            // rather than stacking, and it is removed when the view lifecycle ends.
            childFragmentManager.setFragmentResultListener(
                "SELECTED_COUNTRY_REQUEST_KEY",
                viewLifecycleOwner
            ) { _, result ->
                applyCountryCode(result.getString("SELECTED_COUNTRY_BUNDLE_KEY"))
            }
        }

        layout.b.button.setOnClickAction {
            val countryCode = layout.tietCountryCode.text.toString()
            val number = layout.tietNumber.text.toString()
            val finalNumber = PhoneNumberUtil.normalizeNumber(number, countryCode)
            // The unchanged-number check comes first, so in the profile flow a number matching the
            // stored one closes the screen even if isValidNumber would reject it; the check uses
            // contains, not equality.
            when {
                ProfileFragment.isPhoneFlowStarted && PreferencesRepo.getInstance(-1).userNumber.contains(finalNumber) -> findNavController().popBackStack()
                !PhoneNumberUtil.isValidNumber(finalNumber) -> {
                    layout.tilNumber.apply {
                        error = getString(R.string.invalid_number)
                        isErrorEnabled = true
                    }
                }
                else -> {
                    viewModel.phoneNumber = finalNumber
                    viewModel.sendRegisterPhone()
                }
            }
        }

        // Each ApiCallState emitted by the view model drives the UI; both Success and Failed clear
        // the spinner before acting.
        launchInViewLifecycle {
            viewModel
                .events
                .collect { event ->
                    when (event) {
                        is ApiCallState.Success -> {
                            hideLoading()
                            val response = event.response
                            if (response != null) {
                                // Code 200 ends the flow without verification: the profile flow
                                // broadcasts onUserPhoneChanged and pops back, while first
                                // registration goes to the main screen. Any other code in a
                                // Success opens phone verification, and a null response only hides
                                // the spinner.
                                when (response.code) {
                                    200 ->
                                        if (ProfileFragment.isPhoneFlowStarted) {
                                            NotificationCenter.getInstance(0)
                                                .postNotificationName(NotificationCenter.onUserPhoneChanged)
                                            findNavController().popBackStack()

                                        } else {
                                            findNavController().navigate(R.id.actionGoToMainFragment)
                                        }

                                    else -> {
                                        findNavController()
                                            .navigate(
                                                RegisterPhoneFragmentDirections.actionToPhoneVerification()
                                            )
                                    }
                                }
                            }
                        }
                        is ApiCallState.Loading -> with(layout.b) {
                            showLoading()
                        }
                        is ApiCallState.Failed -> {
                            hideLoading()
                            when {
                                event.response != null -> {
                                    val response = event.response!!
                                    // Code 300 marks the number field invalid; any other code
                                    // shows a generic snackbar anchored to the button bar.
                                    when (response.code) {
                                        //invalid phone
                                        300 ->
                                            layout.tilNumber.apply {
                                                error =
                                                    getString(R.string.invalid_number)
                                                isErrorEnabled = true
                                            }
                                        //something went wrong
                                        else -> showSnackbar(
                                            getString(R.string.something_went_wrong),
                                            anchor = layout.b
                                        )
                                    }
                                }
                                else -> {
                                    // With no response at all, the connectivity check picks
                                    // between the internet error and the try-later message.
                                    if (ConnectionUtil.isNetworkDisconnected())
                                        showSnackbar(getString(R.string.internet_error), anchor = layout.b)
                                    else
                                        showSnackbar(getString(R.string.something_went_wrong_try_later), anchor = layout.b)
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A second listener on the manager the dialog lives in (the nav host's children), the
        // one it posts its result to, so the code is applied whichever manager that is.
        requireParentFragment().childFragmentManager.setFragmentResultListener(
            "SELECTED_COUNTRY_REQUEST_KEY", this
        ) { _, result ->
            applyCountryCode(result.getString("SELECTED_COUNTRY_BUNDLE_KEY"))
        }
    }

    /**
     * Shared by both result listeners; hides any number error and writes the code, converted to
     * Persian digits under a Persian locale, while a null result clears the field.
     */
    private fun applyCountryCode(result: String?) {
        layout.tilNumber.isErrorEnabled = false
        layout.tietCountryCode.setText(
            when (isPersianLocale) {
                true -> result?.toPersianDigits
                else -> result
            }
        )
    }
}
