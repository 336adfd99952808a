package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R

/** ForceUpdateFragment leaves for VerificationFragment once the build is recent enough. */
object ForceUpdateFragmentDirections {
    fun toVerification(): NavDirections = ActionOnlyNavDirections(R.id.goToVerificationFragment)
}
