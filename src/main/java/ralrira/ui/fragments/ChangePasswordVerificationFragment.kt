/*
 * Runs the verification-code step of a password change. It builds its own view, checks that a code
 * was typed, and passes it to a view model scoped to change_password_nav_graph, so other screens
 * in that graph share the same instance. The fragment then follows the view model's
 * verificationState flow. Loading shows a spinner on the button, and a Success with data moves on
 * with the view model's email and key2. Failures become a field error, an error dialog or a
 * snackbar.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import ralrira.data.remote.ApiCallState
import app.model2.ChangePasswordVerifyResponse
import app.ui.views.VerificationCodeView as ChangePasswordVerificationLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchOnLifecycle
import ralrira.utilities.extensions.showSnackbar
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.ChangePasswordViewModel

class ChangePasswordVerificationFragment : Fragment() {

  /**
   * The root view itself is the layout, so this works only while the view exists; requireView
   * throws before onCreateView or after the view is destroyed.
   */
  private val binding get() = requireView() as ChangePasswordVerificationLayout

  private val vm: ChangePasswordViewModel by navGraphViewModels(R.id.change_password_nav_graph)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ChangePasswordVerificationLayout(requireContext())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.toolbar.apply {
      setupWithNavController(findNavController())
      setTitle(getString(R.string.verification_code))
    }

    binding.tietCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun afterTextChanged(s: Editable?) {}
      // Any edit clears an error set by the empty-code check or by a 300/302 failure.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.tilCode.isErrorEnabled = false
      }
    })

    binding.b.button.setOnClickAction {
      val text = binding.tietCode.text.toString()
      if (text.isEmpty()) {
        binding.tilCode.isErrorEnabled = true
        binding.tilCode.error = getString(R.string.verification_code_empty)
        return@setOnClickAction
      }
      // Only a non-empty code gets here; it is stored through setUsername and then the
      // verification request starts.
      vm.setUsername(text)
      vm.sendChangePasswordVerification()
    }

    launchOnLifecycle {
      vm.verificationState.collectLatest { state ->
        when (state) {
          is ApiCallState.Success -> {
            hideLoading()
            // A Success with null data is the reset value emitted just below, so it is ignored.
            // Replacing the real result before navigating stops that result from navigating a
            // second time if the flow is collected again.
            if (state.data != null) {
              launchOnLifecycle {
                vm.verificationState.emit(ApiCallState.Success(null))
              }

              findNavController().navigate(
                ChangePasswordDirections.actionToNewPassword(
                  vm.email, vm.key2
                )
              )
            }
          }
          is ApiCallState.Failed -> {
            hideLoading()
            handleFailure(state)
          }
          is ApiCallState.Loading -> showLoading()
          else -> Unit
        }
      }
    }
  }

  /**
   * The button stays enabled but loses its text and clickability, so the spinner shows and taps
   * are not accepted until hideLoading runs.
   */
  private fun showLoading() {
    binding.b.pb.visibility = View.VISIBLE
    binding.b.button.let {
      it.isEnabled = true
      it.text = null
      it.isClickable = false
      it.isFocusable = false
    }
  }

  /**
   * Runs on both Success and Failed, so the button is usable again whatever the outcome.
   */
  private fun hideLoading() {
    binding.b.pb.visibility = View.GONE
    binding.b.button.let {
      it.isEnabled = true
      it.setText(R.string.confirmation)
      it.isClickable = true
      it.isFocusable = true
    }
  }

  private fun handleFailure(apiCallState: ApiCallState.Failed<ChangePasswordVerifyResponse>) {
    if (apiCallState.data != null) {
      // For example, code 302 marks the field as an incorrect code, 429 opens the global error
      // dialog, and any other code shows a generic snackbar.
      when (apiCallState.data.code) {
        300, 302 -> {
          binding.tilCode.apply {
            isErrorEnabled = true
            error = getString(R.string.verification_code_incorrect)
          }
        }
        429 -> {
          findNavController().navigate(
            ErrorDialogDirections.actionGlobalErrorDialog(
              title = getString(R.string.too_many_attempts),
              message = getString(R.string.too_many_attempts_exp),
              code = 14,
            )
          )
        }
        else -> {
          showSnackbar(getString(R.string.something_went_wrong), anchorView = binding.b)
        }
      }
    }
    else {
      // With no response data, the message depends on whether ConnectionUtil reports the network
      // as disconnected.
      if (ConnectionUtil.isNetworkDisconnected) {
        showSnackbar(getString(R.string.internet_error), anchorView = binding.b)
      }
      else {
        showSnackbar(getString(R.string.something_went_wrong_try_later), anchorView = binding.b)
      }
    }
  }
}
