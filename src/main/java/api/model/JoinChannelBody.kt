/*
 * Envelope that nests one JoinChannelData under the JSON key data, which is its only property.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class JoinChannelBody(
	@c_2("data")
	val data: JoinChannelData
)
