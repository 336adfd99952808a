/*
 * Carries an integer plan field plus username and "_id" strings, each keeping its Kotlin name as
 * JSON key.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class OrderMemberByCoinData(
    @SerializedKey("planeid") val planeid: Int,
    @SerializedKey("username") val username: String,
    @SerializedKey("_id") val _id: String
)
