/*
 * Request body that holds a single shop type, sent to the server under the JSON key shop_type.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangeShopBodyData(
    @c_2("shop_type")
    val shopType: Int
)
