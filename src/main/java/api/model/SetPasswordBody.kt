/*
 * Envelope that nests one SetPasswordBodyData under the JSON key data, which is its only property.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SetPasswordBody(
	@c_2("data") val data: SetPasswordBodyData,
)
