/*
 * Keeps per-account settings and counters in a preferences DataStore file and exposes each one as
 * a Flow plus a suspend setter. Each read Flow maps the file's whole Preferences snapshot to one
 * key, with a default when the key is absent, and most drop repeats with distinctUntilChanged so
 * an edit to one key does not re-emit the others. The setters write through DataStore.edit and
 * return the snapshot after the write, while clear and setAccountToLogout launch a coroutine and
 * return its Job. Callers get instances through forAccount, which caches one repo per account
 * number.
 */
package ralrira.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ralrira.utilities.PhoneNumberUtil
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig

class DataStoreRepo(private val accountNumber: Int) {

    /**
     * The file name ends with the account number, so each account's values live in a separate
     * file; the delegate belongs to this instance, which is why forAccount hands out one repo per
     * number instead of constructing new ones.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ralrira_data_source$accountNumber")
    /**
     * Must stay above the Flow properties, because initializers run in declaration order and every
     * Flow below reads context.dataStore while it is being built.
     */
    private val context: Context = ApplicationLoader.applicationContext

    val userCoinsNumber: Flow<Int> =
        context.dataStore.data.map { preferences -> preferences[USER_COINS_NUMBER_KEY] ?: 0 }.distinctUntilChanged()

    val userWallet: Flow<Double> =
        context.dataStore.data.map { preferences -> preferences[USER_WALLET_BALANCE] ?: 0.0 }.distinctUntilChanged()

    val shouldShowInviteCodeTimer: Flow<Boolean> =
        context.dataStore.data.map { preferences -> preferences[SHOULD_SHOW_INVITE_CODE_TIMER_KEY] ?: true }
            .distinctUntilChanged()

    val addedCoinsNumber: Flow<Int> =
        context.dataStore.data.map { preferences -> preferences[ADDED_COINS_NUMBER_KEY] ?: 0 }.distinctUntilChanged()

    val deductedCoinsNumber: Flow<Int> =
        context.dataStore.data.map { preferences -> preferences[DEDUCTED_COINS_NUMBER_KEY] ?: 0 }.distinctUntilChanged()

    val joinRestrictionEndTime: Flow<Long> =
        context.dataStore.data.map { preferences -> preferences[JOIN_RESTRICTION_END_TIME_KEY] ?: 0L }.distinctUntilChanged()

    val autoJoinSpeed: Flow<Int> =
        context.dataStore.data.map { preferences -> preferences[AUTO_JOIN_SPEED_KEY] ?: -2 }
            .distinctUntilChanged()

    val hasNewNotification: Flow<Boolean> =
        context.dataStore.data.map { preferences -> preferences[HAS_NEW_NOTIFICATION_KEY] ?: false }.distinctUntilChanged()

    /**
     * Emits Int.MAX_VALUE while nothing is stored, so any real channel count stays below it until
     * a limit is recorded.
     */
    val channelsNumberWhenReachedLimit: Flow<Int> =
        context.dataStore.data.map { preferences -> preferences[CHANNELS_NUMBER_WHEN_REACHED_LIMIT_KEY] ?: Int.MAX_VALUE }.distinctUntilChanged()

    private val maxVersionCode: Flow<Int> =
        context.dataStore.data.map { prefs -> prefs[MAX_VERSION_CODE_KEY] ?: 31195 }.distinctUntilChanged()

    // Falls back to the country code derived from the current user's phone number
    private val transferCoinCountryCode: Flow<String> =
        context.dataStore.data.map { prefs ->
            val phoneNumber =
                UserConfig.getInstance(accountNumber).getCurrentUser()?.phone ?: "98"
            // The phone lookup and country-code derivation run on every emission, even when a
            // stored code exists and takes precedence on the next line; with no current user, the
            // lookup uses "98" as the phone string.
            val countryCode = PhoneNumberUtil.getCountryCode(phoneNumber)
            prefs[TRANSFER_COIN_COUNTRY_CODE_KEY] ?: countryCode
        }.distinctUntilChanged()

    /**
     * This Flow has no distinctUntilChanged, so it re-emits the same value whenever any key in the
     * file is edited.
     */
    val telegramTerminated = context.dataStore.data.map { pref ->
        pref[KEY_TELEGRAM_TERMINATED] ?: false
    }

    /**
     * edit applies the change as one transaction and suspends until it is written, then returns
     * the Preferences as they stand afterwards; collectors of userWallet then receive the new
     * balance.
     */
    suspend fun setUserWallet(balance: Double): Preferences =
        context.dataStore.edit { it[USER_WALLET_BALANCE] = balance }

    suspend fun shouldShowInviteCodeTimer(show: Boolean): Preferences =
        context.dataStore.edit { it[SHOULD_SHOW_INVITE_CODE_TIMER_KEY] = show }

    /**
     * Performs the same write as shouldShowInviteCodeTimer(show), under a setter-style name.
     */
    suspend fun setShouldShowInviteCodeTimer(show: Boolean): Preferences = shouldShowInviteCodeTimer(show)

    // Flows under the names their readers use.
    /** The coin balance. */
    fun settingsFlow(): Flow<Int> = userCoinsNumber

    /** The coin balance. */
    fun tokenErrorFlow(): Flow<Int> = userCoinsNumber

    /** The coin balance. */
    fun observeData(): Flow<Int> = userCoinsNumber

    /** Whether the invite-code timer shows. */
    fun n(): Flow<Boolean> = shouldShowInviteCodeTimer

    /** The country code coin transfers start from. */
    fun getHistoryFlow(): Flow<String> = transferCoinCountryCode

    suspend fun setUserCoinsNumber(coinsNumber: Int): Preferences =
        context.dataStore.edit { it[USER_COINS_NUMBER_KEY] = coinsNumber }

    suspend fun setAddedCoinsNumber(count: Int): Preferences = context.dataStore.edit {
        it[ADDED_COINS_NUMBER_KEY] = count
    }

    suspend fun setDeductedCoinsNumber(count: Int): Preferences = context.dataStore.edit {
        it[DEDUCTED_COINS_NUMBER_KEY] = count
    }

    /**
     * Stored as given; joinRestrictionEndTime emits it unchanged and emits 0L while the key is
     * unset.
     */
    suspend fun setJoinRestrictionEndTime(endTime: Long): Preferences = context.dataStore.edit {
        it[JOIN_RESTRICTION_END_TIME_KEY] = endTime
    }

    suspend fun setAutoJoinSpeed(speed: Int): Preferences = context.dataStore.edit {
        it[AUTO_JOIN_SPEED_KEY] = speed
    }

    suspend fun setHasNewNotification(hasNew: Boolean): Preferences =
        context.dataStore.edit { it[HAS_NEW_NOTIFICATION_KEY] = hasNew }

    suspend fun setChannelsNumberWhenReachedLimit(channelsNumber: Int): Preferences =
        context.dataStore.edit {
            it[CHANNELS_NUMBER_WHEN_REACHED_LIMIT_KEY] = channelsNumber
        }

    suspend fun setMaxVersionCode(versionCode: Int): Preferences =
        context.dataStore.edit { it[MAX_VERSION_CODE_KEY] = versionCode }

    /**
     * Runs in a fresh scope that nothing cancels, so the wipe continues after the caller returns;
     * join the returned Job to wait for it. Afterwards every Flow falls back to its default, for
     * example 0 coins, timer true, autoJoinSpeed -2 and logoutLastAccount -1.
     */
    fun clear(): Job = CoroutineScope(Dispatchers.IO).launch {
        context.dataStore.edit { it.clear() }
    }

    /**
     * The write happens asynchronously, so logoutLastAccount emits the new account only after the
     * returned Job's edit completes.
     */
    fun setAccountToLogout(account: Int): Job = CoroutineScope(Dispatchers.Main).launch {
        context.dataStore.edit { prefs ->
            prefs[LOGOUT_LAST_ACCOUNT] = account
        }
    }

    /**
     * Emits -1 while the key is absent, for example before any setAccountToLogout call or after
     * clear.
     */
    val logoutLastAccount = context.dataStore.data.map { preferences -> preferences[LOGOUT_LAST_ACCOUNT] ?: -1 }.distinctUntilChanged()

    /**
     * The key names are the identifiers stored in the file; renaming one leaves existing values
     * unread, and its Flow then falls back to the default.
     */
    companion object {
        private val USER_COINS_NUMBER_KEY =
            intPreferencesKey("user_coins_number")

        private val USER_WALLET_BALANCE =
            doublePreferencesKey("USER_WALLET_BALANCE")
        private val SHOULD_SHOW_INVITE_CODE_TIMER_KEY =
            booleanPreferencesKey("user_show_gift_timer")

        private val ADDED_COINS_NUMBER_KEY =
            intPreferencesKey("added_coins_number")

        private val DEDUCTED_COINS_NUMBER_KEY =
            intPreferencesKey("deducted_coins_number")

        private val JOIN_RESTRICTION_END_TIME_KEY =
            longPreferencesKey("join_restriction_end_time")

        private val AUTO_JOIN_SPEED_KEY =
            intPreferencesKey("auto_join_speed")

        private val HAS_NEW_NOTIFICATION_KEY =
            booleanPreferencesKey("has_new_notification")

        private val CHANNELS_NUMBER_WHEN_REACHED_LIMIT_KEY =
            intPreferencesKey("channels_number_when_reached_limit")

        private val MAX_VERSION_CODE_KEY =
            intPreferencesKey("max_version_code")

        private val TRANSFER_COIN_COUNTRY_CODE_KEY =
            stringPreferencesKey("transfer_coin_country_code")

        private val KEY_TELEGRAM_TERMINATED = booleanPreferencesKey("TELEGRAM_TERMINATED")

        private val LOGOUT_LAST_ACCOUNT = intPreferencesKey("LOGOUT_LAST_ACCOUNT")

        // Shared by all forAccount callers; nothing here removes entries, so each cached repo and
        // its DataStore stay for the life of the process.
        private val instances = hashMapOf<Int, DataStoreRepo>()

        fun forAccount(accountNumber: Int): DataStoreRepo {
            // getOrPut builds a repo only on the first request for a number; later calls for the
            // same number, say 5, return that same object and therefore the same DataStore.
            return instances.getOrPut(accountNumber) { DataStoreRepo(accountNumber) }
        }
    }
}
