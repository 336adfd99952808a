/*
 * Carries a channel's title, username and numeric id to the options dialog. The id property and
 * its bundle key have different names, so toBundle and fromBundle must change together. fromBundle
 * requires all three keys and throws IllegalArgumentException otherwise.
 */
package dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of ChannelOptionsDialog (showChannelOptionsDialog), read under the bundle keys
 * the directions write: "title", "username", "tgId" (read as chatId).
 */
data class ChannelArgs(
    val title: String,
    val username: String,
    val chatId: Long,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putString("title", this.title)
        result.putString("username", this.username)
        // The id must be stored as a long. fromBundle reads it with getLong, and a value stored
        // under another type would read as 0.
        result.putLong("tgId", this.chatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelArgs {
            bundle.setClassLoader(ChannelArgs::class.java.classLoader)
            require(bundle.containsKey("title")) { "Required argument \"title\" is missing and does not have an android:defaultValue" }
            val title = requireNotNull(bundle.getString("title")) { "Argument \"title\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("username")) { "Required argument \"username\" is missing and does not have an android:defaultValue" }
            val username = requireNotNull(bundle.getString("username")) { "Argument \"username\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("tgId")) { "Required argument \"tgId\" is missing and does not have an android:defaultValue" }
            // A primitive long needs no null check. The containsKey check above is what rejects a
            // missing id, instead of letting it read as 0.
            val chatId = bundle.getLong("tgId")
            return ChannelArgs(title, username, chatId)
        }
    }
}
