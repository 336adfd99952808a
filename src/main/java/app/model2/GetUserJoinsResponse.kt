/*
 * Gson target for the user joins reply, wrapping a code and one data block.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetUserJoinsResponse(

    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: GetUserJoinsResponseData
)
