/*
 * Packs four order-result values into a Bundle and back: isPostOrder goes under "isViewOrder" and
 * count under "bundleCount", while username and postCount keep their own names. fromBundle checks
 * the keys in the order isViewOrder, username, bundleCount, postCount and throws on the first one
 * that is absent.
 */
package sheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of SuccessfulOrderBottomSheet (goToSuccessfulOrderBottomSheet), read under the bundle keys
 * the directions write: "isViewOrder" (read as isPostOrder), "username", "bundleCount" (read as count), "postCount".
 */
data class SuccessArgs(
    val isPostOrder: Boolean,
    val username: String,
    val count: Int,
    val postCount: Int,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putBoolean("isViewOrder", this.isPostOrder)
        result.putString("username", this.username)
        result.putInt("bundleCount", this.count)
        result.putInt("postCount", this.postCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessArgs {
            bundle.setClassLoader(SuccessArgs::class.java.classLoader)
            require(bundle.containsKey("isViewOrder")) { "Required argument \"isViewOrder\" is missing and does not have an android:defaultValue" }
            // getBoolean and getInt return false or 0 for absent keys, so without the require
            // checks a missing argument would pass as a real false or zero.
            val isPostOrder = bundle.getBoolean("isViewOrder")
            require(bundle.containsKey("username")) { "Required argument \"username\" is missing and does not have an android:defaultValue" }
            // username is the only string argument, so it is the only one that can fail for a key
            // that is present but holds null.
            val username = requireNotNull(bundle.getString("username")) { "Argument \"username\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("bundleCount")) { "Required argument \"bundleCount\" is missing and does not have an android:defaultValue" }
            val count = bundle.getInt("bundleCount")
            require(bundle.containsKey("postCount")) { "Required argument \"postCount\" is missing and does not have an android:defaultValue" }
            val postCount = bundle.getInt("postCount")
            return SuccessArgs(isPostOrder, username, count, postCount)
        }
    }
}
