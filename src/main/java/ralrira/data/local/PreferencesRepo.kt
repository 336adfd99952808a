/*
 * Stores per-account settings and cached values in Android SharedPreferences, with one file per
 * account id, and exposes each key as a typed Kotlin property whose getter supplies a fixed or
 * computed default. Every setter opens its own editor through the androidx edit extension, which
 * applies the change asynchronously, so values written by separate setters are saved independently
 * rather than as one batch. The companion object caches instances by account id, so getInstance
 * and its aliases all hand out one shared object per id, and getGlobalPreferences uses id -1.
 * JvmName annotations and a block of explicit get/set functions give Java callers accessor names
 * that do not clash.
 */
package ralrira.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics.PaymentGateway
import app.analytics.PaymentUrls
import org.telegram.messenger.ApplicationLoader

/**
 * Holds only the account id; all state lives in the preferences file, so two instances for the
 * same id would still read and write the same keys. Obtain it through the companion's getInstance
 * or its aliases so the per-id cache is reused.
 */
class PreferencesRepo(private val accountId: Int) {
    // one preferences file per account
    private val sharedPreference: SharedPreferences by lazy {
        // Opened on the first property access, so ApplicationLoader.applicationContext must
        // already be set by then. Each account id gets its own file, e.g. account 2 reads
        // "ralrira_preferences2".
        ApplicationLoader.applicationContext.getSharedPreferences(
            "ralrira_preferences$accountId",
            Context.MODE_PRIVATE
        )
    }


    /**
     * The getter and setter are renamed for the JVM because the explicit getUserNumber and
     * setUserNumber functions near the end of the class would otherwise have the same signatures
     * as the generated accessors.
     */
    @get:JvmName("userNumberValue")
    @set:JvmName("userNumberAssign")
    var userNumber: String
        get() {
            // A key that was never written returns the non-null default "", so a fresh account
            // file reads an empty number.
            return sharedPreference.getString("USER_NUMBER", "")!!
        }
        set(value) {
            // edit with no commit argument calls apply: the in-memory value changes at once, so an
            // immediate read returns the new number, while the disk write happens later.
            sharedPreference.edit {
                putString("USER_NUMBER", value)
            }
        }


    /**
     * Renamed for the same clash reason as userNumber, because getWalletAddress and
     * setWalletAddress are declared explicitly below.
     */
    @get:JvmName("walletAddressValue")
    @set:JvmName("walletAddressAssign")
    var walletAddress: String
        get() {
            // The elvis fallback yields the same "" as the default, so a missing key and an absent
            // string read alike.
            return sharedPreference.getString("WALLET_ADDRESS", "") ?: ""
        }
        set(value) {
            sharedPreference.edit {
                putString("WALLET_ADDRESS", value)
            }
        }

    /**
     * Only the setter is renamed, since setUserId exists explicitly; Java still reads the value
     * through the generated getUserId.
     */
    @set:JvmName("userIdAssign")
    var userId: Long
        get() {
            // 0L is returned when nothing is stored, so a stored id of 0 cannot be told apart from
            // no id.
            return sharedPreference.getLong("USER_ID", 0L)
        }
        set(value) {
            sharedPreference.edit {
                putLong("USER_ID", value)
            }
        }

    var userNullCounter: Int
        get() {
            // Int counter that reads 0 on a fresh account file; nothing here bounds it, and only
            // clear() or a write resets it.
            return sharedPreference.getInt("USER_NULL_COUNTER", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("USER_NULL_COUNTER", value)
            }
        }

    // region | TD lib
    @get:JvmName("shouldUseTdLibValue")
    var shouldUseTdLib: Boolean
        get() {
            // Reads false until true is stored. Only the getter is renamed; the explicit
            // isShouldUseTdLib below returns this value.
            return sharedPreference.getBoolean("SHOULD_USE_TD_LIB", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_USE_TD_LIB", value)
            }
        }

    var userProfTdLib: String
        get() {
            // This value, appHashTdLib and appIdTdLib are stored under separate keys and applied
            // by separate setters, so a read between two setter calls can see one updated and the
            // others still old.
            return sharedPreference.getString("USER_PROF_TD_LIB", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("USER_PROF_TD_LIB", value)
            }
        }

    var appHashTdLib: String
        get() {
            return sharedPreference.getString("APP_HASH_TD_LIB", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("APP_HASH_TD_LIB", value)
            }
        }

    var appIdTdLib: Int
        get() {
            // 0 is returned when no id has been stored, the same as a stored id of zero.
            return sharedPreference.getInt("APP_ID_TD_LIB", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("APP_ID_TD_LIB", value)
            }
        }
    // endregion

    val isAccountTerminated: Boolean
        get() {
            // Read-only here: within this class only setBoolean with this exact key, or clear(),
            // changes it. With no stored value it reads false.
            return sharedPreference.getBoolean("IS_ACCOUNT_TERMINATED", false)
        }

    // region | LEAVE FILTERS
    var leavePenalty: Int
        get() {
            // The default 4 applies only while the key is absent; writing any value, even 4,
            // stores it, and only clear() brings back the default path.
            return sharedPreference.getInt("leave_penalty", 4)
        }
        set(value) {
            sharedPreference.edit {
                putInt("leave_penalty", value)
            }
        }

    /**
     * The single-expression accessors behave like the block-bodied ones: the getter falls back to
     * 0 and the setter applies asynchronously.
     */
    var leaveCalculateInterval: Int
        get() = sharedPreference.getInt("leave_calculate_interval", 0)
        set(value) = sharedPreference.edit { putInt("leave_calculate_interval", value) }


    // endregion

    var feedBackStartIndex: Int
        get() {
            // Reads 5 on a fresh file until a value is written.
            return sharedPreference.getInt("FEED_BACK_START_INDEX", 5)
        }
        set(value) {
            sharedPreference.edit {
                putInt("FEED_BACK_START_INDEX", value)
            }
        }


    /**
     * Nothing checks that LEFT_DELAY_MIN stays at or below LEFT_DELAY_MAX.
     */
    var leftDelayMax: Int
        get() = sharedPreference.getInt("LEFT_DELAY_MAX", 0)
        set(value) = sharedPreference.edit { putInt("LEFT_DELAY_MAX", value) }

    /**
     * Both left delay bounds read 0 on a fresh file, so a range built from them is 0..0 until
     * values are stored.
     */
    var leftDelayMin: Int
        get() = sharedPreference.getInt("LEFT_DELAY_MIN", 0)
        set(value) = sharedPreference.edit { putInt("LEFT_DELAY_MIN", value) }

    /**
     * LEFT_SEARCH_COUNT and LEFT_AT_SIGN_SEARCH_COUNT are separate keys. The leave counts default
     * to 0, while the matching view and join counts below default to 3.
     */
    var leftSearchCount: Int
        get() = sharedPreference.getInt("LEFT_SEARCH_COUNT", 0)
        set(value) = sharedPreference.edit { putInt("LEFT_SEARCH_COUNT", value) }

    var leftAtSignSearchCount: Int
        get() = sharedPreference.getInt("LEFT_AT_SIGN_SEARCH_COUNT", 0)
        set(value) = sharedPreference.edit { putInt("LEFT_AT_SIGN_SEARCH_COUNT", value) }
    // region | VIEW FILTERS
    var viewAtSignSearchCount: Int
        get() {
            // Reads 3 until a value is stored, the same as viewSearchCount.
            return sharedPreference.getInt("VIEW_AT_SIGN_SEARCH_COUNT", 3)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VIEW_AT_SIGN_SEARCH_COUNT", value)
            }
        }

    var viewDelayMax: Int
        get() {
            // On a fresh file viewDelayMin reads 10_000 and this reads 20000, so min is below max
            // by default. The setters store any pair without comparing the two.
            return sharedPreference.getInt("VIEW_DELAY_MAX", 20000)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VIEW_DELAY_MAX", value)
            }
        }

    var viewDelayMin: Int
        get() {
            // Separate key from VIEW_DELAY_MAX; updating both takes two independent applies.
            return sharedPreference.getInt("VIEW_DELAY_MIN", 10_000)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VIEW_DELAY_MIN", value)
            }
        }


    /**
     * Stored as a raw Int whose meaning is left to callers. It defaults to 0, while
     * joinSearchMethodType defaults to 1, so the two flows start with different types.
     */
    var viewSearchMethodType: Int
        //method type
        get() {
            return sharedPreference.getInt("VIEW_SEARCH_METHOD_TYPE", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VIEW_SEARCH_METHOD_TYPE", value)
            }
        }

    var viewSearchCount: Int
        get() {
            // Reads 3 until a value is stored.
            return sharedPreference.getInt("VIEW_SEARCH_COUNT", 3)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VIEW_SEARCH_COUNT", value)
            }
        }

// endregion
// region | Join FILTERS
    var joinSearchCount: Int
        get() {
            // The join counts mirror the view counts: each reads 3 until a value is stored.
            return sharedPreference.getInt("JOIN_SEARCH_COUNT", 3)
        }
        set(value) {
            sharedPreference.edit {
                putInt("JOIN_SEARCH_COUNT", value)
            }
        }

    var joinSearchMethodType: Int
        //method type
        get() {
            // Reads 1 on a fresh file, unlike the view method type, which reads 0.
            return sharedPreference.getInt("JOIN_SEARCH_METHOD_TYPE", 1)
        }
        set(value) {
            sharedPreference.edit {
                putInt("JOIN_SEARCH_METHOD_TYPE", value)
            }
        }

    var joinAtSignSearchCount: Int
        get() {
            return sharedPreference.getInt("JOIN_AT_SIGN_SEARCH_COUNT", 3)
        }
        set(value) {
            sharedPreference.edit {
                putInt("JOIN_AT_SIGN_SEARCH_COUNT", value)
            }
        }

    // endregion
    // region | Join reward
    @get:JvmName("joinRewardValue")
    var joinReward: Int
        get() {
            // Only the getter is renamed, which avoids a clash with the explicit getJoinReward
            // below; Java still writes through the generated setJoinReward.
            return sharedPreference.getInt("JOIN_REWARD", 2)
        }
        set(value) {
            sharedPreference.edit {
                putInt("JOIN_REWARD", value)
            }
        }

    // endregion
    // region | verification bot
    @get:JvmName("isNeedVerifyBotValue")
    @set:JvmName("isNeedVerifyBotAssign")
    var isNeedVerifyBot: Boolean
        get() {
            // A Kotlin property named with an is prefix gets the JVM accessors isNeedVerifyBot and
            // setNeedVerifyBot, exactly the names of the explicit functions below, so both are
            // renamed. It reads false until true is stored.
            return sharedPreference.getBoolean("NEED_VERIFY_BOT", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("NEED_VERIFY_BOT", value)
            }
        }

    var verificationBotUsername: String
        get() {
            // Falls back to a fixed placeholder username until a value is stored.
            return sharedPreference.getString("verification_bot_username", "example_bot")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("verification_bot_username", value)
            }
        }


    /**
     * setNeedVerifyBotPhone is declared explicitly, so only the generated setter is renamed; the
     * getter keeps its default JVM name.
     */
    @set:JvmName("needVerifyBotPhoneAssign")
    var needVerifyBotPhone: String
        get() {
            return sharedPreference.getString("NEED_VERIFY_BOT_PHONE", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("NEED_VERIFY_BOT_PHONE", value)
            }
        }

    // endregion
    // region | verification phone
    @set:JvmName("isNeedVerifyPhoneAssign")
    var isNeedVerifyPhone: Boolean
        get() {
            // Same is-prefix naming as isNeedVerifyBot: the generated setter would be
            // setNeedVerifyPhone, which the explicit function already uses, hence the renamed
            // setter.
            return sharedPreference.getBoolean("NEED_VERIFY_PHONE", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("NEED_VERIFY_PHONE", value)
            }
        }

    // endregion
    // region | night mode
    @set:JvmName("nightModeAssign")
    var nightMode: Int
        get() {
            // Reads -1 until a mode is stored; a value written through setNightMode or the
            // property is read back unchanged.
            return sharedPreference.getInt("night_mode", -1)
        }
        set(value) {
            sharedPreference.edit {
                putInt("night_mode", value)
            }
        }

    // endregion
    // region | api token
    @get:JvmName("apiTokenValue")
    @set:JvmName("apiTokenAssign")
    var apiToken: String?
        get() {
            // There is no default, so this returns null until a token is stored. Setting null
            // passes null to putString, which removes the key, so the next read is null again.
            return sharedPreference.getString("api_token", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("api_token", value)
            }
        }

    // endregion
    var crashlyticsId: String?
        get() {
            // Same behaviour as apiToken: it reads null when unset, and storing null removes the
            // key.
            return sharedPreference.getString("crashlytics_id", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("crashlytics_id", value)
            }
        }

    // region | last member order chat @username
    @set:JvmName("lastMemberOrderChatUsernameAssign")
    var lastMemberOrderChatUsername: String?
        get() {
            // Declared nullable, yet the default is "". A never-set key reads "", and storing null
            // removes the key, so it also reads back as "", never null.
            return sharedPreference.getString("last_member_order_chat_username", "")
        }
        set(value) {
            sharedPreference.edit {
                putString("last_member_order_chat_username", value)
            }
        }

    // endregion
    // region | app updating
    var minVersionCode: Int
        get() {
            // The fixed fallback is used until a stored value replaces it; lastVersionCode below
            // starts at 0 instead.
            return sharedPreference.getInt("min_version_code", 31195)
        }
        set(value) {
            sharedPreference.edit {
                putInt("min_version_code", value)
            }
        }
    // endregion
    // region | feedback
    @set:JvmName("feedbackAssign")
    var feedback: String?
        get() {
            // Reads null until text is stored; writing null removes the key again.
            return sharedPreference.getString("feedback", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("feedback", value)
            }

        }
    // endregion
    // region | last login time with unique id
    var lastTimeUniqueAppLogin: Long
        get() {
            // Reads 0 until a time is stored; the unit is whatever the caller writes.
            return sharedPreference.getLong("LAST_TIME_UNIQUE_APP_LOGIN", 0)
        }
        set(value) {
            sharedPreference.edit {
                putLong("LAST_TIME_UNIQUE_APP_LOGIN", value)
            }
        }
    // endregion
    // region | private channel rule
    var makeChatPublicUrl: String
        get() {
            // While the key is absent, the default is rebuilt from PaymentUrls.getPaymentUrl() on
            // every read, so it follows that value. Once a URL is stored, the stored text is
            // returned instead.
            return sharedPreference.getString("make_chat_public_url", PaymentUrls.getPaymentUrl() + "description/private.html")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("make_chat_public_url", value)
            }
        }
    // endregion
    // region | pay
    var shouldShowPay: Boolean
        get() {
            // Reads true on a fresh file, so the option stays enabled until false is stored.
            return sharedPreference.getBoolean("SHOULD_SHOW_PAY", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_PAY", value)
            }
        }
    // endregion
    var showPreviousAppNotice: Boolean
        get() {
            // Reads true until false is stored; the notice title, text and id are kept in the
            // PREVIOUS_APP_NOTICE_* keys below.
            return sharedPreference.getBoolean("SHOW_PREVIOUS_APP_NOTICE", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOW_PREVIOUS_APP_NOTICE", value)
            }
        }
    // region | paypal
    var shouldShowPaypal: Boolean
        get() {
            // Independent of shouldShowPay; each flag has its own key and a true default.
            return sharedPreference.getBoolean("SHOULD_SHOW_PAYPAL", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_PAYPAL", value)
            }
        }
    // endregion
    var termsOfServicesUrl: String
        get() {
            // The fixed fallback URLs in this group are used only while their key is absent;
            // storing a value replaces them for this account only.
            return sharedPreference.getString("terms_of_services_url", "https://service.example/tos/index.html")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("terms_of_services_url", value)
            }
        }

    var aboutRalriraUrl: String
        get() {
            return sharedPreference.getString("about_ralrira_url", "https://service.example/about")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("about_ralrira_url", value)
            }
        }

    var aboutRalriraUrlEnglish: String
        get() {
            // Separate key from about_ralrira_url, so the two language variants are updated
            // independently.
            return sharedPreference.getString("about_ralrira_url_english", "https://service.example/Aboutus/about-eng.html")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("about_ralrira_url_english", value)
            }
        }
    var privacyPolicyUrl: String
        get() {
            return sharedPreference.getString("privacy_policy_url", "https://service.example/privacy/")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("privacy_policy_url", value)
            }
        }
    // region | rating bottom sheet
    @set:JvmName("shouldShowRateBottomSheetAssign")
    var shouldShowRateBottomSheet: Boolean
        get() {
            // The default depends on the account id: account 0 reads true, and every other id,
            // including the -1 used by getGlobalPreferences, reads false until a value is stored.
            return sharedPreference.getBoolean("should_show_rate_bottom_sheet", accountId == 0)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("should_show_rate_bottom_sheet", value)
            }
        }
    // endregion
    // region | user email
    @get:JvmName("userEmailValue")
    @set:JvmName("userEmailAssign")
    var userEmail: String
        get() {
            // Renamed both ways because getUserEmail and setUserEmail are declared explicitly;
            // getSavedEmail returns this same value.
            return sharedPreference.getString("USER_EMAIL", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("USER_EMAIL", value)
            }
        }

    @set:JvmName("userEmailPhotoAssign")
    var userEmailPhoto: String
        get() {
            // Reads "" until stored; only the setter is renamed, to leave setUserEmailPhoto for
            // the explicit function.
            return sharedPreference.getString("USER_EMAIL_PHOTO", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("USER_EMAIL_PHOTO", value)
            }
        }
    // endregion
    // region | channel usernames
    var englishChannelUsername: String
        get() {
            // Also read through codeText below; both return the placeholder default until a name
            // is stored.
            return sharedPreference.getString("english_channel_username", "example_english_channel")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("english_channel_username", value)
            }
        }
    var farsiChannelUsername: String
        get() {
            // Also read through linkText below.
            return sharedPreference.getString("farsi_channel_username", "example_farsi_channel")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("farsi_channel_username", value)
            }
        }
    // endregion

    var shouldShowJoinWarning: Boolean
        get() {
            // This key is separate from the ALL_AUTO_JOIN and SINGLE_JOIN warnings below; each
            // flag is stored independently and defaults to true.
            return sharedPreference.getBoolean("should_show_join_warning", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("should_show_join_warning", value)
            }

        }
    // region | last time checked for google update
    var lastTimeCheckedGoogleUpdate: Long
        get() {
            // Reads 0 until a time is stored.
            return sharedPreference.getLong("last_time_checked_google_update", 0)
        }
        set(value) {
            sharedPreference.edit {
                putLong("last_time_checked_google_update", value)
            }
        }
    // endregion
    // region | last version code
    var lastVersionCode: Int
        get() {
            // Reads 0 on a fresh file, which is below any positive version code.
            return sharedPreference.getInt("LAST_VERSION_CODE", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("LAST_VERSION_CODE", value)
            }
        }
    // endregion
    @set:JvmName("selectedLanguageAssign")
    var selectedLanguage: String?
        get() {
            // Reads null until a language is stored; storing null removes the key.
            return sharedPreference.getString("selected_language", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("selected_language", value)
            }
        }


    var recentChanges: String?
        get() {
            return sharedPreference.getString("recent_changes", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("recent_changes", value)
            }
        }

    // region | show order member tab
    var shouldShowOrderMemberTab: Boolean
        get() = sharedPreference.getBoolean("SHOULD_SHOW_ORDER_MEMBER_TAB", true)
        set(value) = sharedPreference.edit { putBoolean("SHOULD_SHOW_ORDER_MEMBER_TAB", value) }
    // endregion
    // region | show order view tab
    var shouldShowOrderViewTab: Boolean
        get() = sharedPreference.getBoolean("SHOULD_SHOW_ORDER_VIEW_TAB", true)
        set(value) = sharedPreference.edit { putBoolean("SHOULD_SHOW_ORDER_VIEW_TAB", value) }
    // endregion
    // region | Purchase coin tab status
    var purchaseCoinTabStatus: String?
        get() {
            // Reads null until a status is stored, like the other tab status keys in this class.
            return sharedPreference.getString("PURCHASE_COIN_TAB_STATUS", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("PURCHASE_COIN_TAB_STATUS", value)
            }
        }
    // endregion
    // region | purchase animation mode
    var purchaseAnimationMode: Int
        get() {
            // Reads 1 until a mode is stored.
            return sharedPreference.getInt("PURCHASE_ANIMATION_MODE", 1)
        }
        set(value) {
            sharedPreference.edit {
                putInt("PURCHASE_ANIMATION_MODE", value)
            }
        }
    // endregion
    var isMemberNoticeAgreed: Boolean
        get() {
            return sharedPreference.getBoolean("IS_MEMBER_NOTICE_AGREED", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("IS_MEMBER_NOTICE_AGREED", value)
            }
        }
    var isIran: Boolean
        get() {
            // Reads false until true is stored.
            return sharedPreference.getBoolean("IS_IRAN", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("IS_IRAN", value)
            }
        }
    // region | telegram add account awards info
    @get:JvmName("addTelegramAccountRewardValue")
    var addTelegramAccountReward: String
        get() {
            // Stored as display text, not a number, so the default is a preformatted string and no
            // parsing happens here.
            return sharedPreference.getString("ADD_TELEGRAM_ACCOUNT_REWARD", "+ 15")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("ADD_TELEGRAM_ACCOUNT_REWARD", value)
            }
        }
    // endregion
    // region | selected coin for purchase
    var selectedBundleCoinCount: Int
        get() {
            // Reads -1 until a count is stored.
            return sharedPreference.getInt("SELECTED_BUNDLE_COIN_COUNT", -1)
        }
        set(value) {
            sharedPreference.edit {
                putInt("SELECTED_BUNDLE_COIN_COUNT", value)
            }
        }
    // endregion
    // region | coin shop title
    var coinShopTitleEn: String
        get() = sharedPreference.getString("COIN_SHOP_TITLE_EN", "")!!
        set(value) = sharedPreference.edit { putString("COIN_SHOP_TITLE_EN", value) }

    /**
     * The two titles use separate keys and both read "" until set.
     */
    var coinShopTitleFa: String
        get() = sharedPreference.getString("COIN_SHOP_TITLE_FA", "")!!
        set(value) = sharedPreference.edit { putString("COIN_SHOP_TITLE_FA", value) }

// endregion


    fun getBoolean2(key: String, value: Boolean): Boolean {
        // Reads any boolean key in this account's file with the caller's fallback. Reading a key
        // that holds another type, such as the Int under night_mode, makes SharedPreferences throw
        // ClassCastException.
        return sharedPreference.getBoolean(key, value)
    }

    fun setBoolean(key: String, value: Boolean) {
        // Writes any key, including keys owned by typed properties. For example,
        // setBoolean("IS_ACCOUNT_TERMINATED", true) makes isAccountTerminated read true, while
        // writing a boolean under an Int key makes that property's getter throw.
        sharedPreference.edit { putBoolean(key, value) }
    }
// region | Join tab
    var joinTabStatus: String?
        get() {
            // Reads null until a status is stored.
            return sharedPreference.getString("JOIN_TAB_STATUS", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("JOIN_TAB_STATUS", value)
            }
        }
    // endregion
    var shouldShowJoinRalrira: Boolean
        get() = sharedPreference.getBoolean("SHOULD_SHOW_JOIN_RALRIRA", true)
        set(value) = sharedPreference.edit { putBoolean("SHOULD_SHOW_JOIN_RALRIRA", value) }

    /**
     * Only the setter is renamed, because setHasSetPassword is declared explicitly; the property
     * reads false until set.
     */
    @set:JvmName("hasSetPasswordAssign")
    var hasSetPassword: Boolean
        get() {
            return sharedPreference.getBoolean("HAS_SET_PASSWORD", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("HAS_SET_PASSWORD", value)
            }
        }
    // region | gift tab status
    var giftTabStatus: String?
        get() {
            return sharedPreference.getString("GIFT_TAB_STATUS", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("GIFT_TAB_STATUS", value)
            }
        }
    // endregion
    // region | gift code
    @set:JvmName("giftCodeExpireTimeAssign")
    var giftCodeExpireTime: Long
        get() {
            // Reads -1L until an expiry is stored, so a missing value differs from a stored 0.
            return sharedPreference.getLong("GIFT_CODE_EXPIRE_TIME", -1L)
        }
        set(value) {
            sharedPreference.edit {
                putLong("GIFT_CODE_EXPIRE_TIME", value)
            }
        }

    // endregion
    // region | order member tutorial
    var isShowOrderMemberTutorial: Boolean
        get() {
            // Reads false until true is stored.
            return sharedPreference.getBoolean("show_order_member_tutorial", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("show_order_member_tutorial", value)
            }
        }
    // endregion
    var timesCheckedFeedback: Int
        get() {
            // Counter that reads 0 on a fresh file; it is kept apart from versionCheckedFeedback.
            return sharedPreference.getInt("times_checked_feedback", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("times_checked_feedback", value)
            }
        }
    // region | feedback
    @set:JvmName("versionCheckedFeedbackAssign")
    var versionCheckedFeedback: Int
        get() {
            // Only the setter is renamed, because setVersionCheckedFeedback is declared
            // explicitly.
            return sharedPreference.getInt("VERSION_CHECKED_FEEDBACK", 0)
        }
        set(value) {
            sharedPreference.edit {
                putInt("VERSION_CHECKED_FEEDBACK", value)
            }
        }

    // endregion
    // region | join member notice
    @get:JvmName("shouldShowJoinWarningAllAutoJoinValue")
    @set:JvmName("shouldShowJoinWarningAllAutoJoinAssign")
    var shouldShowJoinWarningAllAutoJoin: Boolean
        get() {
            // The getter is renamed, and the explicit isShouldShowJoinWarningAllAutoJoin returns
            // it. The setter is renamed because setShouldShowJoinWarningAllAutoJoin is explicit.
            // It reads true until false is stored.
            return sharedPreference.getBoolean("SHOULD_SHOW_JOIN_WARNING_ALL_AUTO_JOIN", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_JOIN_WARNING_ALL_AUTO_JOIN", value)
            }
        }
    // endregion
    // region | last global variable selected
    @get:JvmName("lastSelectedMemberItemValue")
    @set:JvmName("lastSelectedMemberItemAssign")
    var lastSelectedMemberItem: String
        get() = sharedPreference.getString("LAST_SELECTED_MEMBER_ITEM", "")!!
        set(value) = sharedPreference.edit { putString("LAST_SELECTED_MEMBER_ITEM", value) }

    /**
     * Only the getter is renamed, since getLastSelectedViewItem is explicit; with no explicit
     * setter, Java writes through the generated setLastSelectedViewItem.
     */
    @get:JvmName("lastSelectedViewItemValue")
    var lastSelectedViewItem: String
        get() = sharedPreference.getString("LAST_SELECTED_VIEW_ITEM", "")!!
        set(value) = sharedPreference.edit { putString("LAST_SELECTED_VIEW_ITEM", value) }
    // endregion

    // region | number of full screen showed
    var timesFullScreenAddAccountShow: Int
        get() = sharedPreference.getInt("TIMES_FULL_SCREEN_ADD_ACCOUNT_SHOW", 0)
        set(value) = sharedPreference.edit { putInt("TIMES_FULL_SCREEN_ADD_ACCOUNT_SHOW", value) }
    // endregion
    // region | google log count
    var googleLogCount: Int
        get() = sharedPreference.getInt("GOOGLE_LOG_COUNT", 0)
        set(value) = sharedPreference.edit { putInt("GOOGLE_LOG_COUNT", value) }
    // endregion
    // region | launch screen
    var launchScreen: Int
        get() = sharedPreference.getInt("launch_screen", 0)
        set(value) = sharedPreference.edit { putInt("launch_screen", value) }
    // endregion
    // region | support url
    var supportUrl: String
        get() = sharedPreference.getString(
            "support_url",
            PaymentUrls.getPaymentUrl()
        )!!
        set(value) {
            // Like makeChatPublicUrl, the default comes from PaymentUrls.getPaymentUrl() on each
            // read while the key is absent.
            sharedPreference.edit { putString("support_url", value) }
        }
    // endregion
    val googleTestNumber: String?
        get() {
            // Read-only in this class and null while the key is absent; the stored value is read
            // with getString, so it must be a String.
            return sharedPreference.getString("IS_GOOGLE_TEST_NUMBER", null)
        }


    /**
     * Reads false until true is stored.
     */
    var shouldResendJoinRalriraResult: Boolean
        get() = sharedPreference.getBoolean("SHOULD_RESEND_JOIN_RALRIRA_RESULT", false)
        set(value) = sharedPreference.edit { putBoolean("SHOULD_RESEND_JOIN_RALRIRA_RESULT", value) }

    // region | feedback view count
    var postsNumberToGetView: Int
        get() {
            // Reads 5 until a value is stored.
            return sharedPreference.getInt("posts_number_to_get_view", 5)
        }
        set(value) {
            sharedPreference.edit {
                putInt("posts_number_to_get_view", value)
            }

        }

    var viewPostsInterval: Int
        get() {
            // Reads 480 until a value is stored; it is kept separate from
            // posts_number_to_get_view.
            return sharedPreference.getInt("view_posts_interval", 480)
        }
        set(value) {
            sharedPreference.edit {
                putInt("view_posts_interval", value)
            }
        }
    // endregion


    var userProfileIdValue: String
        get() = sharedPreference.getString("USER_PROFILE_ID", "")!!
        set(value) = sharedPreference.edit { putString("USER_PROFILE_ID", value) }

    /**
     * Empties only this account's file, after which every getter returns its default. The instance
     * stays in the companion cache and keeps working.
     */
    fun clear() {
        sharedPreference.edit {
            // Inside the edit block the receiver is the SharedPreferences.Editor, so this call
            // resolves to Editor.clear() rather than to this class's clear(), and it does not
            // recurse.
            clear()
        }
    }

    // region | previous app notice
    var previousAppNoticeTitle: String
        get() = sharedPreference.getString("PREVIOUS_APP_NOTICE_TITLE", "") ?: ""
        set(value) {
            // The title, text and id are written by three separate setters, so they are saved as
            // independent changes.
            sharedPreference.edit {
                putString("PREVIOUS_APP_NOTICE_TITLE", value)
            }
        }
    var previousAppNoticeExp: String
        get() = sharedPreference.getString("PREVIOUS_APP_NOTICE_EXP", "") ?: ""
        set(value) {
            sharedPreference.edit {
                putString("PREVIOUS_APP_NOTICE_EXP", value)
            }
        }
    var previousAppNoticeId: String
        get() = sharedPreference.getString("PREVIOUS_APP_NOTICE_Id", "") ?: ""
        set(value) {
            // The key ends in a lowercase "Id" and keys are case-sensitive, so the getter and
            // setter must use the same spelling or stored values are never found.
            sharedPreference.edit {
                putString("PREVIOUS_APP_NOTICE_Id", value)
            }
        }

// endregion

    // region | payment gateway
    @get:JvmName("lastMarketValue")
    var lastMarket: String?
        get() = sharedPreference.getString("last_market", if (PaymentGateway.getPaymentGateway() == "direct") "paypal" else null)
        set(value) = sharedPreference.edit { putString("last_market", value) }
    // endregion
    // region | show, hide zarinpal
    var shouldShowZarinpal: Boolean
        get() {
            // Reads true until false is stored.
            return sharedPreference.getBoolean("SHOULD_SHOW_ZARINPAL", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_ZARINPAL", value)
            }
        }
    // endregion

    var showAccountTransferResult: Boolean
        get() {
            // Reads false until true is stored.
            return sharedPreference.getBoolean("SHOW_ACCOUNT_TRANSFER_RESULT", false)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOW_ACCOUNT_TRANSFER_RESULT", value)
            }
        }

    /**
     * Reads 5 until a reward is stored.
     */
    var joinRalriraReward: Int
        get() = sharedPreference.getInt("JOIN_RALRIRA_REWARD", 5)
        set(value) = sharedPreference.edit { putInt("JOIN_RALRIRA_REWARD", value) }

    /**
     * Reads -1 until a type is stored; only the setter is renamed, because
     * setLastPurchasedBundleType is explicit.
     */
    @set:JvmName("lastPurchasedBundleTypeAssign")
    var lastPurchasedBundleType: Int
        get() = sharedPreference.getInt("last_purchased_bundle_type", -1)
        set(value) = sharedPreference.edit { putInt("last_purchased_bundle_type", value) }

    // region | transfer coin
    var transferCoinTime: Long
        get() = sharedPreference.getLong("TRANSFER_COIN_TIME", -1L)
        set(value) = sharedPreference.edit { putLong("TRANSFER_COIN_TIME", value) }

    /**
     * Reads null until a status is stored.
     */
    var transferTabStatus: String?
        get() {
            return sharedPreference.getString("TRANSFER_TAB_STATUS", null)
        }
        set(value) {
            sharedPreference.edit {
                putString("TRANSFER_TAB_STATUS", value)
            }
        }
    // endregion

    // region | login telegram warning message
    var loginTelegramWarningMessage: String
        get() {
            // Reads "" until a message is stored.
            return sharedPreference.getString("LOGIN_TELEGRAM_WARNING_MESSAGE", "")!!
        }
        set(value) {
            sharedPreference.edit {
                putString("LOGIN_TELEGRAM_WARNING_MESSAGE", value)
            }
        }
    // endregion
    // region | should show crypto
    var shouldShowCrypto: Boolean
        get() {
            // Reads true until false is stored.
            return sharedPreference.getBoolean("SHOULD_SHOW_CRYPTO", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_CRYPTO", value)
            }
        }
    // endregion
// region | join member notice
    var shouldShowJoinWarningSingleJoin: Boolean
        get() {
            // This warning flag is separate from shouldShowJoinWarning and the ALL_AUTO_JOIN flag;
            // each has its own key.
            return sharedPreference.getBoolean("SHOULD_SHOW_JOIN_WARNING_SINGLE_JOIN", true)
        }
        set(value) {
            sharedPreference.edit {
                putBoolean("SHOULD_SHOW_JOIN_WARNING_SINGLE_JOIN", value)
            }
        }
    // endregion
    // region | default telegram login country name
    var defaultTelegramLoginCountryName: String
        get() {
            // The elvis fallback repeats the default, so a missing key yields "USA", paired with
            // the code "1" below. Name and code are separate keys and are not checked against each
            // other.
            return sharedPreference.getString("DEFAULT_TELEGRAM_LOGIN_COUNTRY_NAME", "USA")
                ?: "USA"
        }
        set(value) {
            sharedPreference.edit {
                putString("DEFAULT_TELEGRAM_LOGIN_COUNTRY_NAME", value)
            }
        }
    // endregion
    // region | default telegram login country code
    var defaultTelegramLoginCountryCode: String
        get() {
            // Reads "1" when the key is absent; the code is kept as a String, so no number parsing
            // happens here.
            return sharedPreference.getString("DEFAULT_TELEGRAM_LOGIN_COUNTRY_CODE", "1") ?: "1"
        }
        set(value) {
            sharedPreference.edit {
                putString("DEFAULT_TELEGRAM_LOGIN_COUNTRY_CODE", value)
            }
        }
    // endregion

    // Java-style accessors, the form several callers use.
    fun getAddTelegramAccountReward(): String = addTelegramAccountReward
    /**
     * The explicit functions below forward to the properties. The JvmName annotations on those
     * properties keep these exact JVM names free, so Java callers can use them directly.
     */
    fun getApiToken(): String? = apiToken
    fun setApiToken(value: String?) { apiToken = value }
    fun setFeedback(value: String?) { feedback = value }
    fun setGiftCodeExpireTime(value: Long) { giftCodeExpireTime = value }
    fun setHasSetPassword(value: Boolean) { hasSetPassword = value }
    /**
     * A read through this function follows the same path as the property: it falls back to false
     * while the key is absent.
     */
    fun isNeedVerifyBot(): Boolean = isNeedVerifyBot
    fun setNeedVerifyBot(value: Boolean) { isNeedVerifyBot = value }
    fun setNeedVerifyPhone(value: Boolean) { isNeedVerifyPhone = value }
    fun getJoinReward(): Int = joinReward
    /**
     * lastMarket's getter, renamed lastMarketValue, falls back to a fixed string only when
     * PaymentGateway.getPaymentGateway() returns "direct", and to null otherwise. Storing null
     * removes the key, which brings that fallback back.
     */
    fun getLastMarket(): String? = lastMarket
    fun setLastMemberOrderChatUsername(value: String?) { lastMemberOrderChatUsername = value }
    fun setLastPurchasedBundleType(value: Int) { lastPurchasedBundleType = value }
    fun getLastSelectedMemberItem(): String = lastSelectedMemberItem
    fun setLastSelectedMemberItem(value: String) { lastSelectedMemberItem = value }
    fun getLastSelectedViewItem(): String = lastSelectedViewItem
    fun setNeedVerifyBotPhone(value: String) { needVerifyBotPhone = value }
    fun setNightMode(value: Int) { nightMode = value }
    fun setSelectedLanguage(value: String?) { selectedLanguage = value }
    fun isShouldShowJoinWarningAllAutoJoin(): Boolean = shouldShowJoinWarningAllAutoJoin
    fun setShouldShowJoinWarningAllAutoJoin(value: Boolean) { shouldShowJoinWarningAllAutoJoin = value }
    /**
     * Writing here stores an explicit value, which overrides the account-0-only default from then
     * on.
     */
    fun setShouldShowRateBottomSheet(value: Boolean) { shouldShowRateBottomSheet = value }
    fun isShouldUseTdLib(): Boolean = shouldUseTdLib
    fun getUserEmail(): String = userEmail
    fun setUserEmail(value: String) { userEmail = value }
    fun setUserEmailPhoto(value: String) { userEmailPhoto = value }
    /**
     * Returns the same USER_EMAIL value as getUserEmail.
     */
    fun getSavedEmail(): String = userEmail
    /**
     * codeText returns englishChannelUsername and linkText returns farsiChannelUsername. Both are
     * computed on each read, so they follow stored updates.
     */
    val codeText get() = englishChannelUsername
    val linkText get() = farsiChannelUsername
    /**
     * These use transferCoinTime, key TRANSFER_COIN_TIME, which reads -1L when unset.
     */
    fun getLastTransferTime(): Long = transferCoinTime
    fun setLastTransferTime(value: Long) { transferCoinTime = value }
    fun setUserId(value: Long) { userId = value }
    fun getUserNumber(): String = userNumber
    fun setUserNumber(value: String) { userNumber = value }
    fun setVersionCheckedFeedback(value: Int) { versionCheckedFeedback = value }
    fun getWalletAddress(): String = walletAddress
    fun setWalletAddress(value: String) { walletAddress = value }

    companion object {
        /**
         * Cache of one repo per account id. This code never removes entries, and clear() empties a
         * file but keeps its cached instance.
         */
        private val instances = HashMap<Int, PreferencesRepo>()

        /**
         * forAccount, get, instance and invoke all return getInstance(accountId), so every entry
         * point shares the same cache.
         */
        @JvmStatic
        fun forAccount(accountId: Int): PreferencesRepo = getInstance(accountId)

        @JvmStatic
        fun get(accountId: Int): PreferencesRepo = getInstance(accountId)

        @JvmStatic
        fun instance(accountId: Int): PreferencesRepo = getInstance(accountId)

        /**
         * Id -1 selects a separate file, "ralrira_preferences-1", distinct from every account's
         * file.
         */
        @JvmStatic
        fun getGlobalPreferences(): PreferencesRepo = getInstance(-1)

        /**
         * Forwards to getInstance, so using it also goes through the cache.
         */
        operator fun invoke(accountId: Int): PreferencesRepo = getInstance(accountId)

        @JvmStatic
        fun getInstance(accountId: Int): PreferencesRepo {
            // On a miss, creates the repo and caches it inside apply before returning, so later
            // calls for the same id get this object. For example, getInstance(2) called twice
            // yields one instance backed by ralrira_preferences2, and the file opens only on the
            // first property access.
            return instances[accountId] ?: PreferencesRepo(accountId).apply {
                instances[accountId] = this
            }
        }
    }

    // The settings switches read their stored state under this name.
    fun getBoolean(key: String, value: Boolean): Boolean = getBoolean2(key, value)
    /**
     * Read-only alias of userProfileIdValue that reads USER_PROFILE_ID and returns "" when it is
     * unset.
     */
    val userProfileId: String get() = userProfileIdValue
}
