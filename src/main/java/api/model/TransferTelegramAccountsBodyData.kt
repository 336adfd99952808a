/*
 * Holds a list of API tokens, sent under the lowercase JSON key apitokens.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class TransferTelegramAccountsBodyData(
    @c_2("apitokens")
    val apiTokens: List<String>,
)
