package app.model2

import annotation.SerializedKey

/**
 * The page under "data" may be null, but the user's coin balance is always present.
 */
data class SearchOrderResponseData(
    @SerializedKey("data")
    val data: SearchOrderPage?,
    @SerializedKey("user")
    val user: UserCoin,
)
