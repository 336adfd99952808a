package api.model

import oc.c_2

/**
 * Wraps the token payload under a single "data" key.
 */
data class SendCryptoToken(
    @c_2("data")
    val data: SendCryptoTokenData,
)
