/*
 * Gson maps "phonenumber" and "tg_id" to camel-case names, plus an integer "index".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TokenToInfo(
    @c_2("phonenumber")
    val phoneNumber: String,
    @c_2("tg_id")
    val tgId: String,
    @c_2("index")
    val index: Int
)
