/*
 * Drives a paged list of channel view orders. A chip selection picks a filter code, filterList
 * turns it into a status in filterState, and orderPages rebuilds its paging source for that
 * status. username must be set before the pages are collected, because the data source reads it.
 */
package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.AnalyticsEvents
import app.locale.LocaleUtils
import app.model.ChipItem
import gram.members.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.dataSources.ChannelViewOrdersDataSource
import org.telegram.messenger.ApplicationLoader

class ChannelViewOrdersViewModel : UserSpecificViewModel() {

    companion object {
        /**
         * Held on the companion, so every instance shares it and it outlives any one view model;
         * it stays false until setSharedFlag changes it.
         */
        private var sharedFlag = false

        fun shouldScrollOnLoad(): Boolean {
            return sharedFlag
        }

        fun setSharedFlag(flag: Boolean) {
            this.sharedFlag = flag
        }
    }

    private val appContext: Context
        get() = ApplicationLoader.applicationContext

    lateinit var username: String

    /**
     * The first chip starts selected, which matches the initial filterState of 0.
     */
    val chipStates =
        MutableStateFlow(
            listOf(
                ChipItem(appContext.getString(R.string.all), isSelected = true),
                ChipItem(appContext.getString(R.string.in_progress)),
                ChipItem(appContext.getString(R.string.stopped)),
            )
        )

    val filterState = MutableStateFlow(0) // 0: All, 1: in-progress, 5: stop

    val stopChannel = MutableSharedFlow<String>()

    /**
     * Each new status cancels the previous pager and builds a fresh data source. For example,
     * filterList(2) emits 5, so pages reload with status 5. Emitting the current status again does
     * nothing, because a StateFlow ignores equal values.
     */
    val orderPages = filterState.flatMapLatest { status ->
        Pager(PagingConfig(pageSize = 50, enablePlaceholders = false)) {
            ChannelViewOrdersDataSource(remoteRepo, username, status)
        }.flow
    }.cachedIn(viewModelScope)

    fun loadStopReason(reasonId: Int) = viewModelScope.launch {
        // A reasonId of 0 is sent as 3. What gets emitted is the result's Persian or English
        // description, picked by locale, not an id.
        val response = globalRoomRepo.getWalletBalance(if (reasonId == 0) 3 else reasonId)
        val channelId = if (LocaleUtils.isPersianLocale()) response.descriptionFa else response.descriptionEn
        stopChannel.emit(channelId)
    }


    fun applySelectedChips(title: String, filterType: Int) = viewModelScope.launch {
        // Only chips whose text equals title end up selected; a title that matches no chip clears
        // every chip.
        val updatedChips = chipStates.value.map { chip ->
            chip.copy(isSelected = chip.text == title)
        }
        chipStates.emit(updatedChips)
        filterList(filterType)
    }

    fun filterList(filterType: Int) = viewModelScope.launch {
        // 1 stays 1, 2 becomes 5, 3 stays 3 and anything else becomes 0; each branch logs its own
        // analytics event.
        val status = when (filterType) {
            1 -> {
                AnalyticsEvents.logEvent228()
                1
            } // 1: in-progress

            2 -> {
                AnalyticsEvents.logEvent229()
                5
            } // 5: stop

            3 -> {
                AnalyticsEvents.logEvent230()
                3
            }

            else -> {
                AnalyticsEvents.logEvent227()
                0
            } // All

        }
        filterState.emit(status)
    }



    /** The form the screen calls. */
    @JvmName("setUsernameValue")
    fun setUsername(value: String) { username = value }
}
