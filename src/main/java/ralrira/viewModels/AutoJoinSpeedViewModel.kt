package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel

/**
 * The auto-join speed sheet. The speed is stored per account: -1 fast, -2 medium (the default),
 * -3 slow, or a custom pause in seconds.
 */
class AutoJoinSpeedViewModel : UserSpecificViewModel() {

    fun joinInterval(): Flow<Int> = dataStoreRepo.autoJoinSpeed

    /** [fastJoin] is the sheet's check box; the store keeps only the speed. */
    fun saveJoinSpeed(seconds: Int, fastJoin: Boolean): Job = viewModelScope.launch {
        dataStoreRepo.setAutoJoinSpeed(seconds)
    }
}
