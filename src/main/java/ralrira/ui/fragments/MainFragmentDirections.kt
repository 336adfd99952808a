package ralrira.ui.fragments

import androidx.navigation.NavDirections
import org.telegram.messenger.NavGraphDirections
import ralrira.data.remote.responses.FullScreenCoinBundle

/** The directions MainFragment builds: the root graph's global actions and MainFragment's own. */
object MainFragmentDirections {
    fun actionGlobalSimpleErrorBottomSheet(title: String, message: String): NavDirections =
        NavGraphDirections.goToSimpleErrorBottomSheet(title, message)

    fun actionGlobalChannelOrder(title: String, username: String, channelId: Long): NavDirections =
        NavGraphDirections.actionGoToChannelOrder(title, username, channelId)

    fun actionGlobalFirstGift(coinsAdded: String): NavDirections = MainNavDirections.firstGift(coinsAdded)

    fun actionGlobalFullCoin(bundle: FullScreenCoinBundle): NavDirections = MainNavDirections.fullCoin(bundle)
}
