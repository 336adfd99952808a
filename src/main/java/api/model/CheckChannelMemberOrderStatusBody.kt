package api.model

import oc.c_2

/**
 * Reuses ChatData, pairing tgChannelId with username under "data".
 */
data class CheckChannelMemberOrderStatusBody(
        @c_2("data")
        val data:ChatData
)
