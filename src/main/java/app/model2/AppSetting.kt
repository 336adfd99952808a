/*
 * Holds a block of app settings that Gson fills from JSON. Each constructor property is bound to a
 * JSON key through SerializedName, which is imported under the alias c_2. The settings are grouped
 * as timing intervals, delay ranges, search counts, rewards, URLs, channel usernames, payment and
 * tab visibility flags, version bounds and TdLib credentials. The class only carries these values;
 * this file contains no logic that uses them.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every JSON key matches its property name except appId and appHash, which fill appIdTdLib and
 * appHashTdLib. Only recentChanges is declared nullable. Gson can build an object without calling
 * this constructor, so a key missing from the JSON may leave null or zero in a property typed as
 * non-null. Nothing here checks that a Min value is not above its Max, or that minVersionCode is
 * not above maxVersionCode. As a data class, equality and copy cover all the properties, including
 * the reasonStopNumber list.
 */
data class AppSetting(

        @c_2("leaveCalculateInterval")
        val leaveCalculateInterval: Int,

        @c_2("leavePenalty")
        val leavePenalty: Int,

        @c_2("postsNumberToGetView")
        val postsNumberToGetView: Int,

        @c_2("verificationBotUsername")
        val verificationBotUsername: String,

        @c_2("englishChannelUsername")
        val englishChannelUsername: String,

        @c_2("farsiChannelUsername")
        val farsiChannelUsername: String,

        @c_2("maxVersionCode")
        val maxVersionCode: Int,

        @c_2("minVersionCode")
        val minVersionCode: Int,

        @c_2("recentChanges")
        val recentChanges: String?,

        @c_2("privacyPolicyUrl")
        val privacyPolicyUrl: String,

        @c_2("termsOfServicesUrl")
        val termsOfServicesUrl: String,

        @c_2("aboutRalriraUrl")
        val aboutRalriraUrl: String,

        @c_2("aboutRalriraUrlEnglish")
        val aboutRalriraUrlEnglish: String,

        @c_2("supportUrl")
        val supportUrl: String,

        @c_2("makeChatPublicGuideUrl")
        val makeChatPublicGuideUrl: String,

        @c_2("rewardJoinRalriraChannel")
        val rewardJoinRalriraChannel: Int,

        @c_2("reasonStopNumber")
        val reasonStopNumber: List<OrderStopReason>,

        @c_2("viewPostsInterval")
        val viewPostsInterval: Int,

        @c_2("coinShopTitleEn")
        val coinShopTitleEn: String,

        @c_2("coinShopTitleFa")
        val coinShopTitleFa: String,

        @c_2("viewDelayMin")
        val viewDelayMin: Int,

        @c_2("viewDelayMax")
        val viewDelayMax: Int,

        @c_2("viewSearchCount")
        val viewSearchCount: Int,

        @c_2("viewAtSignSearchCount")
        val viewAtSignSearchCount: Int,

        @c_2("leftDelayMin")
        val leftDelayMin: Int,

        @c_2("leftDelayMax")
        val leftDelayMax: Int,

        @c_2("leftSearchCount")
        val leftSearchCount: Int,

        @c_2("leftAtSignSearchCount")
        val leftAtSignSearchCount: Int,

        @c_2("joinSearchCount")
        val joinSearchCount: Int,

        @c_2("joinAtSignSearchCount")
        val joinAtSignSearchCount: Int,

        @c_2("shouldShowPayPal")
        val shouldShowPayPal: Boolean,

        @c_2("shouldShowCrypto")
        val shouldShowCrypto: Boolean,

        @c_2("shouldShowPay")
        val shouldShowPay: Boolean,

        @c_2("shouldShowZarinPal")
        val shouldShowZarinPal: Boolean,

        @c_2("feedbackStartIndex")
        val feedbackStartIndex: Int,

        @c_2("shouldShowOrderViewTab")
        val shouldShowOrderViewTab: Boolean,

        @c_2("shouldShowOrderMemberTab")
        val shouldShowOrderMemberTab: Boolean,

        @c_2("addAccountRewards")
        val addAccountRewards: String,

        @c_2("joinRewards")
        val joinRewards: Int,

        @c_2("loginTelegramWarning")
        val loginTelegramWarning: String,

        @c_2("useTdLib")
        val useTdLib: Boolean,

        @c_2("appId")
        val appIdTdLib: Int,

        @c_2("appHash")
        val appHashTdLib: String,
)
