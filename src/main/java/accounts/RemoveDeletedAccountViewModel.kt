package accounts

import androidx.lifecycle.ViewModel
import ralrira.data.local.RoomRepo

/** Removes a Telegram account that Telegram deleted from the list of the app's accounts. */
class RemoveDeletedAccountViewModel : ViewModel() {
    /** [index] is the row of telegram_deleted_user_tbl, shared by all accounts. */
    suspend fun removeAccount(index: Int) {
        RoomRepo.getInstance(-1).deleteDeletedUser(index)
    }
}
