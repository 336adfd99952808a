package api.model

import com.google.gson.annotations.SerializedName

/** sendcoin: coins to an e-mail address. */
data class TransferCoinBody(
    @SerializedName("data") val transferCoinData: TransferCoinData,
)
