/*
 * Carries the email and key that ChangePasswordFragment receives. toBundle writes both values as
 * strings, and fromBundle reads them back under the same keys, throwing IllegalArgumentException
 * when either key is absent or holds null.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of ChangePasswordFragment (goToChangePasswordFragment), read under the bundle keys
 * the directions write: "email", "key".
 */
data class ChangePasswordArgs(
    val email: String,
    val key: String,
) : NavArgs {
    /**
     * Both values go in unchanged, so passing the result to fromBundle gives back an equal
     * instance.
     */
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putString("email", this.email)
        result.putString("key", this.key)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePasswordArgs {
            bundle.setClassLoader(ChangePasswordArgs::class.java.classLoader)
            // Presence and null are checked separately, so a missing key and a key holding null
            // each fail with their own message.
            require(bundle.containsKey("email")) { "Required argument \"email\" is missing and does not have an android:defaultValue" }
            val email = requireNotNull(bundle.getString("email")) { "Argument \"email\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("key")) { "Required argument \"key\" is missing and does not have an android:defaultValue" }
            val key = requireNotNull(bundle.getString("key")) { "Argument \"key\" is marked as non-null but was passed a null value." }
            return ChangePasswordArgs(email, key)
        }
    }
}
