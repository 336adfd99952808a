package app.model2

import com.google.gson.annotations.SerializedName

/** The answer to a redeemed gift code: the coins now held. */
data class GiftCodeData(
    @SerializedName("user") val user: UserCoin? = null,
)
