package api.model

import oc.c_2

/**
 * Wraps one ErrorFlagData under the "data" annotation string.
 */
data class ErrorFlag(
    @c_2("data")
    val data:ErrorFlagData
)
