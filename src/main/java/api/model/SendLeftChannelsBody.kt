/*
 * Wraps one SendLeftChannelsBodyData under the JSON key data.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendLeftChannelsBody(
    @c_2("data")
    val data: SendLeftChannelsBodyData
)
