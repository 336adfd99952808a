/*
 * Wraps VerifyRegisterBodyData under a top-level data key for Gson.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class VerifyRegisterBody(
    @c_2("data")
    val data: VerifyRegisterBodyData,
)
