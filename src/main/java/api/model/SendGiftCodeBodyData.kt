/*
 * Holds the gift code string written under the JSON key "giftCode".
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class SendGiftCodeBodyData(
    @SerializedKey("giftCode") val giftCode: String
)
