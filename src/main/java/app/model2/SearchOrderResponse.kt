/*
 * Search order reply: a code plus data, which may be null or absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SearchOrderResponse(
    @field:c_2("code") val code: Int,
    @field:c_2("data") val data: SearchOrderResponseData?
)
