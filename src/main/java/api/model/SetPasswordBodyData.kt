/*
 * Single-field JSON model that carries the value under the key password.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SetPasswordBodyData(
	@c_2("password") val password: String
)
