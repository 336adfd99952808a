package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R

/** RegisterEmailFragment: a new e-mail sets a password, a known one enters its old password. */
object RegisterEmailFragmentDirections {
    fun actionGoToPassword(): NavDirections = ActionOnlyNavDirections(R.id.goToRegisterPasswordFragment)
    fun actionGoToValidateEmail(): NavDirections = ActionOnlyNavDirections(R.id.goToRegisterOldUserPasswordFragment)
}
