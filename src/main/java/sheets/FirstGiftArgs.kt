/*
 * Carries one string argument between the directions and the sheet. toBundle writes exp under
 * "coinsAdded" and fromBundle reads that same key back, so the two must be changed together if the
 * key is renamed.
 */
package sheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of FirstGiftBottomSheet (actionFirstGift), read under the bundle keys
 * the directions write: "coinsAdded" (read as exp).
 */
data class FirstGiftArgs(
    val exp: String,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putString("coinsAdded", this.exp)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirstGiftArgs {
            bundle.setClassLoader(FirstGiftArgs::class.java.classLoader)
            // A missing key fails here with IllegalArgumentException before any read; a key that
            // is present but holds null fails on the next line instead.
            require(bundle.containsKey("coinsAdded")) { "Required argument \"coinsAdded\" is missing and does not have an android:defaultValue" }
            val exp = requireNotNull(bundle.getString("coinsAdded")) { "Argument \"coinsAdded\" is marked as non-null but was passed a null value." }
            return FirstGiftArgs(exp)
        }
    }
}
