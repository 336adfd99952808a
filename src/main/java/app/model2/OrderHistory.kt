/*
 * Gson model for one order entry, with each property filled from the JSON key named in its
 * annotation.
 */
package app.model2

import ralrira.data.models.Country
import com.google.gson.annotations.SerializedName as c_2

/**
 * The keys countrymode and hidden fill country and isHidden. Country is the only nullable
 * property, so an entry can come without it.
 */
data class OrderHistory(
    @c_2("status")
    val status: String,
    @c_2("username")
    val username: String,
    @c_2("orderType")
    val orderType: String,
    @c_2("count")
    val count: Int,
    @c_2("date")
    val date: Long,
    @c_2("finishDateTime")
    val finishDateTime: Long,
    @c_2("id")
    val id: String,
    @c_2("received")
    val received: Int,
    @c_2("left")
    val left: Int,
    @c_2("postCount")
    val postCount: Int,
    @c_2("postLink")
    val postLink: String,
    @c_2("reasonStopNumber")
    val reasonStopNumber: Int,
    @c_2("countrymode")
    val country: Country?,
    @c_2("hidden")
    val isHidden: Boolean,
    @c_2("coinReturn")
    val coinReturn: Int,

    @c_2("dateFa")
    val dateFa: String,
    @c_2("finishDateFa")
    val finishDateFa: String,
)
