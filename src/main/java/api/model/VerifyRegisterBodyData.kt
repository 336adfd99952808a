package api.model

import oc.SerializedKey

/**
 * Wire keys "phonenumber" and "verifyCode" differ from the property names; keep the keys when
 * renaming.
 */
internal data class VerifyRegisterBodyData(
    @SerializedKey("phonenumber") val phoneNumber: String,
    @SerializedKey("verifyCode") val verificationCode: String
)
