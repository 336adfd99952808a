package app.model

import app.model2.ViewBundle
import com.google.gson.annotations.SerializedName

/**
 * The bundle row chosen in the home tab's member or view list, as the order screens read it back:
 * the row is stored as JSON in the preferences (LAST_SELECTED_MEMBER_ITEM / LAST_SELECTED_VIEW_ITEM)
 * and parsed again on every read ([ralrira.viewModels.OrderViewModel.memberOrder]).
 */
object SelectedOrderBundle {

    /** A member bundle row: the bundle, its price text and whether it is paid with coins. */
    data class MemberOrder(
        @SerializedName("bundle") val product: MemberPackage,
        @SerializedName("price") val priceText: String = "",
        @SerializedName("coin") val isCoin: Boolean = false,
    ) {
        /** The same bundle under the names the order screens read it by. */
        val chat: MemberPackage get() = product
        val memberPackage: MemberPackage get() = product
        val byCoin: Boolean get() = isCoin
    }

    /** One member bundle (m1/getmembers): [id] is the plan id the coin order sends. */
    data class MemberPackage(
        @SerializedName("Id") val id: Int = 0,
        @SerializedName("_id") val _id: String,
        @SerializedName("sku") val sku: String,
        @SerializedName("price") val price: Float,
        @SerializedName("member_count") val member_count: Int,
        @SerializedName("coin") val coin: Int = 0,
    )

    /** A view bundle row: the bundle, its price label and whether it is paid with coins. */
    data class ViewOrder(
        @SerializedName("bundle") val item: ViewBundle,
        @SerializedName("price") val priceLabel: String = "",
        @SerializedName("coin") val isCoin: Boolean = false,
    ) {
        val viewPackage: ViewBundle get() = item
    }
}
