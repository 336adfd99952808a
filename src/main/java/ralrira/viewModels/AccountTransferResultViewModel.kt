package ralrira.viewModels

import app.model.TransferredAccount
import kotlinx.coroutines.flow.flow
import org.telegram.messenger.UserConfig
import ralrira.UserSpecificViewModel

/**
 * The summary after the Telegram accounts were moved to the app account: the app account's
 * e-mail and picture, and its coins. The transferred counts are MainViewModel's.
 */
class AccountTransferResultViewModel : UserSpecificViewModel() {
    val title: String get() = globalPreferences.userEmail
    val imageUrl: String get() = globalPreferences.userEmailPhoto
    val coinsFlow get() = globalDataStoreRepo.userCoinsNumber

    /** The Telegram accounts moved to the app account, with the coins each brought. */
    val accountsFlow = flow {
        emit(globalRoomRepo.getCoinList().map {
            val user = UserConfig.getInstance(it.index).currentUser
            TransferredAccount(it.firstName, it.phone, it.coinTemp, user, it.index, it.profileColor, user == null)
        })
    }

    /** Cleared once the result was shown, so the main screen does not show it again. */
    fun setTransferDone(done: Boolean) {
        globalPreferences.showAccountTransferResult = done
    }
}
