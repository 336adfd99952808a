/*
 * Describes one purchase record parsed by Gson, with counts, price, market, token and time fields.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from JSON keys, such as sku for itemType and isMemberBundle for
 * pay_member; googlePrice has no key annotation.
 */
data class Transaction(
    @c_2("coin")
    val coinCount: Int,
    @c_2("purchaseState")
    val purchaseState: String?,
    @c_2("date")
    val date: String,
    @c_2("time")
    val time: String,
    @c_2("dateTime")
    val dateTime: Long,
    @c_2("itemType")
    val sku: String,
    @c_2("market")
    val market: String,
    @c_2("username")
    val username: String?,
    @c_2("member_count")
    val memberCount : Int,
    @c_2("view_count")
    val viewCount : Int,
    @c_2("pay_member")
    val isMemberBundle: Boolean,
    @c_2("price")
    val price: Double,
    @c_2("token")
    val token: String,
    val googlePrice:String=""
)
