/*
 * Round-trips two values through a Bundle: accountId travels under "index" and accountName under
 * "phone", so toBundle and fromBundle must keep the same keys in step.
 */
package sheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of RemoveDeletedTelegramAccountBottomSheet (actionGoToRemoveDeletedTelegramAccountBottomSheet), read under the bundle keys
 * the directions write: "index" (read as accountId), "phone" (read as accountName).
 */
data class RemoveDeletedTelegramAccountArgs(
    val accountId: Int,
    val accountName: String,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putInt("index", this.accountId)
        result.putString("phone", this.accountName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoveDeletedTelegramAccountArgs {
            bundle.setClassLoader(RemoveDeletedTelegramAccountArgs::class.java.classLoader)
            // Each key is checked just before it is read, and the first missing one throws, so a
            // bundle lacking both reports only "index".
            require(bundle.containsKey("index")) { "Required argument \"index\" is missing and does not have an android:defaultValue" }
            val accountId = bundle.getInt("index")
            require(bundle.containsKey("phone")) { "Required argument \"phone\" is missing and does not have an android:defaultValue" }
            // A "phone" key holding null fails with IllegalArgumentException, since accountName is
            // non-null.
            val accountName = requireNotNull(bundle.getString("phone")) { "Argument \"phone\" is marked as non-null but was passed a null value." }
            return RemoveDeletedTelegramAccountArgs(accountId, accountName)
        }
    }
}
