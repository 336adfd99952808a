/*
 * Gson-mapped reply: an integer "code" plus a TransactionData payload under "data".
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class TransactionResponse(
    @SerializedKey("code")
    val code: Int,
    @SerializedKey("data")
    val data: TransactionData
)
