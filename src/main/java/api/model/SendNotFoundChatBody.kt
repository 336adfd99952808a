/*
 * Wraps a SendNotFoundData object so that Gson nests it under "data".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendNotFoundChatBody(
    @c_2("data")
    val data: SendNotFoundData
)
