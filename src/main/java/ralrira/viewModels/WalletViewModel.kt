/*
 * Loads the wallet address, stores it in account preferences through address2, and reports
 * progress in walletState as Loading, then Success or Failed. After each load it starts a
 * RefreshTimer that calls loadWalletAddress again after 60 seconds. Loading therefore repeats once
 * a minute until onCleared cancels the timer.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel

/**
 * ViewModel for wallet information and operations.
 * Manages wallet balance display and address operations.
 */
class WalletViewModel : UserSpecificViewModel() {

    private var timer: CountDownTimer? = null
    /**
     * Declared before the init block so it already exists when the first load emits into it.
     */
    val walletState = MutableStateFlow<ApiCallState<*>>(ApiCallState.Loading<Any>())

    init {
        loadWalletAddress()
    }

    val balanceFlow get() = globalDataStoreRepo.userWallet

    var address2: String
        get() = accountPreferences.getWalletAddress()
        set(value) = accountPreferences.setWalletAddress(value)

    /**
     * Both success and failure reach startTimer; only a rethrown cancellation skips it and ends
     * the loop.
     */
    fun loadWalletAddress() = viewModelScope.launch {
        try {
            walletState.emit(ApiCallState.Loading<Any>())
            val response = remoteRepo.getWalletAddress()
            if (response.code == 200) {
                address2 = response.data.address
                walletState.emit(ApiCallState.Success(response))
            } else {
                walletState.emit(ApiCallState.Failed(response = response))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            walletState.emit(ApiCallState.Failed<Any>(errorMessage = e.message))
        }
        startTimer()
    }

    private fun startTimer() {
        // Cancelling first keeps just one pending timer.
        timer?.cancel()
        timer = RefreshTimer(this).apply { start() }
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
