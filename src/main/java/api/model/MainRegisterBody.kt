/*
 * Wraps a MainRegisterData payload under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class MainRegisterBody(
    @SerializedKey("data") val data: MainRegisterData
)
