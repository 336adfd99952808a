/*
 * Carries a single username string, serialized by Gson under the key "username".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class GetChannelOrdersData(
    @c_2("username")
    val username: String
)
