/*
 * Gson pairs the "data" page object with the "user" object.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class OrdersListResponseData(
    @c_2("data")
    val `data`: OrderListPage,
    @c_2("user")
    val user: UserCoin
)
