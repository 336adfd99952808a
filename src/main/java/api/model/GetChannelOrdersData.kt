package api.model

import oc.c_2

/**
 * Only the username is carried here; no other field goes with it.
 */
data class GetChannelOrdersData(
    @c_2("username")
    val username: String
)
