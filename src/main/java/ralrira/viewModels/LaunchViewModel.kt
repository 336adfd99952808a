/*
 * Loads the remote app configuration at startup and copies it into global preferences, Room and a
 * data store. On construction it first compares the built-in version code with the stored minimum.
 * It then launches a coroutine that fetches the config and hands its three parts, in order, to the
 * app-setting, top-tab and notice handlers. Notice results reach the UI as Booleans on the shared
 * refreshChannel, and update gating goes out through NotificationCenter. setupBilling opens
 * billing, onCleared tears it down, and the companion keeps the process-wide account index.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import app.model2.AppNotice
import app.model2.AppSection
import app.model2.AppSetting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.settings.FeatureFlags
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import notifications.NotificationEntity
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import telegram.user.TelegramUser
import app.analytics.PaymentGateway

/**
 * Built-in version that is compared against the server minimum. For example, a minimum of 31200
 * gives 31195 < 31200, so forceUpdate is posted.
 */
private const val versionCode = 31195

class LaunchViewModel : UserSpecificViewModel() {

    init {

        // Uses the minimum stored by an earlier handleAppSetting run, so an update can be forced
        // before any network reply. The fresh check in handleAppSetting may later cancel it.
        if (versionCode < globalPreferences.minVersionCode) {
            notificationCenter
                .postNotificationName(NotificationCenter.forceUpdate)
        }
        fetchAppSettings()
    }


    // Retries every 10 seconds until a response arrives without an exception
    private fun fetchAppSettings() = viewModelScope.launch {
        while (true) {
            try {
                val resp = remoteRepo.getAppConfig()
                // A non-200 reply still falls through to break, so it is not retried. Only a
                // thrown exception loops back.
                if (resp.code == 200) {
                    // handleAppSetting runs first, so preferences and the update gate are set
                    // before tabs and the notice. An exception in any handler restarts the whole
                    // fetch, which runs the earlier handlers again.
                    resp.data.appSetting.let {
                        handleAppSetting(it)
                    }
                    resp.data.section.let {
                        handleTopTabSettings(it)
                    }
                    resp.data.appNotice.let {
                        handleAppNotice(it)
                    }
                }
                break
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                delay(10 * 1000)
            }
        }
    }

    /**
     * Acts only when FeatureFlags.flag is false, and then emits exactly one Boolean: true to show
     * the stored notice, false to hide it.
     */
    private suspend fun handleAppNotice(appNotice: AppNotice?) {
        if (!FeatureFlags.flag) {
            if (appNotice == null) {
                refreshChannel.emit(false)
                return
            }
            val isNewNotice = appNotice.id != globalPreferences.previousAppNoticeId
            // A notice is re-shown while showPreviousAppNotice stays true, even if the id is
            // unchanged. For example, stored id 5, incoming id 5 and the flag true emits true, but
            // the notice is not saved to notifications again.
            if (isNewNotice || globalPreferences.showPreviousAppNotice) {
                globalPreferences.previousAppNoticeTitle = appNotice.title
                globalPreferences.previousAppNoticeExp = appNotice.description
                globalPreferences.previousAppNoticeId = appNotice.id
                globalPreferences.showPreviousAppNotice = true
                refreshChannel.emit(true)

                if (appNotice.shouldSaveInNotifications) {
                    // Saves only the first time an id is seen, so later launches that re-show the
                    // same notice add no duplicate entries.
                    if (isNewNotice) {

                        globalRoomRepo.saveChat(
                            NotificationEntity(
                                title = appNotice.title,
                                exp = appNotice.description
                            )
                        )

                    }
                }
            } else {

                refreshChannel.emit(false)
            }
        }
    }

    private fun handleTopTabSettings(section: AppSection?) {
        // forEach returns Unit, so the run block fires only when section or topTabSettings is
        // null. An empty list leaves all four stored statuses unchanged, and names other than the
        // four are ignored. Each matched entry is stored as its full JSON string.
        section?.topTabSettings?.forEach { t ->
            when (t.name) {
                "gift" -> {
                    globalPreferences.giftTabStatus = Gson().toJson(t)
                }
                "join" -> {
                    globalPreferences.joinTabStatus = Gson().toJson(t)

                }
                "transfer" -> {
                    globalPreferences.transferTabStatus = Gson().toJson(t)

                }
                "purchase" -> {
                    globalPreferences.purchaseCoinTabStatus = Gson().toJson(t)

                }
            }
        } ?: kotlin.run {
            globalPreferences.giftTabStatus = null
            globalPreferences.joinTabStatus = null
            globalPreferences.transferTabStatus = null
            globalPreferences.purchaseCoinTabStatus = null
        }
    }

    /**
     * Copies the setting fields one-to-one into preferences. It then decides the update gate,
     * saves the wallet rows and stores the max version.
     */
    private suspend fun handleAppSetting(appSetting: AppSetting) {
        globalPreferences.leaveCalculateInterval = appSetting.leaveCalculateInterval
        globalPreferences.leavePenalty = appSetting.leavePenalty
        globalPreferences.postsNumberToGetView = appSetting.postsNumberToGetView
        globalPreferences.verificationBotUsername = appSetting.verificationBotUsername
        globalPreferences.englishChannelUsername = appSetting.englishChannelUsername
        globalPreferences.farsiChannelUsername = appSetting.farsiChannelUsername
        globalPreferences.minVersionCode = appSetting.minVersionCode
        globalPreferences.joinRalriraReward = appSetting.rewardJoinRalriraChannel
        globalPreferences.recentChanges = appSetting.recentChanges
        globalPreferences.coinShopTitleEn = appSetting.coinShopTitleEn
        globalPreferences.coinShopTitleFa = appSetting.coinShopTitleFa
        globalPreferences.viewDelayMin = appSetting.viewDelayMin
        globalPreferences.viewDelayMax = appSetting.viewDelayMax
        globalPreferences.viewSearchCount = appSetting.viewSearchCount
        globalPreferences.viewAtSignSearchCount = appSetting.viewAtSignSearchCount
        globalPreferences.leftDelayMin = appSetting.leftDelayMin
        globalPreferences.leftDelayMax = appSetting.leftDelayMax
        globalPreferences.leftSearchCount = appSetting.leftSearchCount
        globalPreferences.leftAtSignSearchCount = appSetting.leftAtSignSearchCount
        globalPreferences.joinSearchCount = appSetting.joinSearchCount
        globalPreferences.joinAtSignSearchCount = appSetting.joinAtSignSearchCount
        globalPreferences.privacyPolicyUrl = appSetting.privacyPolicyUrl
        globalPreferences.termsOfServicesUrl = appSetting.termsOfServicesUrl
        globalPreferences.aboutRalriraUrl = appSetting.aboutRalriraUrl
        globalPreferences.aboutRalriraUrlEnglish = appSetting.aboutRalriraUrlEnglish
        globalPreferences.supportUrl = appSetting.supportUrl
        globalPreferences.makeChatPublicUrl = appSetting.makeChatPublicGuideUrl
        globalPreferences.viewPostsInterval = appSetting.viewPostsInterval
        globalPreferences.shouldShowZarinpal = appSetting.shouldShowZarinPal
        globalPreferences.shouldShowPay = appSetting.shouldShowPay
        globalPreferences.shouldShowCrypto = appSetting.shouldShowCrypto
        globalPreferences.shouldShowPaypal = appSetting.shouldShowPayPal
        globalPreferences.feedBackStartIndex = appSetting.feedbackStartIndex
        globalPreferences.shouldShowOrderViewTab = appSetting.shouldShowOrderViewTab
        globalPreferences.shouldShowOrderMemberTab = appSetting.shouldShowOrderMemberTab
        globalPreferences.addTelegramAccountReward = appSetting.addAccountRewards
        globalPreferences.joinReward = appSetting.joinRewards
        globalPreferences.loginTelegramWarningMessage = appSetting.loginTelegramWarning

        globalPreferences.shouldUseTdLib = appSetting.useTdLib
        globalPreferences.appIdTdLib = appSetting.appIdTdLib
        globalPreferences.appHashTdLib = appSetting.appHashTdLib

        // Posting cancelForceUpdate when the build is not below the fresh minimum lifts a gate
        // raised at construction from the stored value.
        if (versionCode < appSetting.minVersionCode) {
            notificationCenter
                .postNotificationName(NotificationCenter.forceUpdate)
        } else {
            notificationCenter
                .postNotificationName(NotificationCenter.cancelForceUpdate)
        }
        // Each reasonStopNumber entry is passed to saveWallet on its own, and an empty list saves
        // nothing.
        appSetting.reasonStopNumber.forEach {
            globalRoomRepo.saveWallet(it)
        }

        val maxVersionCode = appSetting.maxVersionCode
        globalDataStoreRepo.setMaxVersionCode(maxVersionCode)
    }

    /**
     * The connection starts for every gateway. Existing purchases are fetched only for the two
     * gateways named here.
     */
    fun setupBilling() {
        purchaseRepo.startConnection()
        if (PaymentGateway.paymentGateway == "cafebazaar" || PaymentGateway.paymentGateway == "myket") {
            purchaseRepo.fetchPurchases()
        }

    }

    override fun onCleared() {
        purchaseRepo.disconnect()

        // Uses the same gateway check as setupBilling, so purchases are cleared only where they
        // were fetched.
        if (PaymentGateway.paymentGateway == "cafebazaar" || PaymentGateway.paymentGateway == "myket") {
            purchaseRepo.clearPurchases()
        }
    }


    companion object {


        /**
         * Created with no replay and no buffer, so emit suspends until every current collector
         * takes the value. A value emitted with no collector is dropped.
         */
        val refreshChannel = MutableSharedFlow<Boolean>()

        var savedVersion: Int = -1

        /** The Telegram account slot being linked or used (VerificationViewModel's account). */
        @JvmStatic
        var currentAccount: Int = UserConfig.selectedAccount

        /** The user VerificationViewModel falls back on while Room holds none for the account. */
        @JvmStatic
        val defaultUser: TelegramUser? = null

        /**
         * Changes only the companion's index, whereas selectAccount also updates
         * UserConfig.selectedAccount.
         */
        @JvmStatic
        fun saveAccountIndex(index: Int) {
            currentAccount = index
        }

        /** Makes [index] the account the app works with from now on. */
        @JvmStatic
        fun selectAccount(index: Int) {
            currentAccount = index
            UserConfig.selectedAccount = index
        }

    }

    fun getLeaveCalculateInterval(): Long {
        return globalPreferences.lastTimeCheckedGoogleUpdate
    }

    fun setLeaveCalculateInterval(interval: Long) {
        globalPreferences.lastTimeCheckedGoogleUpdate = interval

    }
}
