/*
 * Wraps the single int chat type passed to the private-chat sheet, written and read under one
 * bundle key.
 */
package bottomsheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of PrivateChatBottomSheet (showPrivateChatBottomSheet), read under the bundle keys
 * the directions write: "chatType".
 */
data class PrivateChatArgs(
    val chatType: Int,
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putInt("chatType", this.chatType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivateChatArgs {
            bundle.setClassLoader(PrivateChatArgs::class.java.classLoader)
            require(bundle.containsKey("chatType")) { "Required argument \"chatType\" is missing and does not have an android:defaultValue" }
            // getInt would return 0 for a missing key. The containsKey check above makes a missing
            // key throw instead.
            val chatType = bundle.getInt("chatType")
            return PrivateChatArgs(chatType)
        }
    }
}
