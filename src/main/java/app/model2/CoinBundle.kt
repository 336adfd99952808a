/*
 * Gson maps one coin bundle from JSON into this class: its coin count, price and discount fields,
 * store identifiers such as sku and market, and display settings such as background, textColor and
 * animationMode.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Kotlin would compile both Id and id to a getter named getId on the JVM, so the "_id" getter is
 * renamed getId_2. The key "shop_type" fills marketType, and maxPrice has no annotation, so Gson
 * reads it from the key "maxPrice".
 */
data class CoinBundle(
    @SerializedKey("Id")
    val Id: Int?,
    @SerializedKey("background")
    val background: String?,
    @SerializedKey("coincount")
    val coincount: Int,
    @SerializedKey("shop_type")
    val marketType: Int,
    @SerializedKey("discount_coin")
    val discount_coin: Int,
    @SerializedKey("onvan")
    val onvan: String,
    @SerializedKey("image")
    val image: String,
    @SerializedKey("is_active")
    val is_active: Boolean,
    @SerializedKey("price")
    val price: Float,
    @SerializedKey("discount")
    val discount: Float,
    @SerializedKey("remain_time")
    val remain_time: Long,
    @SerializedKey("sku")
    val sku: String,
    @SerializedKey("type")
    val type: String,
    @SerializedKey("priceAndCurrency")
    val priceAndCurrency: String?,
    @SerializedKey("market")
    val market: String,
    @SerializedKey("googlePrice")
    val googlePrice: Float?,
    @SerializedKey("googleCurrency")
    val googleCurrency: String?,
    @SerializedKey("textColor")
    val textColor: String?,
    @SerializedKey("animationMode")
    val animationMode: Int,
    @SerializedKey("_id")
    @get:JvmName("getId_2")
    val id: String,
    val maxPrice: String?
)
