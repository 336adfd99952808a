/*
 * JSON model whose message property maps to the Process key, alongside the model and count fields.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class GoogleGetPhoneNumbersBody(
	@c_2("Process")
	val message: String,
	@c_2("model")
	val model: String,
	@c_2("count")
	val count: Int
)
