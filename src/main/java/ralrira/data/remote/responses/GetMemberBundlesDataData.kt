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

/** The bundles sold for one country, by way of payment. */
data class GetMemberBundlesDataData(
    @SerializedName("buyCountries") val buyCountries: Country,
    @SerializedName("purchase_getMember") val purchase_getMember: List<MemberBundle> = emptyList(),
    @SerializedName("purchase_hiddengetmember") val purchase_hiddengetmember: List<MemberBundle> = emptyList(),
    @SerializedName("coin_getMember") val coin_getMember: List<MemberBundle> = emptyList(),
    @SerializedName("daily_getMember") val daily_getMember: List<MemberBundle> = emptyList(),
)

/** One member bundle: its store sku, price (with the discount in percent) and member count. */
data class MemberBundle(
    @SerializedName("_id") val _id: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("price") val price: Float,
    @SerializedName("discount") val discount: Float = 0f,
    @SerializedName("member_count") val member_count: Int,
    @SerializedName("coin") val coin: Int = 0,
    @SerializedName("isHidden") val isHidden: Boolean = false,
)
