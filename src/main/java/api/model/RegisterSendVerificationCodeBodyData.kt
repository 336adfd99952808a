/*
 * Single-field JSON model that carries the verification code under the key verifycode.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class RegisterSendVerificationCodeBodyData(
	@c_2("verifycode") val verificationCode: String
)
