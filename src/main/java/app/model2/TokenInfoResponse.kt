/*
 * Wraps the list of TokenToInfo entries that Gson reads from the JSON key data.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TokenInfoResponse(
    @c_2("data")
    val data: List<TokenToInfo>
) {
    override fun toString(): String = "TokenToInfoResponseDataData(data=$data)"
}
