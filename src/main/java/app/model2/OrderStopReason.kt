/*
 * Reason an order stopped: a numeric code with descriptions read from "discription_en" and
 * "discription_fa".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class OrderStopReason(
    @c_2("code") val code: Int,
    @c_2("discription_en") val descriptionEn: String,
    @c_2("discription_fa") val descriptionFa: String
)
