/*
 * Coin transfer reply read from JSON: a code, the transfer data and a list of message errors.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TransferCoinResponse(

    @field:c_2("code") val code: Int,
    @field:c_2("data") val data: TransferCoinData,
    @field:c_2("messageErrors") val messageErrors: List<MessageError>,
)
