package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R

/**
 * RegisterEmailFragment: a known e-mail (check answers 301) enters its old password, a new one
 * (check answers 200) goes on to set a password.
 */
object RegisterEmailFragmentDirections {
    fun actionGoToPassword(): NavDirections = ActionOnlyNavDirections(R.id.goToRegisterOldUserPasswordFragment)
    fun actionGoToValidateEmail(): NavDirections = ActionOnlyNavDirections(R.id.goToRegisterPasswordFragment)
}
