package app.model2

import oc.c_2

data class PhoneNumbersResponse(
    @field:c_2("data")
    val data:List<Any>
) {
    override fun toString(): String = "GoogleGetPhoneNumbersResponse(data=$data)"
}
