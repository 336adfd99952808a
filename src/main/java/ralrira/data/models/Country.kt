package ralrira.data.models

import com.google.gson.annotations.SerializedName

/** A country: from assets/countries.txt (name and calling code) or an order's target country. */
data class Country(
    @SerializedName("name") val name: String,
    @SerializedName("code") val countryCode: String = "",
    @SerializedName("nameFa") val nameFa: String = "",
    @SerializedName("flagEmoji") val flagEmoji: String = "",
)
