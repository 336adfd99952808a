/*
 * Packs the purchase-result sheet's values into a Bundle and reads them back. The bundle keys
 * differ from the property names, so toBundle and fromBundle must be edited in step, or values
 * would be written under one key and looked for under another. Three values are required, while
 * the highlight text is optional on reading.
 */
package bottomsheets

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of PurchaseCoinSuccessfulBottomSheet (actionMainSuccessfulBottomSheet, actionGiftCodeSuccessfulBottomSheet), read under the bundle keys
 * the directions write: "title" (read as titleAfterPurchase), "exp" (read as expAfterPurchase), "shouldAnimate" (read as sendResult), "testToBold" (read as highlightText).
 */
data class ErrorDialogs(
    val titleAfterPurchase: String,
    val expAfterPurchase: String,
    val sendResult: Boolean,
    val highlightText: String = "",
) : NavArgs {
    fun toBundle(): Bundle {
            val result = Bundle()
        result.putString("title", this.titleAfterPurchase)
        result.putString("exp", this.expAfterPurchase)
        // The flag is stored as a primitive boolean, the type fromBundle reads it back with.
        result.putBoolean("shouldAnimate", this.sendResult)
        result.putString("testToBold", this.highlightText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorDialogs {
            bundle.setClassLoader(ErrorDialogs::class.java.classLoader)
            require(bundle.containsKey("title")) { "Required argument \"title\" is missing and does not have an android:defaultValue" }
            val titleAfterPurchase = requireNotNull(bundle.getString("title")) { "Argument \"title\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("exp")) { "Required argument \"exp\" is missing and does not have an android:defaultValue" }
            val expAfterPurchase = requireNotNull(bundle.getString("exp")) { "Argument \"exp\" is marked as non-null but was passed a null value." }
            require(bundle.containsKey("shouldAnimate")) { "Required argument \"shouldAnimate\" is missing and does not have an android:defaultValue" }
            // getBoolean cannot return null, so only presence is checked. Without the containsKey
            // check above, a missing key would quietly read as false.
            val sendResult = bundle.getBoolean("shouldAnimate")
            // An absent key gives "", the same as the constructor default, but a key that is
            // present and holds null still throws. toBundle always writes this key, so a round
            // trip keeps the text.
            val highlightText = if (bundle.containsKey("testToBold")) requireNotNull(bundle.getString("testToBold")) { "Argument \"testToBold\" is marked as non-null but was passed a null value." } else ""
            return ErrorDialogs(titleAfterPurchase, expAfterPurchase, sendResult, highlightText)
        }
    }
}
