/*
 * Keeps the gift screen's clickable rows in dialogsFlow, exposed through finalList, while
 * listState tracks loading and the enter-code row carries the milliseconds left until the stored
 * gift-code expire time. loadGiftList either derives that time left from the stored expire time
 * or, when none is stored, fetches the profile, stores a new expire time and then builds the rows.
 * Notifications registered in init rebuild the rows when the group and channel count changes or a
 * join finishes, and RefreshTimer rebuilds them once when its countdown ends. removeObservers must
 * be called to cancel the timer and unregister all three observers.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gram.members.android.R
import app.model.SimpleClickableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import org.telegram.messenger.NotificationCenter
import app.model2.GetProfileResponse

class GiftViewModel : UserSpecificViewModel(), NotificationCenter.NotificationCenterDelegate {

    /**
     * Starts as Success(null) so nothing shows as loading before the first load; loadInitialList
     * moves it to Loading and back to Success(null).
     */
    val listState = MutableStateFlow<ApiCallState<*>>(ApiCallState.Success(null))

    val searchQuery = MutableStateFlow("")
    val groupFlow = dataStoreRepo.n()
    private val dialogsFlow = MutableStateFlow<List<SimpleClickableItem>>(emptyList())
    private val loadingFlow = MutableStateFlow(false)
    val completedFlow = MutableStateFlow(false)
    val joinFlow = MutableStateFlow(false)
    /**
     * Runs once for 3000 ms with a 3000 ms tick; only its finish does work, and startTimer
     * restarts it.
     */
    private val refreshTimer = RefreshTimer(3000, 3000, this)

    private val filterFlow = MutableStateFlow(false)
    private var cachedResult: Boolean? = null

    private var needsReload = true
    private var initialized = true

    /**
     * Snapshot of groups plus channels, compared on dialogsNeedReload so an unchanged count skips
     * the rebuild.
     */
    private var dialogCount = countDialogs()

    private fun countDialogs(): Int {
        return (messagesController.dialogsGroupsOnly + messagesController.dialogsChannelsOnly).size
    }

    /**
     * Builds the rows fresh on every call and publishes them to dialogsFlow; l is the time left
     * shown on the enter-code row, 0 once expired.
     */
    fun loadInitialList(l:Long, needValue: Boolean = true) = viewModelScope.launch {
        listState.emit(ApiCallState.Loading<Any>())
        // The entries GiftFragment opens; the enter-code row (index 1) carries the time left [l].
        val list = mutableListOf(
            SimpleClickableItem(R.string.invite_friends, R.drawable.ic_friends, itemId = 1),
            SimpleClickableItem(R.string.enter_invite_code, R.drawable.ic_invite_history, timer = l, itemId = 2),
            SimpleClickableItem(
                R.string.gift_code,
                R.drawable.ic_gift_24
            )
        )
        // Inserting at index 2 puts the join row between the enter-code and gift-code rows, so the
        // enter-code row stays at index 1 either way.
        if (preferences.shouldShowJoinRalrira)
            list.add(2, SimpleClickableItem(R.string.join_to_ralrira_channel, R.drawable.ic_join_ralrira_channel, itemId = 3))
        listState.emit(ApiCallState.Success(null))
        dialogsFlow.emit(
            list
        )

    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any) {
        if (id == NotificationCenter.dialogsNeedReload) {
            // Only rebuild the list when the number of groups and channels changed
            if (dialogCount == countDialogs())
                return
            // Stores the new count before reloading so the next notification compares against it.
            dialogCount = countDialogs()
            needsReload = true
            cachedResult = null
            val nowMillis = System.currentTimeMillis()
            // Time left is expire time minus now, e.g. an expiry 90,000 ms ahead gives 90,000,
            // while an expiry at or before now gives 0.
            if (accountPreferences.giftCodeExpireTime > nowMillis)
            {
                loadInitialList((accountPreferences.giftCodeExpireTime - nowMillis))
            }else
                loadInitialList(0L)
        } else {
            viewModelScope.launch {
                if (id == NotificationCenter.joinRalriraFinished) {
                    // The first value of groupFlow picks between loadGiftList, which may call the
                    // server, and rows with zero time left.
                    if (groupFlow.first()) {
                        loadGiftList()
                    } else {
                        loadInitialList(0L)
                    }
                    // Set after the reload is launched, whichever branch ran.
                    completedFlow.emit(true)
                } else if (id == NotificationCenter.joinRalriraFailed) {
                    joinFlow.emit(true)
                }
            }
        }
    }

    /**
     * Cancelling the timer first stops onFinish from reloading after teardown; each of the three
     * notifications added in init is then unregistered.
     */
    override fun removeObservers() {
        refreshTimer.cancel()
        notificationCenter.removeObserver(
            this,
            NotificationCenter.joinRalriraFailed
        )
        notificationCenter.removeObserver(
            this,
            NotificationCenter.joinRalriraFinished
        )
        notificationCenter.removeObserver(
            this,
            NotificationCenter.dialogsNeedReload
        )
    }

    fun loadGiftList()= viewModelScope.launch {
        // -1 means no expire time has been stored yet, so it is fetched from the server
        if (accountPreferences.giftCodeExpireTime!=(-1).toLong())
        {
            val nowMillis = System.currentTimeMillis()
            if (accountPreferences.giftCodeExpireTime > nowMillis)
            {
                loadInitialList((accountPreferences.giftCodeExpireTime - nowMillis))
            }else
                loadInitialList(0L)
        }
        else
        {
            listState.emit(ApiCallState.Loading<Any>())

            // Any exception becomes Failed and is reported to Crashlytics; a non-200 response
            // becomes Failed with the response kept.
            val result = try {
                val response = remoteRepo.getProfile()
                if (response.code == 200)
                    ApiCallState.Success(response)
                else
                    ApiCallState.Failed(response = response)
            }catch (ex: Exception){
                FirebaseCrashlytics.getInstance().recordException(ex)
                ApiCallState.Failed(exception = ex)
            }

            if (result is ApiCallState.Success)
            {
                // A missing body, data or remain_invite_code counts as 0, so the stored expire
                // time becomes now and the row shows 0 left.
                val months = (result.value as GetProfileResponse?)?.data?.remain_invite_code?:0L
                val nowMillis = System.currentTimeMillis()
                // Once stored, the value is no longer -1, so later calls take the first branch and
                // skip the request.
                accountPreferences.setGiftCodeExpireTime(nowMillis + months)
                loadInitialList(months)
            }

            // On failure the rows are not rebuilt; only listState reports the Failed result.
            listState.emit(result)
        }
    }

    /**
     * Holds the view model so the countdown's end can rebuild its rows from the stored expire
     * time.
     */
    class RefreshTimer(millisInFuture: Long, countDownInterval: Long, val model: GiftViewModel) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Uses the same time-left rule as the dialogsNeedReload branch: expire time minus now, or
         * 0 once passed.
         */
        override fun onFinish() {
            val nowMillis = System.currentTimeMillis()
            if (model.accountPreferences.giftCodeExpireTime > nowMillis)
            {
                model.loadInitialList((model.accountPreferences.giftCodeExpireTime - nowMillis))
            }else
                model.loadInitialList(0L)
        }

    }

    /** Shows the list with [millis] left on the invite timer, and reloads it when the refresh timer ends. */
    fun startTimer(millis: Long) {
        loadInitialList(millis)
        refreshTimer.cancel()
        refreshTimer.start()
    }

    val inviteLimit
        get() = globalPreferences.joinRalriraReward

    /**
     * Re-emits dialogsFlow's list whenever it or filterFlow changes; the mapping passes each item
     * through unchanged.
     */
    val finalList = combine(dialogsFlow, filterFlow) { list, _ ->
        list.map {
             it
        }
    }

    /**
     * Registration here pairs with removeObservers; the view model stays a delegate for all three
     * notifications until that call.
     */
    init {
        notificationCenter.addObserver(this, NotificationCenter.joinRalriraFinished)
        notificationCenter.addObserver(this, NotificationCenter.joinRalriraFailed)
        notificationCenter.addObserver(this, NotificationCenter.dialogsNeedReload)
    }
}
