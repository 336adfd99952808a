package app.model2

import oc.c_2

/**
 * Equality and hashing compare only the token string.
 */
data class Token(
    @c_2("token")
    val token: String
)
