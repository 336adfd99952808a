package api.model

import oc.c_2

/**
 * Wraps the password change fields under one "data" key.
 */
data class ChangePasswordBody(
    @c_2("data")
    val data: ChangePasswordBodyData,
)
