/*
 * Supplies a screen with a paged list of orders for one username, filtered by a row of chips. A
 * chip tap updates the chip flow, then maps the chip index to a filter string that restarts paging
 * through a new data source. The username must be set before orders is collected, because each
 * data source is built from it. Stop reasons are fetched on request and sent to the screen as text
 * through actions.
 */
package ralrira.viewModels

import app.analytics.AnalyticsEvents
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import gram.members.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import app.locale.LocaleUtils
import ralrira.UserSpecificViewModel
import ralrira.data.remote.dataSources.ChannelMemberOrdersDataSource
import app.model.ChipItem
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig

class ChannelMemberOrdersViewModel : UserSpecificViewModel() {

    private fun getAppContext() = ApplicationLoader.applicationContext

    lateinit var username: String

    /**
     * The first chip starts selected, which matches the initial filter value "all".
     */
    val chips: MutableStateFlow<List<ChipItem>> = MutableStateFlow(
            listOf(ChipItem(getAppContext().getString(R.string.all), true),
                    ChipItem(getAppContext().getString(R.string.in_progress)),
                    ChipItem(getAppContext().getString(R.string.stopped)),
                    ChipItem(getAppContext().getString(R.string.reported)))
    )

    private val filterType = MutableStateFlow("all")

    /**
     * flatMapLatest drops the previous Pager on each new filter value, and cachedIn keeps loaded
     * pages in viewModelScope so later collectors reuse them.
     */
    private val orderList = filterType.flatMapLatest {
        Pager(config = PagingConfig(pageSize = 50, enablePlaceholders = false), pagingSourceFactory = { ChannelMemberOrdersDataSource(remoteRepo, username, it) }).flow
    }.cachedIn(viewModelScope)

    fun getFilterType() = filterType as
            MutableStateFlow<String>

    val orders get() = orderList


    fun loadStopReason(stopCode : Int) = viewModelScope.launch {

        // A stop code of 0 is looked up as 3; any other code is passed through unchanged.
        val stopReason =
                globalRoomRepo.getWalletBalance(if (stopCode == 0) 3 else stopCode)

        // The Persian or English description is chosen by the current locale, then emitted once to
        // whoever collects actions.
        actions.emit(if (LocaleUtils.isPersianLocale()) stopReason.descriptionFa else stopReason.descriptionEn)
    }


    val actions = MutableSharedFlow<String>()

    fun applyChipSelection(title: String, index : Int) = viewModelScope.launch {
        // Selection is matched by title, so every chip whose title equals the given one is marked
        // selected and all others are cleared.
        chips.emit(chips.value.map { it.copy(isSelected = it.title == title) })
        filterList(index)
    }

    /**
     * Indexes 0 to 3 follow the chip order; any other index logs and applies the "all" filter.
     * Because filterType is a StateFlow, emitting the current filter again does not restart
     * paging.
     */
    fun filterList(index: Int) = viewModelScope.launch{

        val filter = when (index) {
            0 -> {
                AnalyticsEvents.logAllOrdersFilter()
                "all"
            }
            1 -> {
                AnalyticsEvents.logInProgressFilter()
                "در حال انجام"
            }
            2 -> {
                AnalyticsEvents.logStoppedFilter()
                "توقف"
            }

            3 -> {
                AnalyticsEvents.logReportedFilter()
                "گزارش شده"
            }
            else -> {
                AnalyticsEvents.logAllOrdersFilter()
                "all"

            }
        }

        filterType.emit(filter)
    }


    /**
     * Returns the first account slot whose user phone equals phoneNumber, or -1 if none does;
     * slots with no user never match.
     */
    fun findAccountIndex(phoneNumber : String): Int {

        var accountIndex = -1
        for (i in UserConfig.Instance.indices) {

            val phone = UserConfig.Instance[i]?.currentUser?.phone
            if (phone == phoneNumber){
                accountIndex = i

                break
            }
        }

        return accountIndex


    }

    companion object {
        /**
         * Kept in the companion, so the value is shared by every instance of this view model.
         */
        private var flag = false
        val isScrollSupported get() = flag
        fun updateFlag(flag: Boolean) {
            Companion.flag = flag
        }
    }


    /** The form the screen calls. */
    @JvmName("setUsernameValue")
    fun setUsername(value: String) { username = value }
}
