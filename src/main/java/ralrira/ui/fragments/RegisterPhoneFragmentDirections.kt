package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R

/** RegisterPhoneFragment goes on to the code check. */
object RegisterPhoneFragmentDirections {
    fun actionToPhoneVerification(): NavDirections =
        ActionOnlyNavDirections(R.id.goToRegisterPhoneVerificationFragment)
}
