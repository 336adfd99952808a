/*
 * Wraps a single Int, written and read under "index", so a sheet can be opened for one account;
 * getAccount returns that same index.
 */
package sheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of LogoutTelegramAccountBottomSheet (goToLogoutTelegramAccountBottomSheet), read under the bundle keys
 * the directions write: "index".
 */
data class LogoutTelegramAccountArgs(
    val index: Int,
) : NavArgs {
    fun getAccount(): Int = index

    fun toBundle(): Bundle {
            val result = Bundle()
        result.putInt("index", this.index)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LogoutTelegramAccountArgs {
            bundle.setClassLoader(LogoutTelegramAccountArgs::class.java.classLoader)
            require(bundle.containsKey("index")) { "Required argument \"index\" is missing and does not have an android:defaultValue" }
            // getInt returns 0 for an absent key, so only the containsKey check above tells a real
            // index 0 from a missing argument.
            val index = bundle.getInt("index")
            return LogoutTelegramAccountArgs(index)
        }
    }
}
