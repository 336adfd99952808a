/*
 * Describes an order record for Gson, where each property's JSON key comes from SerializedName,
 * imported here under the alias c_2.
 */
package app.model2

import ralrira.data.models.Country
import com.google.gson.annotations.SerializedName as c_2

/**
 * Several keys differ from their property names: _id fills username, Id fills trackingNumber,
 * leftCount fills leftInWeek, country fills isCountry and countrymode fills countryMode.
 */
data class Order (

	@field:c_2("_id") val username : String,
	@field:c_2("date") val date : String,
	@field:c_2("finishDate") val finishDate : String,
	@field:c_2("joinCount") val joinCount : Int,
	@field:c_2("requestCount") val requestCount : Int,
	@field:c_2("status") val status : String,
	@field:c_2("tgChannelId") val tgChannelId : Long,
	@field:c_2("tgPicDc_Id") val tgPicDc_Id : Int,
	@field:c_2("tgPicLocal_Id") val tgPicLocal_Id : Int,
	@field:c_2("tgPicSecret") val tgPicSecret : Long,
	@field:c_2("tgPicVolume_Id") val tgPicVolume_Id : Long,
	@field:c_2("title") val title : String,
	@field:c_2("Id") val trackingNumber : Int,
	@field:c_2("leftCount") val leftInWeek : Int,
	@field:c_2("reasonStopNumber") val reasonStopNumber : Int,
	@field:c_2("type") val type : Int,
	@field:c_2("dateTime") val dateTime : Long,
	@field:c_2("finishDateTime") val finishDateTime : Long,
	@field:c_2("currentDayNumber") val currentDayNumber : Int,
	@field:c_2("daily") val daily : Boolean,
	@field:c_2("dailyStop") val dailyStop : Boolean,
	@field:c_2("country") val isCountry : Boolean,
	@field:c_2("countrymode") val countryMode : Country,

)
