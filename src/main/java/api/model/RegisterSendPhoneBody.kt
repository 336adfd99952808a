/*
 * Wraps a RegisterSendPhoneBodyData object so that Gson nests it under "data".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class RegisterSendPhoneBody(
    @c_2("data")
    val data: RegisterSendPhoneBodyData
)
