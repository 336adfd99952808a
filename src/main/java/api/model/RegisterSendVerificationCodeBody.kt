/*
 * Wraps a RegisterSendVerificationCodeBodyData object so that Gson nests it under "data".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class RegisterSendVerificationCodeBody(
    @c_2("data")
    val data: RegisterSendVerificationCodeBodyData
)
