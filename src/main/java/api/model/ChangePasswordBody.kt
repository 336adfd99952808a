/*
 * Wraps ChangePasswordBodyData under a top-level data key for Gson serialization.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangePasswordBody(
    @c_2("data")
    val data: ChangePasswordBodyData,
)
