/*
 * Holds recent-change notes as four string lists: added and fixed items, under keys ending in Fa
 * or En.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class RecentChangesData(
    @c_2("addedmessageFa")
    val addedMessageFa: List<String>,
    @c_2("fixedmessageFa")
    val fixedMessageFa: List<String>,
    @c_2("fixmessageEn")
    val fixMessageEn: List<String>,
    @c_2("addedmessageEn")
    val addedMessageEn: List<String>
) {
    override fun toString(): String =
        "GetRecentChangesResponseDataData(addedMessageFa=$addedMessageFa, fixedMessageFa=$fixedMessageFa, fixMessageEn=$fixMessageEn, addedMessageEn=$addedMessageEn)"
}
