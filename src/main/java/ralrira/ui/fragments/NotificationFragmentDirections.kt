package ralrira.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gram.members.android.R
import org.telegram.messenger.NavGraphDirections

/** The directions NotificationFragment builds (its own actions and the main screen). */
object NotificationFragmentDirections {
    fun goToMainFragment(): NavDirections = NavGraphDirections.actionGoToMainFragment()
    fun goToMyOrders(): NavDirections = ActionOnlyNavDirections(R.id.actionNotificationToMyOrders)
    fun goToInviteFriend(): NavDirections = ActionOnlyNavDirections(R.id.actionNotificationToInviteFriend)
    fun goToGiftCode(): NavDirections = ActionOnlyNavDirections(R.id.actionNotificationToGiftCode)
}
