package app.model2

import serialization.SerializedKey

/**
 * Carries only the "user" object, bound to the "user" key.
 */
data class TransferCoinData(
    @SerializedKey("user")
    val user: UserCoin
)
