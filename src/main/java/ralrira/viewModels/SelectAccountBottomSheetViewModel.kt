package ralrira.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import models.SwitchAccountItem
import org.telegram.messenger.UserConfig

/**
 * The account switcher: every logged-in Telegram account, then the row that adds one. Picking an
 * account selects it and closes the sheet through the listener.
 */
class SelectAccountBottomSheetViewModel : ViewModel() {

    /** Every row, whatever the search shows. */
    var fullList: List<SwitchAccountItem> = emptyList()
        private set
    val accountsFlow = MutableStateFlow<List<SwitchAccountItem>>(emptyList())
    /** True while the list ends with the add row, which the count leaves out. */
    var hasMore: Boolean = false
        private set

    private var listener: (() -> Unit)? = null

    init {
        loadAccounts()
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    private fun loadAccounts() {
        val selected = UserConfig.selectedAccount
        val users = (0 until MAX_ACCOUNTS).mapNotNull { index ->
            UserConfig.getInstance(index).currentUser?.let {
                SwitchAccountItem.User(it, index, isChecked = index == selected, isPrimary = index == 0)
            }
        }
        hasMore = users.size < MAX_ACCOUNTS
        fullList = if (hasMore) users + SwitchAccountItem.Add else users
        accountsFlow.value = fullList
    }

    /** Keeps the accounts whose name, username or phone contains [query]; blank shows all. */
    fun searchUser(query: String) = viewModelScope.launch {
        accountsFlow.emit(
            if (query.isBlank()) fullList
            else fullList.filter {
                it is SwitchAccountItem.User && listOfNotNull(
                    it.user.first_name, it.user.last_name, it.user.username, it.user.phone
                ).any { field -> field.contains(query.trim(), ignoreCase = true) }
            }
        )
    }

    /** Selects the account of Telegram user [peerId]. */
    fun setItemSelected(peerId: Long, unused: Any?) {
        val item = fullList.firstOrNull { it is SwitchAccountItem.User && it.user.id == peerId }
                as SwitchAccountItem.User? ?: return
        LaunchViewModel.selectAccount(item.index)
        listener?.invoke()
    }

    companion object {
        const val MAX_ACCOUNTS = 20
    }
}
