/*
 * Coin-paid view order holding message ids, an id under the JSON key _id, and a username.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class OrderViewByCoinData(
    @c_2("messageIds")
    val messageIds:List<Int>,
    @c_2("_id")
    val id:String,
    val username:String
)
