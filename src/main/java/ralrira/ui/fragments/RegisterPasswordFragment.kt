/*
 * Drives the password step of registration: the user enters a password and its confirmation,
 * accepts linked policies through a checkbox, and submits. The register button is enabled only
 * while the checkbox is checked. On click, the fields are validated locally before the shared view
 * model receives the values and is asked to register. The view model's registerState flow is
 * collected for the view's lifetime: Loading shows a progress bar in the button, Success navigates
 * onward, and Failed re-enables the button and maps the error to field errors, a dialog or a
 * snackbar. Each password field has a show/hide toggle, and a flag keeps that field's watcher from
 * reacting to the switch.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.getThemeColor
import app.extensions.setOnClickAction
import app.extensions.setTint
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.locale.openUrl
import ralrira.data.remote.ApiCallState
import app.model2.MainRegisterResponse
import app.ui.views.RegisterView as RegisterPasswordLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInViewLifecycle
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.RegisterViewModel
import androidx.navigation.ui.setupWithNavController
import app.settings.PreferenceAccessor

class RegisterPasswordFragment : Fragment() {
  /**
   * Usable only while the view exists, since requireView throws otherwise; the cast holds because
   * onCreateView returns a RegisterPasswordLayout.
   */
  private val layout get() = requireView() as RegisterPasswordLayout
  /**
   * Scoped to the register_nav_graph back stack entry, so the same instance is shared with the
   * other destinations of that graph and outlives this fragment's view.
   */
  private val viewModel: RegisterViewModel by navGraphViewModels(R.id.register_nav_graph)
  // Set while the visibility toggle changes the transformation, so the resulting text change is ignored.
  private var passwordToggled = false
  /**
   * Same role as passwordToggled for the confirmation field; set by its toggle click and cleared
   * by its watcher.
   */
  private var confirmToggled = false
  private fun enableRegisterButton() {
    layout.bregister.pb.visibility = View.GONE
    val button = layout.bregister.button
    button.isEnabled = true
    button.setText(R.string.register)
    button.isClickable = true
    button.isFocusable = true
    button.setTextColor(requireContext().getThemeColor(R.attr.appBackground))
  }
  /**
   * Keeps isEnabled true so the button does not take the disabled look, but clears its text and
   * blocks clicks so the progress bar shows in its place and the request cannot be submitted
   * again.
   */
  private fun showRegisterProgress() {
    layout.bregister.pb.visibility = View.VISIBLE
    val button = layout.bregister.button
    button.isEnabled = true
    button.text = null
    button.isClickable = false
    button.isFocusable = false
  }
  /**
   * The secondary text color marks the inactive state; used at start and whenever the privacy
   * checkbox is unchecked.
   */
  private fun disableRegisterButton() {
    layout.bregister.pb.visibility = View.GONE
    val button = layout.bregister.button
    button.isEnabled = false
    button.setText(R.string.register)
    button.isClickable = false
    button.isFocusable = false
    button.setTextColor(requireContext().getThemeColor(android.R.attr.textColorSecondary))
  }
  /**
   * Called only for Failed states, and the cast assumes a MainRegisterResponse payload. A non-null
   * body means the server answered, so its code picks the message: 300 marks both fields as
   * incorrect, 429 opens the too-many-attempts error dialog, and any other code shows a generic
   * snackbar.
   */
  private fun handleResult(result: ApiCallState<*>) {
    val failed = result as ApiCallState.Failed<MainRegisterResponse>
    if (failed.data != null) {
      when (failed.data?.code) {
        300 -> {
          showConfirmPasswordError(R.string.password_incorrect)
          showPasswordError(R.string.password_incorrect)
        }
        429 -> {
          findNavController()
            .navigate(ErrorDialogs.actionGoToErrorDialog(
              requireContext().getString(R.string.too_many_attempts),
              requireContext().getString(R.string.too_many_attempts_exp),
              14))
        }
        else -> {
          showSnackbar(requireContext().getString(R.string.something_went_wrong_try_later),
            view = layout.bregister)
        }
      }
    } else {
      // Without a response body, the connection state decides between the internet error and the
      // generic message.
      if (ConnectionUtil.isNetworkDisconnected) {
        showSnackbar(requireContext().getString(R.string.internet_error),
          view = layout.bregister)
      } else {
        showSnackbar(requireContext().getString(R.string.something_went_wrong_try_later),
          view = layout.bregister)
      }
    }
  }
  private fun showConfirmPasswordError(message: Int) {
    layout.tilconfirmpassword.tilPassword.isErrorEnabled = true
    layout.tilconfirmpassword.tilPassword.error = requireContext().getString(message)
    layout.tilconfirmpassword.bToggle.setTint(R.attr.colorError)
  }
  private fun clearConfirmPasswordError() {
    layout.tilconfirmpassword.tilPassword.isErrorEnabled = false
    layout.tilconfirmpassword.bToggle.setTint(R.attr.colorPrimary)
  }
  private fun showPasswordError(message: Int) {
    layout.tilpassword.tilPassword.isErrorEnabled = true
    layout.tilpassword.tilPassword.error = requireContext().getString(message)
    layout.tilpassword.bToggle.setTint(R.attr.colorError)
  }
  private fun clearPasswordError() {
    layout.tilpassword.tilPassword.isErrorEnabled = false
    layout.tilpassword.bToggle.setTint(R.attr.colorPrimary)
  }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = RegisterPasswordLayout(requireContext())
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The button starts disabled; only checking the privacy box enables it.
    disableRegisterButton()
    layout.toolbar.setupWithNavController(findNavController())
    layout.toolbar.setTitle(getString(R.string.register))
    val privacyPolicyText = getString(R.string.privacy_policy)
    val termsOfServicesText = getString(R.string.terms_of_services)
    val fullText = getString(R.string.agree_privacy_policy,
      privacyPolicyText,
      termsOfServicesText)
    val checkBoxPrivacy = layout.checkBoxPrivacy
    // Each pair is the visible link text and the URL it opens.
    val linkList = mutableListOf(privacyPolicyText to PreferenceAccessor.getPrivacyPolicyUrl(),
      termsOfServicesText to PreferenceAccessor.getTermsOfServicesUrl())
    val builder = SpannableStringBuilder()
    builder.append(fullText)
    for (link in linkList) {
      // Assumes each link text occurs in fullText; indexOf takes its first occurrence, so a text
      // of length 14 found at index 11 gets the span 11 to 25.
      val start = fullText.indexOf(link.first)
      val end = start + link.first.length
      builder.setSpan(ClickableLinkSpan(checkBoxPrivacy.context, link, this),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Freezes the builder into an immutable spanned copy.
    checkBoxPrivacy.text = SpannedString(builder)
    // Routes taps on the text to the ClickableSpans; without it the links would not respond.
    checkBoxPrivacy.movementMethod = LinkMovementMethod.getInstance()
    // Checking the box toggles the register button and passes the checked state to the view model.
    checkBoxPrivacy.setOnCheckedChangeListener { _, isChecked ->
      viewModel.setBusy(isChecked)
      if (isChecked) enableRegisterButton() else disableRegisterButton()
    }
    layout.tilpassword.tietPassword.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
      ) {
      }
      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
      ) {
        // A real edit shows the toggle only while the field has text and clears any shown error; a
        // change caused by the toggle is skipped and resets the flag.
        if (passwordToggled) passwordToggled = false else {
          layout.tilpassword.bToggle.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
          clearPasswordError()
        }
}
      override fun afterTextChanged(s: Editable?) {}
    })
    layout.tilconfirmpassword.tietPassword.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
      ) = Unit
      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
      ) {
        // Mirrors the password watcher for the confirmation field.
        if (confirmToggled) confirmToggled = false else {
          layout.tilconfirmpassword.bToggle.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
          clearConfirmPasswordError()
        }
}
      override fun afterTextChanged(s: Editable?) {}
    })
    layout.tilpassword.bToggle.setOnClickAction {
      // Changing the transformation re-applies the text, which fires onTextChanged and can move
      // the cursor, so the selection end is saved first and restored afterwards.
      val cursor = layout.tilpassword.tietPassword.selectionEnd
      passwordToggled = true
      val method = layout.tilpassword.tietPassword.transformationMethod
      // Only these two transformation methods are switched between, and the icon is swapped to
      // match the new state.
      method?.let { transform ->
        if (transform is HideReturnsTransformationMethod) {
          layout.tilpassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
          layout.tilpassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
        } else if (transform is PasswordTransformationMethod) {
          layout.tilpassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
          layout.tilpassword.bToggle.setImageResource(R.drawable.passwordvisibility)
}
}
      layout.tilpassword.tietPassword.setSelection(cursor)
    }
    layout.tilconfirmpassword.bToggle.setOnClickAction {
      // Same toggle logic as above, for the confirmation field.
      val cursor = layout.tilconfirmpassword.tietPassword.selectionEnd
      confirmToggled = true
      val method = layout.tilconfirmpassword.tietPassword.transformationMethod
      method?.let { transform ->
        if (transform is HideReturnsTransformationMethod) {
          layout.tilconfirmpassword.tietPassword.transformationMethod = PasswordTransformationMethod.getInstance()
          layout.tilconfirmpassword.bToggle.setImageResource(R.drawable.visibilitypassword2)
        } else if (transform is PasswordTransformationMethod) {
          layout.tilconfirmpassword.tietPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
          layout.tilconfirmpassword.bToggle.setImageResource(R.drawable.passwordvisibility)
}
}
      layout.tilconfirmpassword.tietPassword.setSelection(cursor)
    }
    // Checks run in order and stop at the first failure, so only one error shows at a time; for
    // example, a 5-character password shows the length error on the password field and the
    // confirmation is not checked.
    layout.bregister.button.setOnClickAction {
      val password = layout.tilpassword.tietPassword.text.toString()
      val confirmPassword = layout.tilconfirmpassword.tietPassword.text.toString()
      if (password.isEmpty()) {
        showPasswordError(R.string.password_empty)
        return@setOnClickAction
      }
      if (password.length < 8) {
        showPasswordError(R.string.password_character_limit)
        return@setOnClickAction
      }
      if (confirmPassword.isEmpty()) {
        showConfirmPasswordError(R.string.password_empty)
        return@setOnClickAction
      }
      if (confirmPassword.length < 8) {
        showConfirmPasswordError(R.string.password_character_limit)
        return@setOnClickAction
      }
      if (confirmPassword != password) {
        showConfirmPasswordError(R.string.password_not_match)
        return@setOnClickAction
      }
      // Reached only when both fields hold the same text of at least 8 characters.
      viewModel.setPassword(password)
      viewModel.setName(confirmPassword)
      viewModel.mainRegister()
    }
    launchInViewLifecycle {
      // collectLatest cancels the handling of a previous state when a newer one arrives; Finished
      // needs no action here.
      viewModel.registerState.collectLatest {
        when (it) {
          is ApiCallState.Finished -> {}
          is ApiCallState.Success -> {
            // A Success with null data, such as the reset value emitted below, is ignored.
            if (it.data != null) {
              enableRegisterButton()
              // Reset the state so this result is handled only once.
              launchInViewLifecycle {
                viewModel.registerState.emit(ApiCallState.Success(null))
              }
              // An active account goes straight to the main screen; otherwise the user is sent to
              // the phone verification graph.
              if (it.data.data.data.active) {
                this@RegisterPasswordFragment.findNavController()
                  .navigate(R.id.actionGoToMainFragment)
              } else {
                this@RegisterPasswordFragment.findNavController()
                  .navigate(R.id.goToRegisterPhoneVerificationGraph)
              }
            }
          }
          is ApiCallState.Loading -> showRegisterProgress()
          is ApiCallState.Failed -> {
            // Re-enabled before the error is shown so the user can retry after correcting the
            // input.
            enableRegisterButton()
            handleResult(it)
          }
      }
    }
  }
  }
  /**
   * Clickable span for one policy link, drawn in the primary color without underline; it holds the
   * fragment so a context is available when clicked.
   */
  class ClickableLinkSpan : ClickableSpan {
    private val pair: Pair<String, String>
    private val ctx: Context
    private val fragment: RegisterPasswordFragment
    constructor(
      context: Context,
      pair: Pair<String, String>,
      fragment: RegisterPasswordFragment,
    ) : super() {
      this.pair = pair
      ctx = context
      this.fragment = fragment
    }
    override fun updateDrawState(textPaint: TextPaint) {
      textPaint.isUnderlineText = false
      textPaint.color = ctx.getThemeColor(R.attr.colorPrimary)
    }
    override fun onClick(v: View) {
      // The analytics event is chosen by comparing the URL with the stored policy URLs; if both
      // stored URLs were equal only the privacy event is logged, and an unmatched URL is opened
      // without logging.
      if (pair.second == PreferenceAccessor.getPrivacyPolicyUrl()) {
        AnalyticsEvents.logPrivacyPolicyClick()
      } else if (pair.second == PreferenceAccessor.getTermsOfServicesUrl()) {
        AnalyticsEvents.logTermsOfServicesClick()
      }
      openUrl(fragment.requireContext(), pair.second)
    }
  }
}
