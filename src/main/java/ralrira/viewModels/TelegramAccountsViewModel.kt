/*
 * Builds display state for the user's Telegram accounts. Each added account that does not need bot
 * verification becomes a UserState row with a join-state code, flag and user object, and banned or
 * deleted accounts follow under a second header. handleList is the only builder. It runs when the
 * Room added or deleted user flows change, when AutoJoinRepo reports an account id, when
 * NotificationCenter instance 0 posts a join-state or logout event, and after startAutoJoin or
 * reload. It keeps the shared autoJoinRepos map matched to the listed accounts and publishes
 * through listFlow, statusFlow and countFlow, while a self-restarting timer pings each account's
 * connection.
 */
package ralrira.viewModels

import app.analytics.JoinStatus
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import ralrira.UserSpecificViewModel
import ralrira.data.AutoJoinRepo
import ralrira.data.TelegramRepo
import ralrira.data.local.PreferencesRepo
import ralrira.data.models.Country
import ralrira.utilities.PhoneNumberUtil
import app.model.ProfileState
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.NotificationCenter
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLRPC.User as we1
import telegram.user.TelegramUser

class TelegramAccountsViewModel : UserSpecificViewModel(), NotificationCenter.NotificationCenterDelegate {

    companion object {
        val eventChannel = AutoJoinRepo.accountIdFlow
        /** The account whose join state changed, as the join handler reports it. */
        val accountIdFlow get() = eventChannel
        /**
         * Keyed by account index and shared across instances. handleList creates entries when they
         * are missing and drops those of accounts no longer listed; the app account's log-out drops them all
         * (MainActivity.clearSession).
         */
        val autoJoinRepos = hashMapOf<Int, AutoJoinRepo>()
    }

    /**
     * Stays null until the first handleList finishes; afterwards it holds either a lone EmptyState
     * or header-plus-rows sections.
     */
    val listFlow = MutableStateFlow<ArrayList<ProfileState>?>(null)
    /**
     * Set to null when there is nothing to list, otherwise 1, 2 or 0 as chosen at the end of
     * handleList.
     */
    val statusFlow = MutableStateFlow<Int?>(null)
    /**
     * Holds 0 or 3, decided by how many usable accounts were listed.
     */
    val countFlow = MutableStateFlow(0)

    private val addedFlow = globalRoomRepo.addedUsersFlow
    private val deletedFlow = globalRoomRepo.usersFlow

    /**
     * combine emits only after both flows have produced a value, then again on every change of
     * either one; the pair itself is not read, and each emission just re-runs handleList.
     */
    private val combinedFlow = addedFlow.combine(deletedFlow) { added, deleted ->
        added to deleted
    }

    /**
     * Filled lazily from countries.txt on the first lookup and reused for the view model's
     * lifetime.
     */
    private val countries = arrayListOf<Country>()
    /**
     * Account ids reported by eventChannel; each is consumed the next time that account's row is
     * built, so its hasJustError flag is true for one build only.
     */
    private var pendingAccountIds = mutableListOf<Int>()

    private var timer: CountDownTimer? = null
    /**
     * True while handleList found no accounts of either kind; it stops the timer loop from
     * rescheduling until accounts appear again.
     */
    private var paused = false

    init {
        NotificationCenter.getInstance(0)
            .run {
                addObserver(this@TelegramAccountsViewModel, NotificationCenter.onJoinStateChanged)
                addObserver(this@TelegramAccountsViewModel, NotificationCenter.appDidLogout)
            }
        // collectLatest cancels only the collector block, not coroutines handleList already
        // launched, so overlapping builds can run and the last to emit wins.
        viewModelScope.launch { combinedFlow.collectLatest { handleList() } }
        restartTimer()
        viewModelScope.launch {
            eventChannel.collectLatest { accountId ->
                pendingAccountIds.add(accountId)
                handleList()
            }
        }
    }

    /**
     * Backed by the global join-warning preference flag, not by any repo's running state.
     */
    var isAutoJoinEnabled
        get() = globalPreferences.isShouldShowJoinWarningAllAutoJoin()
        set(value) = setShouldShowJoinWarningAllAutoJoin(value)

    fun setShouldShowJoinWarningAllAutoJoin(value: Boolean) {
        globalPreferences.setShouldShowJoinWarningAllAutoJoin(value)
    }

    /**
     * Marks every repo's account as auto-joining in JoinViewModel.cacheMap before starting it,
     * then rebuilds so the new states show.
     */
    fun startAutoJoin() = viewModelScope.launch {
        autoJoinRepos.forEach { model ->
            JoinViewModel.cacheMap[model.key] = true
            model.value.startAutoJoin()
        }
        handleList()
    }

    /**
     * Inverse of startAutoJoin: clears each cacheMap entry to false, stops the repo, and rebuilds.
     */
    fun reload() {
        autoJoinRepos.forEach { repo ->
            JoinViewModel.cacheMap[repo.key] = false
            repo.value.stopAutoJoin()
        }
        handleList()
    }

    /**
     * Does nothing while paused; otherwise any running countdown is cancelled first, so only one
     * timer is live.
     */
    private fun restartTimer() {
        if (paused)
            return

        timer?.cancel()
        // Only onFinish matters: five seconds after start it runs a ping pass; the one-second
        // ticks are ignored.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            // Connection checks cover every added account, including those skipped from the list
            // for bot verification; after a 200 ms pause the timer is re-armed, giving a cycle of
            // about 5.2 s.
            override fun onFinish() {
                viewModelScope.launch {
                    globalRoomRepo.getCoinList().forEach { user ->
                        ConnectionsManager.getInstance(user.index).checkConnection()
                    }
                    delay(200)
                    restartTimer()
                }
            }
        }
        timer?.start()
    }

    /**
     * Returns a flag for the phone's country, or an empty string when the dialling code matches no
     * loaded country.
     */
    private fun lookupCountryLetter(code: String): String {

        val fixedCountryCode = PhoneNumberUtil.instance.getCountryCode(code)

        // Code "1" short-circuits to the US flag without consulting the file, since several
        // countries share that code.
        if (fixedCountryCode == "1")//usa
            return LocaleManager.getLanguageFlag("US")

        // The asset is read once; a line whose non-digit part yields fewer than three ';' fields
        // throws here.
        if (countries.isEmpty()) {
            ApplicationLoader.applicationContext.resources
                .assets
                .open("countries.txt")
                .bufferedReader()
                .use {
                    it.forEachLine {
                        line ->
                        val countryCode = line.filter { it.isDigit() }
                        val countryCodeRemoved =
                            line.filterNot { it.isDigit() }
                        // After trimming, field 1 is the letter code and field 2 the name; field 0
                        // is ignored.
                        val extended = countryCodeRemoved.trim().split(';')
                        countries.add(
                            Country(
                                countryName = extended[2],
                                countryCode = countryCode,
                                countryLetterCode = extended[1]
                            )
                        )
                    }
                }
        }

        // First match wins if two lines carry the same code.
        val country = countries.find { it.countryCode == fixedCountryCode } ?: return ""

        return LocaleManager.getLanguageFlag(country.countryLetterCode)
    }

    /**
     * After a 100 ms suspension, snapshots which repos are actively running or stalled on VPN or
     * internet errors; these map to row state 1.
     */
    private suspend fun getJoiningAccounts(): List<Int> {
        delay(100)
        return autoJoinRepos.mapNotNull { item ->
            item.key.takeIf {
                val state = item.value.getStateFlow().value
                state == JoinStatus.AutoJoining ||
                        state == JoinStatus.AutoJoinVpnError ||
                        state == JoinStatus.AutoJoinInternetError
            }
        }
    }

    /**
     * Same snapshot for blocking conditions, including flood waits regardless of status; these map
     * to row states 4 or 2.
     */
    private suspend fun getRestrictAccounts(): List<Int> {
        delay(100)
        return autoJoinRepos.mapNotNull { item ->
            item.key.takeIf {
                val state = item.value.getStateFlow().value
                state == JoinStatus.AutoJoinRestriction ||
                        state == JoinStatus.TooManyChannels ||
                        state == JoinStatus.TooManyLeftRestriction ||
                        state == JoinStatus.JoinRestriction ||
                        state == JoinStatus.EndOfList ||
                        item.value.floodWaiting
            }
        }
    }

    /**
     * Resolves the account's own user through that account's TelegramRepo; any exception yields
     * null rather than failing the whole build.
     */
    private suspend fun getUserObject(
        id: Long,
        username: String,
        phone: String,
        accountId: Int
    ) = with(TelegramRepo.factory.create(accountId)) {
        try {
            // Cache by id first; the username is searched only when non-empty, otherwise the phone
            // is.
            getCachedUser(id) ?: if (username.isNotEmpty()) {
                searchUserByUsername(username)
            } else {
                searchUserByPhone(phone)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Broader than the joining set: end-of-list and server errors also count, and a single
     * matching repo makes the status 1.
     */
    private fun hasActiveJoins() = autoJoinRepos.map { item ->
        val state = item.value.getStateFlow().value
        state == JoinStatus.AutoJoining ||
                state == JoinStatus.AutoJoinVpnError ||
                state == JoinStatus.AutoJoinInternetError ||
                state == JoinStatus.AutoJoinRestriction ||
                state == JoinStatus.AutoJoinEndOfList ||
                state == JoinStatus.AutoJoinTelegramServerError ||
                state == JoinStatus.AutoJoinAppServerError
    }.contains(true)

    /**
     * Each call launches an independent coroutine; calls are not serialized, so concurrent builds
     * may interleave on the shared maps and flows.
     */
    private fun handleList() = viewModelScope.launch {
        val finalList = arrayListOf<ProfileState>()

        val tempList = arrayListOf<TelegramUser>()
        val addedList = globalRoomRepo.getCoinList()
        val deletedList = globalRoomRepo.getDeletedUsers()
        // The run of an account no longer listed (logged out) stops and goes: one added later into its slot gets a new one.
        (autoJoinRepos.keys - addedList.map { it.index }.toSet()).forEach { autoJoinRepos.remove(it)?.stopAutoJoin() }

        // Accounts needing bot verification keep their repo but get no row.
        addedList.forEach { item ->
            val res = PreferencesRepo.forAccount(item.index).isNeedVerifyBot()
            if (!res) {
                tempList.add(item)
            }
        }

        // With nothing to show, the timer loop is paused and the status is cleared instead of
        // computed.
        if (tempList.isEmpty() && deletedList.isEmpty()) {
            paused = true
            finalList.add(ProfileState.EmptyState)
            statusFlow.emit(null)
            listFlow.emit(finalList)
            return@launch
        }
        // Restarting here revives a timer loop that stopped on an earlier empty build.
        if (paused) {
            paused = false
            restartTimer()
        }

        if (tempList.isNotEmpty()) {

            // make sure every listed account has its auto join repo
            tempList.forEach { item ->
                if (autoJoinRepos[item.index] == null) {
                    autoJoinRepos[item.index] = AutoJoinRepo(item.index)
                }
            }

            val autoJoinAccounts = tempList
            // Both snapshots are taken after creating missing repos, so a brand-new account's repo
            // is included.
            val autoJoining = getJoiningAccounts()
            val autoJoinIsRestricted = getRestrictAccounts()

            // Header text is the count of joining accounts, e.g. three of five joining gives "3".
            finalList.add(
                ProfileState.PageState(
                    0,
                    autoJoining.size.toString()
                )
            )

            // Sorts newest login first by comparing the second item's loginTime to the first's.
            if (autoJoinAccounts.size > 1) {
                autoJoinAccounts.sortWith(
                    comparator = { item, item2 -> compareValues(item2.loginTime, item.loginTime) }
                )
            }

            autoJoinAccounts.forEach { item ->
                val phone = item.phone
                val firstName = item.firstName
                val userId = item.id
                val accessHash = item.accessHash
                val username = item.username
                val accountId = item.index
                val fixedCountry = lookupCountryLetter(phone)
                // Skipped when the account uses TDLib; the repo then receives a null self user.
                val selfObject: we1? =
                    if (!PreferencesRepo.forAccount(accountId).isShouldUseTdLib()) {
                        getUserObject(
                            id = userId,
                            username = username,
                            phone = phone,
                            accountId = accountId
                        )
                    } else
                        null

                val colorIndex = item.profileColor

                // Removing the id clears a single pending entry, so the error hint shows on this
                // build only; ids of unlisted accounts remain pending.
                val waiting = pendingAccountIds.contains(accountId)
                if (waiting) {
                    pendingAccountIds.remove(accountId)
                }

                val repo = autoJoinRepos[accountId]
                repo?.setSelfUser(selfObject)

                // 1 joining, 4 auto join restriction, 2 restricted, 0 normal
                val state: Int = if (autoJoining.isNotEmpty() && autoJoining.contains(accountId)) {
                    // Joining takes precedence, e.g. an AutoJoining repo that is also
                    // flood-waiting still gets 1.
                    1
                } else if (autoJoinIsRestricted.isNotEmpty() &&
                    autoJoinIsRestricted.contains(accountId)
                ) {
                    val repo = autoJoinRepos[accountId]
                    val state = repo?.getStateFlow()?.value
                    // Only AutoJoinRestriction gives 4; for example TooManyChannels or a flood
                    // wait falls through to 2.
                    if (state == JoinStatus.AutoJoinRestriction) {
                        4
                    } else if (autoJoinIsRestricted.isNotEmpty() &&
                        autoJoinIsRestricted.contains(accountId)
                    ) {
                        2
                    } else {
                        0
                    }
                } else if (autoJoinIsRestricted.isNotEmpty() &&
                    autoJoinIsRestricted.contains(accountId)
                ) {
                    2
                } else {
                    0
                }

                finalList.add(
                    ProfileState.UserState(
                        firstName = firstName,
                        phone = phone,
                        state = state,
                        userId = userId,
                        accessHash = accessHash,
                        username = username,
                        accountId = accountId,
                        selfObject = selfObject,
                        fixedCountry = fixedCountry,
                        colorIndex = colorIndex,
                        hasJustError = waiting
                    )
                )
            }
        }

        // Banned or deleted accounts get a second header with index 1 and fixed rows: state 3,
        // zero access hash, no user object.
        if (deletedList.isNotEmpty()) {
            val text = ApplicationLoader.applicationContext.getString(R.string.banned_and_logged_out)
            finalList.add(
                ProfileState.PageState(
                    pageIndex = 1,
                    text = text
                )
            )

            deletedList.forEach { item ->
                val phone = item.phone
                val firstName = item.firstName
                val userId = item.userId
                val username = item.username
                val accountId = item.index
                val fixedCountry = lookupCountryLetter(phone)

                val colorIndex = item.profileColor

                finalList.add(
                    ProfileState.UserState(
                        firstName = firstName,
                        phone = phone,
                        // banned
                        state = 3,
                        userId = userId,
                        accessHash = 0L,
                        username = username,
                        accountId = accountId,
                        selfObject = null,
                        fixedCountry = fixedCountry,
                        colorIndex = colorIndex
                    )
                )
            }
        }
        // The list is emitted before status and count, so collectors may briefly see the new list
        // with the previous status.
        listFlow.emit(finalList)

        // Status 2 means only banned accounts exist; for example, one banned and one usable but
        // idle account gives 0.
        if (hasActiveJoins()) {
            statusFlow.emit(1)
        } else if (deletedList.isNotEmpty() && tempList.isEmpty()) {
            statusFlow.emit(2)
        } else {
            statusFlow.emit(0)
        }

        // Counts only usable accounts: 19 gives 0, 20 or more gives 3.
        val loadMore = if (tempList.size < 20) {
            0
        } else {
            3
        }
        countFlow.emit(loadMore)
    }

    /**
     * Both events rebuild after a 200 ms delay on the main looper; the posted runnable is not
     * removed in onCleared.
     */
    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        if (id == NotificationCenter.onJoinStateChanged || id == NotificationCenter.appDidLogout) {
            Handler(Looper.getMainLooper())
                .postDelayed({
                    handleList()
                }, 200)
        }
    }

    /**
     * Unregisters from the same instance 0 registered in init; the timer's pending ping coroutine
     * ends with viewModelScope.
     */
    override fun onCleared() {
        timer?.cancel()
        NotificationCenter.getInstance(0)
            .run {
                removeObserver(this@TelegramAccountsViewModel, NotificationCenter.onJoinStateChanged)
                removeObserver(this@TelegramAccountsViewModel, NotificationCenter.appDidLogout)
            }
        super.onCleared()
    }
}
