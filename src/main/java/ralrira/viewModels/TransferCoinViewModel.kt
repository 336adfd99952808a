/*
 * Sends coin transfers and reports their outcome: transferCoin updates timerState and then
 * publishes the ApiCallState on eventChannel. An email query drives searchResults, and a
 * one-second countdown writes mm:ss into timerText and resets loading when it ends.
 * lastTransferTime is read and written through globalPreferences, not held here.
 */
package ralrira.viewModels

import android.os.CountDownTimer

import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsEvents

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import ralrira.UserSpecificViewModel

import entities.TransferHistory

import ralrira.data.remote.ApiCallState

import api.model.TransferCoinBody

class TransferCoinViewModel : UserSpecificViewModel() {
    // Transfer state: 1 while sending, 3 after success, 0 after failure
    val timerState =
        MutableStateFlow(3)
    /**
     * No replay is configured, so a result emitted while nothing collects is dropped rather than
     * queued.
     */
    val eventChannel = MutableSharedFlow<ApiCallState<*>>()
    private val searchQuery = MutableStateFlow("")
    fun getSearchQuery() = searchQuery
    var pageIndex = 0
    /**
     * flatMapLatest drops the previous query's flow on each new email; the StateFlow ignores an
     * equal email, so repeating it does not restart the search.
     */
    val searchResults = searchQuery.flatMapLatest { query ->
        accountRoomRepo.getCoinFlow(query)
    }
    val timerText = MutableStateFlow("")
    val loading = MutableStateFlow(false)

    val savedEmail get() = globalPreferences.getSavedEmail()

    private var countDownTimer: CountDownTimer? = null
    /**
     * Cancelling first keeps a single countdown writing timerText, with ticks one second apart.
     */
    fun startCountdown(timeMillis: Long) {
        countDownTimer?.cancel()
        countDownTimer = TransferCountDownTimer(
            timeMillis, COUNT_DOWN_INTERVAL, this, this
        )
        countDownTimer?.start()
    }

    /**
     * Cancelling here stops the timer from launching updates into a scope that is being cancelled.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    fun isValidEmail(email: String): Boolean {
        val pattern = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        return pattern.matches(email)
    }


    fun setEmail(email: String) = viewModelScope.launch {
        searchQuery.emit(email)
    }

    /**
     * Any exception, including one from the history insert after a 200 reply, ends as Failed and
     * is recorded to Crashlytics.
     */
    fun transferCoin(transferCoinBody: TransferCoinBody) = viewModelScope.launch {
        timerState.emit(1)
        val result = try {
            val response = remoteRepo.sendCoin(transferCoinBody)
            if (response.code == 200) {
                accountRoomRepo.insertTransferHistory(transferCoinBody.transferCoinData.email)
                ApiCallState.Success(response)
            } else {
                // Codes 300 to 307 each log one analytics event; other non-200 codes log nothing
                // but still fail.
                when (response.code) {
                    300 -> AnalyticsEvents.logEvent273()
                    301 -> AnalyticsEvents.logEvent270()
                    302 -> AnalyticsEvents.logEvent274()
                    303 -> AnalyticsEvents.logEvent272()
                    304 -> AnalyticsEvents.logEvent271()
                    305 -> AnalyticsEvents.logEvent145()
                    306 -> AnalyticsEvents.logEvent275()
                    307 -> AnalyticsEvents.logEvent276()
                }
                ApiCallState.Failed(response = response)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed(e)
        }
        // timerState is set before the emit, so eventChannel collectors already see the new state.
        if (result is ApiCallState.Success) {
            lastTransferTime = System.currentTimeMillis()
            timerState.emit(3)
        } else if (result is ApiCallState.Failed) {
            timerState.emit(0)
        }
        eventChannel.emit(result)
    }

    fun deleteTransferHistory(accTransferHistory: TransferHistory) = viewModelScope.launch {
        accountRoomRepo.deleteHistory(accTransferHistory)
    }

    var lastTransferTime: Long
        get() = globalPreferences.getLastTransferTime()
        set(value) =
            globalPreferences.setLastTransferTime(value)

    /**
     * Suspends until the history flow emits, then returns only that first value.
     */
    suspend fun firstHistoryItem() = globalDataStoreRepo.getHistoryFlow().first()

    companion object {
        private const val COUNT_DOWN_INTERVAL = 1000L
    }

    class TransferCountDownTimer(
        millisInFuture: Long,
        count: Long,
        private val model: TransferCoinViewModel,
        context: TransferCoinViewModel
    ) : CountDownTimer(millisInFuture, count) {

        override fun onFinish() {
            clearCircle()
        }

        /**
         * Shows minutes within the hour and seconds within the minute, so 125000 ms and 3725000 ms
         * both give 02:05; the leading left-to-right mark keeps the digits ordered in
         * right-to-left text.
         */
        override fun onTick(millisUntilFinished: Long) {
            setNewText("\u200e%02d:%02d".format(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
            ))
        }

        private fun setNewText(newText: String) {
            model.viewModelScope.launch {
                model.timerText.emit(newText)
            }
        }

        /**
         * Only resets loading to false; timerText keeps its last tick.
         */
        private fun clearCircle() {
            model.viewModelScope.launch {
                model.loading.emit(false)
            }
        }
    }
}
