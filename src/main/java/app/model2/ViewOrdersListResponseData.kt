/*
 * Gson pairs the nested "data" object with the "user" object.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ViewOrdersListResponseData(
    @c_2("data")
    val `data`: ViewOrdersListResponseDataData,
    @c_2("user")
    val user: UserCoin
)
