package api.model

import oc.c_2

/**
 * Wraps the view request fields under one "data" key.
 */
data class SendCryptoView(
    @c_2("data")
    val data: SendCryptoViewData,
)
