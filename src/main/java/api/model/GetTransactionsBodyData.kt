/*
 * Holds a list of phone-number strings, sent under the lowercase JSON key "phonenumbers".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class GetTransactionsBodyData(
    @c_2("phonenumbers")
    val phoneNumbers: List<String>
)
