/*
 * Shows a paged list of the user's member orders, filtered by four chips. handleSelectedChips
 * marks the chip whose title matches. It then calls filterList, which maps the numeric type to a
 * filter string, logs an analytics event and emits that string into filterFlow. channelsFlow
 * rebuilds a Pager with a new data source for each filter value. It caches the pages in
 * viewModelScope so collectors share them.
 */
package ralrira.viewModels

import app.analytics.AnalyticsEvents
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import gram.members.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.remote.dataSources.MyMemberOrdersDataSource
import app.model.ChipItem
import org.telegram.messenger.ApplicationLoader

class MyMemberOrdersViewModel()  : UserSpecificViewModel() {

    /**
     * Read through a getter, so each use fetches the application context afresh.
     */
    private val appContext: Context get() = ApplicationLoader.applicationContext
    val chipsFlow = MutableStateFlow(listOf(
        ChipItem(title = appContext.getString(R.string.all), isSelected = true),
        ChipItem(title = appContext.getString(R.string.in_progress)),
        ChipItem(title = appContext.getString(R.string.stopped)),
        ChipItem(title = appContext.getString(R.string.reported))
    ))

    /**
     * Types 1 to 3 map to fixed strings and log their own events. Any other value, including 0,
     * falls back to "all".
     */
    fun filterList(filterType: Int) = viewModelScope.launch {
        val filter = when (filterType) {
            1 -> {
                AnalyticsEvents.logEvent240()
                "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645"
            }
            2 -> {
                AnalyticsEvents.logEvent241()
                "\u062a\u0648\u0642\u0641"
            }

            3 -> {
                AnalyticsEvents.logEvent242()
                "\u06af\u0632\u0627\u0631\u0634 \u0634\u062f\u0647"
            }
            else -> {
                AnalyticsEvents.logEvent239()
                "all"
            }
        }
        filterFlow.emit(filter)
    }

    /**
     * Starts at "all", matching the first chip, which is selected by default.
     */
    val filterFlow = MutableStateFlow("all")


    /**
     * flatMapLatest drops the previous Pager when the filter changes. Re-emitting an equal string
     * into the StateFlow is ignored, so reselecting the same chip does not reload.
     */
    val channelsFlow = filterFlow
        .flatMapLatest { filter ->
            Pager(
                config = PagingConfig(pageSize = 20, enablePlaceholders = false),
                pagingSourceFactory = { MyMemberOrdersDataSource(remoteRepo, filter) }
            ).flow
        }.cachedIn(viewModelScope)

    /**
     * Selection compares titles only. A title that matches no chip deselects every chip. The
     * caller must pass a filterType that agrees with the title, since nothing here links them.
     */
    fun handleSelectedChips(title: String, filterType:Int) = viewModelScope.launch{
        val chips = chipsFlow.value
        val newList = chips.map {
            it.copy(isSelected = it.title == title)
        }
        chipsFlow.emit(newList)

        filterList(filterType)
    }

    companion object
}
