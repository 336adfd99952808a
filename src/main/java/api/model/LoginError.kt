package api.model

import oc.c_2

/**
 * Wraps the error details under one "data" key.
 */
data class LoginError(
    @c_2("data")
    val data: LoginErrorData,
)
