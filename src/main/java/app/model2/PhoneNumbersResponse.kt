/*
 * Holds an untyped data list, which Gson fills with maps, lists, strings, numbers or booleans.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class PhoneNumbersResponse(
    @field:c_2("data")
    val data:List<Any>
) {
    override fun toString(): String = "GoogleGetPhoneNumbersResponse(data=$data)"
}
