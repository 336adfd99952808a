/*
 * Builds the rows of an account screen from stored coin counts, the wallet balance and the profile
 * id, and publishes them through listState. Three count flows are merged, and an emission from any
 * of them triggers a rebuild. A profile request made at construction stores fresh counts and the
 * id, then rebuilds as well. Each rebuild cancels the one before it and reads every value once
 * with first(), so the emitted list reflects the values current at that moment.
 */
package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.PaymentGateway
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.extensions.toPersianDigits
import app.locale.formatNumber
import app.locale.isPersianLocale
import app.locale.truncateDecimals
import app.model.MenuItem2
import gram.members.android.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ralrira.UserSpecificViewModel
import org.telegram.messenger.ApplicationLoader

/**
 * ViewModel for user account information.
 * Displays user balance, coin counts and device ID.
 */
class UserAccountViewModel : UserSpecificViewModel() {

    /**
     * A getter, so the application context is read on each use instead of being kept in a field.
     */
    private val context: Context get() = ApplicationLoader.applicationContext

    val balanceFlow get() = globalDataStoreRepo.userWallet

    /**
     * merge emits whenever any of the three sources emits, without pairing their values; the
     * collector ignores the emitted value itself.
     */
    private val accountState = merge(
        globalDataStoreRepo.userCoinsNumber,
        dataStoreRepo.addedCoinsNumber,
        dataStoreRepo.deductedCoinsNumber
    )

    /**
     * Holds an empty list until the first build emits.
     */
    val listState = MutableStateFlow(emptyList<MenuItem2.ClickableModel>())
    private var initialListJob: Job? = null

    init {
        viewModelScope.launch {
            // loadInitialList only launches a job and returns, so collectLatest has nothing to
            // cancel; stale builds are cancelled inside loadInitialList.
            accountState.collectLatest { loadInitialList() }
        }
        loadProfile()
    }

    private fun loadProfile(): Job = viewModelScope.launch {
        // Ref.IntRef starts at 0, and the same holder is passed into each recursive call, so the
        // count carries across attempts: counts 0 and 1 retry, and count 2 reports.
        fetchProfile(Ref.IntRef())
    }

    // Retries up to two more times before reporting the error.
    private suspend fun fetchProfile(retryCount: Ref.IntRef) {
        try {
            val response = remoteRepo.getProfile()
            // Any other status code ends the attempt with nothing stored, no retry and nothing
            // reported.
            if (response.code == 200) {
                val user = response.data.user
                dataStoreRepo.setAddedCoinsNumber(user.added_coins)
                dataStoreRepo.setDeductedCoinsNumber(user.deducted_coins)
                // The "Device id" row shows the user's id; no count changes with it, so the list is built again.
                globalPreferences.userProfileIdValue = user.id
                loadInitialList()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cleared scope stops instead of being retried or
            // reported.
            if (e is CancellationException) throw e
            if (retryCount.element < 2) {
                retryCount.element++
                fetchProfile(retryCount)
            } else {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun loadInitialList() {
        // Cancelling the previous job keeps an older, slower build from emitting after a newer
        // one.
        initialListJob?.cancel()
        initialListJob = viewModelScope.launch {
            val deviceId = globalPreferences.userProfileId
            val truncatedBalance = truncateDecimals(balanceFlow.first().toDouble())

            val menuItems = ArrayList<MenuItem2.ClickableModel>()
            val coinCountTitle = context.getString(R.string.my_coin_count)
            val coinCountValue = formatNumber(globalDataStoreRepo.userCoinsNumber.first())

            val coinItem = MenuItem2.ClickableModel(coinCountTitle, coinCountValue, false, false)

            val balanceTitle = context.getString(R.string.my_account_balance)
            val balanceValue = if (isPersianLocale()) {
                context.getString(R.string.x_usdt, truncatedBalance.toPersianDigits())
            } else {
                context.getString(R.string.x_usdt, truncatedBalance)
            }
            val balanceItem = MenuItem2.ClickableModel(balanceTitle, balanceValue, false, false)

            val compensationTitle = context.getString(R.string.left_compensation_on_my_orders)
            val compensationValue = formatNumber(dataStoreRepo.addedCoinsNumber.first())
            val compensationItem = MenuItem2.ClickableModel(compensationTitle, compensationValue, false, false)

            val deductedTitle = context.getString(R.string.deducted_coins_number)
            val deductedValue = formatNumber(dataStoreRepo.deductedCoinsNumber.first())
            val deductedItem = MenuItem2.ClickableModel(deductedTitle, deductedValue, false, false)

            val deviceIdTitle = context.getString(R.string.device_id)
            // Unlike the other rows, this one passes true as its last flag.
            val deviceItem = MenuItem2.ClickableModel(deviceIdTitle, deviceId, false, true)

            menuItems.add(coinItem)
            // With any other gateway value the balance row is left out, and the list has four
            // rows.
            if (PaymentGateway.getPaymentGateway() == "direct") {
                menuItems.add(balanceItem)
            }
            menuItems.add(compensationItem)
            menuItems.add(deductedItem)
            menuItems.add(deviceItem)

            listState.emit(menuItems)
        }
    }
}
