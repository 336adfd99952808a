package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Request wrapper that nests the registration data under the JSON key "data".
 */
internal data class mainRegisterBody(
    @SerializedKey("data") val data: MainRegisterData
)
