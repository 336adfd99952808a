package app.model

import app.model2.ViewBundle
import org.telegram.messenger.ApplicationLoader
import ralrira.data.remote.responses.MemberBundle
import ralrira.data.tokenerror.TokenError

/**
 * One row of the home tab's bundle lists (OrderRvAdapter): section headers and their notes, a
 * purchase whose token the server did not take, member, daily and view bundles, and the closing
 * features row. The view models build rows under their own names (Item, DailyItem, BundleItem and
 * the factories in the companion); the adapter reads them through its row types and short
 * accessors. The selected bundle row is saved as JSON and read back as app.model.SelectedOrderBundle.
 */
sealed class ChatBundlesListModel {

    /** A section title (string resource) with an optional icon (drawable resource, 0 for none). */
    data class HeaderModel(val titleRes: Int, val iconRes: Int = 0) : ChatBundlesListModel() {
        fun a() = iconRes
        fun b(): CharSequence = ApplicationLoader.applicationContext.getString(titleRes)
    }

    /** A note under a section title (string resource). */
    data class HeaderExpModel(val textRes: Int) : ChatBundlesListModel() {
        fun a(): CharSequence = ApplicationLoader.applicationContext.getString(textRes)
    }

    /** A purchase whose token the server did not take yet; [isLoading] while it is being resent. */
    data class TokenErrorModel(val tokenError: TokenError, val isLoading: Boolean) : ChatBundlesListModel() {
        fun a() = tokenError
        fun b() = isLoading
    }

    /** A member bundle row: c() bundle, d() paid by coin, e() max price, f() price, g() original price, h() in progress. */
    sealed class MemberBundleModel : ChatBundlesListModel() {
        abstract fun c(): MemberBundle
        abstract fun d(): Boolean
        abstract fun e(): String
        abstract fun f(): String
        abstract fun g(): String
        abstract fun h(): Boolean
    }

    data class Item(
        val bundle: MemberBundle,
        val price: String,
        val originalPrice: String,
        val isSelected: Boolean,
        val coin: Boolean,
        val isHidden: Boolean,
        val maxPrice: String,
    ) : MemberBundleModel() {
        val memberBundle get() = bundle
        override fun c() = bundle
        override fun d() = coin
        override fun e() = maxPrice
        override fun f() = price
        override fun g() = originalPrice
        override fun h() = isSelected
    }

    /** A daily member bundle card: c() bundle, d() price. */
    sealed class DailyBundleModel : ChatBundlesListModel() {
        abstract fun c(): MemberBundle
        abstract fun d(): String
    }

    data class DailyItem(
        val bundle: MemberBundle,
        val price: String,
        val originalPrice: String,
        val isSelected: Boolean,
        val coin: Boolean,
        val isDaily: Boolean,
    ) : DailyBundleModel() {
        override fun c() = bundle
        override fun d() = price
    }

    /** A view bundle row: a() bundle, b() paid by coin, c() price, d() original price, e() in progress. */
    sealed class ViewBundleModel : ChatBundlesListModel() {
        abstract fun a(): ViewBundle
        abstract fun b(): Boolean
        abstract fun c(): String
        abstract fun d(): String
        abstract fun e(): Boolean
        fun get() = a()
    }

    data class BundleItem(
        val bundle: ViewBundle,
        val price: String,
        val originalPrice: String,
        val isSelected: Boolean,
        val coin: Boolean,
    ) : ViewBundleModel() {
        val viewBundle get() = bundle
        override fun a() = bundle
        override fun b() = coin
        override fun c() = price
        override fun d() = originalPrice
        override fun e() = isSelected
    }

    /** The closing row of both lists. */
    object PremiumFeaturesModel : ChatBundlesListModel()

    companion object {
        fun Header(titleRes: Int, iconRes: Int = 0) = HeaderModel(titleRes, iconRes)
        fun HeaderItem(titleRes: Int) = HeaderModel(titleRes)
        fun Description(textRes: Int) = HeaderExpModel(textRes)
        fun PendingOrder(failedOrder: TokenError, sending: Boolean) = TokenErrorModel(failedOrder, sending)
        fun TokenErrorItem(tokenError: TokenError, isLoading: Boolean) = TokenErrorModel(tokenError, isLoading)
        val Progress get() = PremiumFeaturesModel
        val Footer get() = PremiumFeaturesModel
    }
}

/** The token error row's short accessors: k() the order type (1 member, 2 view), j() the token, b() the bundle count. */
fun TokenError.k() = type
fun TokenError.j() = token
fun TokenError.b() = bundleCount
