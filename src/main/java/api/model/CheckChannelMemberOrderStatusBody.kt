/*
 * Wraps one ChatData object under the JSON key data.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class CheckChannelMemberOrderStatusBody(
        @c_2("data")
        val data:ChatData
)
