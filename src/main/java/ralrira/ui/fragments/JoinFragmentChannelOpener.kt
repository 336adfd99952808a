/*
 * Reads the view model's current chat channel once and, if it is non-null, navigates to that
 * channel's screen, discarding any exception from navigation.
 */
package ralrira.ui.fragments

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.first

suspend fun openChannel(f: JoinFragment) {
    val channel = f.getViewModelOf().chatChannel.first() ?: return
    
    try {
        f.findNavController().navigate(
            MainNavDirections.actionToChannel(channel.title, channel.username, channel.tgChannelId)
        )
    } catch (e: Exception) {}
}
