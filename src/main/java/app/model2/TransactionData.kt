/*
 * Data part of a transaction reply, where the transaction page may be null but the user record is
 * required by its type.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TransactionData(

    @SerializedName("data")
    val data: TransactionDataData? = null,
    @SerializedName("user")
    val user: UserCoin
)
