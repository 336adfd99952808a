package app.model2

import ralrira.data.remote.responses.FullScreenCoinBundle
import oc.c_2

/**
 * Pairs the bundle list with a UserCoin, like the other Data classes.
 */
data class FullScreenCoinResponseData(
    @c_2("data")
    val data: List<FullScreenCoinBundle>,
    @c_2("user")
    val user: UserCoin
)
