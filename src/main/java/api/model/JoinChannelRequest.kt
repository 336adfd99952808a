package api.model

import com.google.gson.annotations.SerializedName

/** m2/alreadyJoin and joinappchannel: a channel by username. */
data class JoinChannelRequest(
    @SerializedName("data") val data: UsernameRequest,
)

data class UsernameRequest(
    @SerializedName("username") val username: String,
)
