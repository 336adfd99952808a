package ralrira.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import models.SwitchAccountItem
import org.telegram.messenger.UserConfig
import ralrira.data.AutoJoinRepo

/**
 * The auto-join account sheet: the logged-in accounts with a switch each. Saving starts auto-join
 * on the switched-on accounts and stops it on the others.
 */
class AutoJoinSelectAccountBottomSheetViewModel : ViewModel() {

    val items = MutableStateFlow<List<SwitchAccountItem>>(emptyList())
    private val selected = HashSet<Long>()

    /** [unused] is the search text of the sheet's first version. */
    fun loadInitialList(unused: String?) {
        val users = (0 until SelectAccountBottomSheetViewModel.MAX_ACCOUNTS).mapNotNull { index ->
            UserConfig.getInstance(index).currentUser?.let { user ->
                if (JoinViewModel.cacheMap[index] == true) selected.add(user.id)
                SwitchAccountItem.User(user, index, isChecked = user.id in selected, isPrimary = index == 0)
            }
        }
        items.value = users
    }

    fun isAnyAutoJoinActive(): Boolean = JoinViewModel.cacheMap.values.any { it }

    fun setItemSelected(userId: Long) {
        selected.add(userId)
        refresh()
    }

    fun setItemUnselected(userId: Long) {
        selected.remove(userId)
        refresh()
    }

    private fun refresh() {
        items.value = items.value.map {
            if (it is SwitchAccountItem.User) it.copy(isChecked = it.user.id in selected) else it
        }
    }

    fun startAutoJoin() {
        items.value.filterIsInstance<SwitchAccountItem.User>().forEach { item ->
            val repo = TelegramAccountsViewModel.autoJoinRepos.getOrPut(item.index) { AutoJoinRepo(item.index) }
            if (item.user.id in selected) {
                JoinViewModel.cacheMap[item.index] = true
                repo.startAutoJoin()
            } else if (JoinViewModel.cacheMap[item.index] == true) {
                JoinViewModel.cacheMap[item.index] = false
                repo.stopAutoJoin()
            }
        }
    }
}
