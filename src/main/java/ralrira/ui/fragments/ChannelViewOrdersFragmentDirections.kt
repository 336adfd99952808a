package ralrira.ui.fragments

import androidx.navigation.NavDirections
import org.telegram.messenger.NavGraphDirections

/** The actions ChannelViewOrdersFragment takes: the global simple error (message) sheet. */
object ChannelViewOrdersFragmentDirections {
    fun actionGlobalToSimpleErrorBottomSheet(
        title: String,
        message: String,
        messageFontSize: Int = 16,
    ): NavDirections = NavGraphDirections.goToSimpleErrorBottomSheet(title, message, messageFontSize)
}
