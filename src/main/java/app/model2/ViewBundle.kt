/*
 * Maps one bundle record from JSON through Gson; fields without an annotation use their Kotlin
 * names as JSON keys, so renaming any of them changes what gets parsed.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The JSON key discountDecimal fills discount, and _id fills the string id, which is kept apart
 * from the integer Id.
 */
data class ViewBundle(

    val Id: Int,

    val animationMode: Int,

    val by_coin: Boolean,

    val coin: Int,

    val count_post: Int,

    val view_count: Int,

    @c_2("discountDecimal")
    val discount: Float,

    val discount_view_count: Int,

    val discountString: String?,

    val image: String?,

    val image_l_fa: String?,


    val image_d_fa: String?,


    val image_l_en: String?,


    val image_d_en: String?,


    val onvan: String?,


    val price: Float,

    val sku: String,

    val type: String,

    // Its getter is renamed because "Id" already produces getId().
    @c_2("_id")
    @get:JvmName("getIdString")
    val id: String,
)
