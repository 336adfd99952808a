/*
 * Five fields, each mapped to an explicit JSON key. Id is an Int while tgChannelId is a Long.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendNotFoundData(
    @c_2("Id")
    val Id: Int,
    @c_2("reason")
    val reason: String,
    @c_2("tgChannelId")
    val tgChannelId: Long,
    @c_2("username")
    val username: String,
    @c_2("_id")
    val _id: String
) {
    /**
     * Holds three string constants, each of whose values equals its own name.
     */
    companion object
    {
        const val NOT_FOUND = "NOT_FOUND"
        const val FOUND_BY_TME = "FOUND_BY_TME"
        const val NOT_FOUND_TD_LIB = "NOT_FOUND_TD_LIB"
    }
}
