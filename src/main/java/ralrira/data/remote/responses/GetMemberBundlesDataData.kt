package ralrira.data.remote.responses

import app.model2.UserCoin
import com.google.gson.annotations.SerializedName
import ralrira.data.models.Country

/** m1/getmembers: the member bundles of every country orders can be bought for. */
data class MemberBundlesResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: MemberBundlesData,
    @SerializedName("message") val message: String? = null,
)

data class MemberBundlesData(
    @SerializedName("data") val data: List<GetMemberBundlesDataData>,
    @SerializedName("user") val user: UserCoin? = null,
)

/**
 * The bundles sold for one country, by way of payment. Every field has a default, so Gson fills a
 * list the server leaves out with an empty one.
 */
data class GetMemberBundlesDataData(
    @SerializedName("buyCountries") val buyCountries: Country = Country(),
    @SerializedName("purchase_getMember") val purchase_getMember: List<MemberBundle> = emptyList(),
    @SerializedName("purchase_hiddengetmember") val purchase_hiddengetmember: List<MemberBundle> = emptyList(),
    @SerializedName("coin_getMember") val coin_getMember: List<MemberBundle> = emptyList(),
    @SerializedName("daily_getMember") val daily_getMember: List<MemberBundle> = emptyList(),
)

/**
 * One member bundle: its store sku, price (with the discount in percent) and member count, and how
 * the bundle list shows it (type "special" or "normal", labels, images; dayCount for daily bundles).
 * Every field has a default, so Gson fills what the server leaves out with these.
 */
data class MemberBundle(
    @SerializedName("_id") val _id: String = "",
    @SerializedName("sku") val sku: String = "",
    @SerializedName("price") val price: Float = 0f,
    @SerializedName("discount") val discount: Float = 0f,
    @SerializedName("member_count") val member_count: Int = 0,
    @SerializedName("coin") val coin: Int = 0,
    @SerializedName("isHidden") val isHidden: Boolean = false,
    @SerializedName("Id") val Id: Int = 0,
    @SerializedName("by_coin") val by_coin: Boolean = false,
    @SerializedName("type") val type: String = "",
    @SerializedName("discount_member_count") val discount_member_count: Int = 0,
    @SerializedName("discountString") val discountString: String? = null,
    @SerializedName("onvan") val onvan: String? = null,
    @SerializedName("image") val image: String = "",
    @SerializedName("image_l_fa") val image_l_fa: String? = null,
    @SerializedName("image_d_fa") val image_d_fa: String? = null,
    @SerializedName("image_l_en") val image_l_en: String? = null,
    @SerializedName("image_d_en") val image_d_en: String? = null,
    @SerializedName("dayCount") val dayCount: Int = 1,
) {
    val id: String get() = _id
}
