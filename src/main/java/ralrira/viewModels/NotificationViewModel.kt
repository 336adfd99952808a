/*
 * Reads, clears and deletes stored notifications through the shared Room and DataStore
 * repositories.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel

class NotificationViewModel : UserSpecificViewModel() {
    fun getNotifications() = globalRoomRepo.getChatFlow()

    /**
     * MainScope is not tied to this view model, so this work is not cancelled when the view model
     * is cleared.
     */
    fun setListAsSeen() = MainScope().launch {
        globalDataStoreRepo.setHasNewNotification(false)
        globalRoomRepo.getChatList()
    }

    fun deleteNotification(id: Int) = viewModelScope.launch {
        globalRoomRepo.deleteChatById(id)
    }
}
