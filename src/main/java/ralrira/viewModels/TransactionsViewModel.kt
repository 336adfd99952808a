/*
 * Pages the wallet's transactions filtered by type and keeps the filter chips in step with the
 * chosen filter. A chip tap goes to handleSelectedChips, which marks the tapped chip by its title
 * and calls filterList with its index. filterList maps that index to a filter string, logs an
 * analytics event for three of the cases, and emits the string to filterFlow. resultsFlow switches
 * to a fresh pager whenever the filter changes and caches the paged rows in the view model's
 * scope.
 */
package ralrira.viewModels

import app.analytics.AnalyticsEvents.logEvent236
import app.analytics.AnalyticsEvents.logEvent237
import app.analytics.AnalyticsEvents.logEvent238
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.model.WalletItem
import kotlinx.coroutines.flow.map
import gram.members.android.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ralrira.data.remote.dataSources.TransactionsDataSource
import app.model.ChipItem
import org.telegram.messenger.ApplicationLoader

class TransactionsViewModel : ViewModel() {
    private val appContext
        get() = ApplicationLoader.applicationContext

    /**
     * The chip order must match the indices in filterList: 0 all, 1 coin, 2 member, 3 view. Only
     * the first chip starts selected.
     */
    val chipsFlow = MutableStateFlow(
        listOf(
            ChipItem(appContext.getString(R.string.all), true),
            ChipItem(appContext.getString(R.string.coin)),
            ChipItem(appContext.getString(R.string.member)),
            ChipItem(appContext.getString(R.string.view2))
        )
    )

    /**
     * Starts at "all", matching the chip that is selected at start.
     */
    val filterFlow = MutableStateFlow("all")

    /**
     * flatMapLatest cancels the previous pager's flow when a new filter arrives, so pages for the
     * old filter stop loading.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val resultsFlow =
        filterFlow
            .flatMapLatest {
                // Each filter gets its own pager that loads 20 rows per page without placeholders,
                // and each row is wrapped as a transaction item.
                Pager(
                    PagingConfig(pageSize = 20, enablePlaceholders = false)
                ) {
                    TransactionsDataSource(
                        type = it
                    )
                }
                    .flow
                    .map { page -> page.map { WalletItem.TransactionModel(it) } }
            }.cachedIn(viewModelScope)

    fun filterList(
        selectedFilterIndex: Int
    ) =
        viewModelScope.launch {
            // Index 3 logs no event, and any index outside 1 to 3 falls back to "all".
            val filter = when (selectedFilterIndex) {
                1 -> {
                    logEvent237()
                    "coin"
                }
                2 -> {
                    logEvent238()
                    "member"
                }
                3 -> "view"
                else -> {
                    logEvent236()
                    "all"
                }
            }
            // Emitting the same filter again is dropped by the StateFlow, so reselecting the
            // current chip does not reload the list.
            filterFlow.emit(filter)
        }

    fun handleSelectedChips(
        title: String,
        selectedChipIndex: Int
    ) =
        viewModelScope.launch {
            // The selection is matched by title while the filter comes from the separate index, so
            // both must refer to the same chip.
            val newChips = chipsFlow.value.map {
                it.copy(isSelected = it.title == title)
            }
            chipsFlow.emit(newChips)
            filterList(selectedChipIndex)
        }

    companion object
}
