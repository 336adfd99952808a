/*
 * Payload pairing a FullScreenCoinBundle list from key data with a UserCoin from key user.
 */
package app.model2

import ralrira.data.remote.responses.FullScreenCoinBundle
import com.google.gson.annotations.SerializedName as c_2

data class FullScreenCoinResponseData(
    @c_2("data")
    val data: List<FullScreenCoinBundle>,
    @c_2("user")
    val user: UserCoin
)
