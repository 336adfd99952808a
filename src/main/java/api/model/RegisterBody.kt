/*
 * Wraps a RegisterData object so that Gson nests it under the key "data".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class RegisterBody(
    @c_2("data")
    val data: RegisterData
)
