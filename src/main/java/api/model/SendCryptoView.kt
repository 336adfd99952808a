/*
 * Wraps SendCryptoViewData under a top-level data key for Gson.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendCryptoView(
    @c_2("data")
    val data: SendCryptoViewData,
)
