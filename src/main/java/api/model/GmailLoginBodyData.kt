/*
 * Gson model with a code and market, where needPhoneNumber is written under the key
 * needPhonenumber and defaults to false when built in Kotlin.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class GmailLoginBodyData(
	@c_2("code") val code: String,
	@c_2("market") val market: String,
	@c_2("needPhonenumber") val needPhoneNumber: Boolean = false
)
