/*
 * Exposes a paged list from TransferCoinHistoryDataSource, loaded twenty items per page and cached
 * in viewModelScope so later collectors reuse the loaded pages.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import ralrira.UserSpecificViewModel
import ralrira.data.remote.dataSources.TransferCoinHistoryDataSource

class TransferCoinHistoryViewModel : UserSpecificViewModel() {
    val historyList = Pager(
        PagingConfig(pageSize = 20, enablePlaceholders = false)
    ) {
        TransferCoinHistoryDataSource()
    }.flow.cachedIn(viewModelScope)
}
