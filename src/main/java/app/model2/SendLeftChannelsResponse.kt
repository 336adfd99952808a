/*
 * Response for sending left channels: a numeric code and the SendLeftChannelsResponseData payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SendLeftChannelsResponse(
    @c_2("code") val code: Int,
    @c_2("data") val data: SendLeftChannelsResponseData
)
