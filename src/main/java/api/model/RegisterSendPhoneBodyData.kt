/*
 * Carries one phone-number string, serialized under the lowercase JSON key "phonenumber".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class RegisterSendPhoneBodyData(
    @c_2("phonenumber")
    val phoneNumber: String
)
