/*
 * Carries the error sheet's arguments through a navigation Bundle. toBundle writes every field,
 * and fromBundle rebuilds the object from the same keys, so a round trip yields an equal
 * ErrorArgs.
 */
package sheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of SimpleErrorBottomSheet (goToSimpleErrorBottomSheet), read under the bundle keys
 * the directions write: "title", "message", "messageFontSize" (read as textSize), "textToBold" (read as highlight), "iconRes".
 */
data class ErrorArgs(
    val title: String,
    val message: String,
    val textSize: Int = 16,
    val highlight: String = "",
    val iconRes: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putInt("messageFontSize", this.textSize)
        result.putString("textToBold", this.highlight)
        result.putInt("iconRes", this.iconRes)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorArgs {
            // The class loader is set before any read so that values in the bundle are unparcelled
            // with this class's loader.
            bundle.setClassLoader(ErrorArgs::class.java.classLoader)
            // title and message must be present and non-null, or require throws
            // IllegalArgumentException with the message shown.
            require(bundle.containsKey("title")) { "Required argument \"title\" is missing and does not have an android:defaultValue" }
            val title = requireNotNull(bundle.getString("title")) { "Argument \"title\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("message")) { "Required argument \"message\" is missing and does not have an android:defaultValue" }
            val message = requireNotNull(bundle.getString("message")) { "Argument \"message\" is marked as non-null but was passed a null value." }
            // Optional keys fall back to the constructor defaults, so a bundle holding only title
            // and message yields textSize 16, an empty highlight and iconRes 0. A textToBold key
            // that is present must still be non-null.
            val textSize = if (bundle.containsKey("messageFontSize")) bundle.getInt("messageFontSize") else 16
            val highlight = if (bundle.containsKey("textToBold")) requireNotNull(bundle.getString("textToBold")) { "Argument \"textToBold\" is marked as non-null but was passed a null value." } else ""
            val iconRes = if (bundle.containsKey("iconRes")) bundle.getInt("iconRes") else 0
            return ErrorArgs(title, message, textSize, highlight, iconRes)
        }
    }
}
