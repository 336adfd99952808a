/*
 * Payload holding only the user's UserCoin, read from the "user" key.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SendLeftChannelsResponseData(
    @c_2("user") val user: UserCoin
)
