package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of OrderEnterIdFragment (goToOrderEnterIdFragment; 1 member order by id, 2 post link, 3 post username), read under the bundle keys
 * the directions write: "type" (read as orderType).
 */
data class OrderEnterIdFragmentArgs(
    val orderType: Int,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putInt("type", this.orderType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderEnterIdFragmentArgs {
            bundle.setClassLoader(OrderEnterIdFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("type")) { "Required argument \"type\" is missing and does not have an android:defaultValue" }
            val orderType = bundle.getInt("type")
            return OrderEnterIdFragmentArgs(orderType)
        }
    }
}
