/*
 * Serves a paged list of the user's view orders, filtered by status chips. handleSelectedChips
 * marks the tapped chip in chipsState, then filterList logs an analytics event and emits a filter
 * code into selectedFilterState. orderChannelsFlow reacts to each code by building a new Pager
 * over MyViewOrdersDataSource, and caches the pages in viewModelScope.
 */
package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.AnalyticsEvents
import app.model.ChipItem
import gram.members.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.dataSources.MyViewOrdersDataSource
import org.telegram.messenger.ApplicationLoader

class MyViewOrdersViewModel : UserSpecificViewModel() {
    val chipsState = MutableStateFlow(
        listOf(
            ChipItem(appContext.getString(R.string.all), true),
            ChipItem(appContext.getString(R.string.in_progress)),
            ChipItem(appContext.getString(R.string.stopped))
        )
    )

    /** The names the screen reads. */
    val chips get() = chipsState
    val orderChannels get() = orderChannelsFlow

    val selectedFilterState = MutableStateFlow(0)
    /**
     * flatMapLatest drops the previous Pager when the filter changes, so only pages for the newest
     * filter reach the screen.
     */
    val orderChannelsFlow = selectedFilterState.flatMapLatest {
        Pager(config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = { MyViewOrdersDataSource(remoteRepo, it) })
            .flow
    }.cachedIn(viewModelScope)

    /**
     * This is a getter with no backing field, so chipsState's initializer above can call it even
     * though it is declared later.
     */
    private val appContext: Context
        get() = ApplicationLoader.applicationContext

    // Maps the selected chip index to the filter value used by the data source
    fun filterList(index: Int) = viewModelScope.launch {
        // The chip index is not passed through; index 1 emits 1, index 2 emits 5, index 3 emits 3,
        // and 0 or any other index emits 0.
        when (index) {
            1 -> {
                AnalyticsEvents.logEvent240()
                selectedFilterState.emit(1)
            }
            2 -> {
                AnalyticsEvents.logEvent241()
                selectedFilterState.emit(5)
            }
            3 -> {
                AnalyticsEvents.logEvent242()
                selectedFilterState.emit(3)
            }
            else -> {
                AnalyticsEvents.logEvent239()
                selectedFilterState.emit(0)
            }

        }

    }

    fun handleSelectedChips(title: String, index: Int) = viewModelScope.launch {
        // Chips are matched by title, so any chip whose title equals the tapped one ends up
        // selected.
        chipsState.emit(chipsState.value.map { it.copy(isSelected = it.title == title) })
        filterList(index)
    }

    companion object
}
