/*
 * Wraps an optional page of searched orders together with the user's coin balance.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class SearchOrderResponseData(
    @SerializedKey("data")
    val data: SearchOrderPage?,
    @SerializedKey("user")
    val user: UserCoin,
)
