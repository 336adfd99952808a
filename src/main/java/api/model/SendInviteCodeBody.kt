/*
 * Wraps one SendInviteCodeBodyData under the JSON key data.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendInviteCodeBody(
    @c_2("data") val data: SendInviteCodeBodyData
)
