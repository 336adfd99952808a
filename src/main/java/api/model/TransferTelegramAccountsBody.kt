package api.model

import oc.c_2

/**
 * Wraps the token list under a single "data" key.
 */
data class TransferTelegramAccountsBody(
    @c_2("data")
    val data: TransferTelegramAccountsBodyData,
)
