/*
 * Payload pairing a DocListPage under key data with a UserCoin under key user.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TransferCoinHistoryResponseData(
    @c_2("data")
    val data: DocListPage,
    @c_2("user")
    val user: UserCoin
)
