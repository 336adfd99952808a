/*
 * Describes a user record that Gson builds from JSON, with each property bound to a key through
 * SerializedName, imported here under the alias c_2. Every key matches its property name except
 * setPassword, which is read into hasSetPassword.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only phonenumber and stripeKey are declared nullable. verifyCode is typed Any, so it keeps
 * whatever JSON type arrives: Gson's default handling turns a number there into a Double, a string
 * into a String and an object into a map.
 */
data class User(
    @c_2("added_coins") val added_coins: Int,
    @c_2("caller") val caller: String,
    @c_2("coins") val coins: Int,
    @c_2("deducted_coins") val deducted_coins: Int,
    @c_2("email") val email: String,
    @c_2("first_view_shop") val first_view_shop: String,
    @c_2("has_android") val has_android: Boolean,
    @c_2("has_inline") val has_inline: Boolean,
    @c_2("has_ios") val has_ios: Boolean,
    @c_2("id") val id: String,
    @c_2("ios_coins") val ios_coins: Int,
    @c_2("isactive") val isactive: Boolean,
    @c_2("last_join_id") val last_join_id: Int,
    @c_2("left_coins") val left_coins: Int,
    @c_2("market") val market: String,
    @c_2("phonenumber") val phonenumber: String?,
    @c_2("regdate") val regdate: String,
    @c_2("regdate_android") val regdate_android: String,
    @c_2("regdate_inline") val regdate_inline: String,
    @c_2("regdate_ios") val regdate_ios: String,
    @c_2("shop_type") val shop_type: Int,
    @c_2("tag") val tag: String,
    @c_2("tgChannelId") val tgChannelId: Long,
    @c_2("tg_id") val tg_id: String,
    @c_2("token") val token: String,
    @c_2("verifyCode") val verifyCode: Any,
    @c_2("verify_code") val verify_code: Int,
    @c_2("stripeKey") val stripeKey: String?,
    @c_2("orderNotificationState") val orderNotificationState: Boolean,
    @c_2("leftNotificationState") val leftNotificationState: Boolean,
    @c_2("walletBalance") val walletBalance: Double,
    @c_2("setPassword") val hasSetPassword: Boolean
){
    /**
     * Replaces the data class default with a hand-written string that lists all thirty-two
     * properties in declaration order. A property added to the constructor appears here only if it
     * is also added to this template.
     */
    override fun toString(): String {
        return "User(added_coins=$added_coins, caller=$caller, coins=$coins, deducted_coins=$deducted_coins, email=$email, first_view_shop=$first_view_shop, has_android=$has_android, has_inline=$has_inline, has_ios=$has_ios, id=$id, ios_coins=$ios_coins, isactive=$isactive, last_join_id=$last_join_id, left_coins=$left_coins, market=$market, phonenumber=$phonenumber, regdate=$regdate, regdate_android=$regdate_android, regdate_inline=$regdate_inline, regdate_ios=$regdate_ios, shop_type=$shop_type, tag=$tag, tgChannelId=$tgChannelId, tg_id=$tg_id, token=$token, verifyCode=$verifyCode, verify_code=$verify_code, stripeKey=$stripeKey, orderNotificationState=$orderNotificationState, leftNotificationState=$leftNotificationState, walletBalance=$walletBalance, hasSetPassword=$hasSetPassword)"
    }
}
