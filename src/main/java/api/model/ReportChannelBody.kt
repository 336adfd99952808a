package api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Envelope that nests one ReportChannelData under the JSON key data, which is its only property.
 */
data class ReportChannelBody(
	@c_2("data") val data: ReportChannelData
)
