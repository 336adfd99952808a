/*
 * Converts dp values to pixels and reports screen size, all from the system Resources display
 * metrics, which are fetched once and cached.
 */
package ralrira.utilities

import android.content.res.Resources
import android.util.DisplayMetrics

object Metrics {

    /** The object itself, under the name the Java callers use. */
    @JvmField
    val instance: Metrics = this

    private val displayMetrics: DisplayMetrics by lazy {

        Resources.getSystem().displayMetrics
    }

    private val density by lazy {

        // Read once on first use; at density 2.5, 10 dp becomes 25 px.
        displayMetrics.density
    }

    val screenHeight
        /**
         * The JVM name avoids a clash with getScreenHeight().
         */
        @JvmName("screenHeightValue") get() = displayMetrics.heightPixels

    fun getScreenHeight(): Int = screenHeight

    val screenWidth
        get() = displayMetrics.widthPixels

    fun dpToPx(value: Float): Float {

        return value * density
    }

    fun dpToPx(value: Int): Int = dpToPxInt(value)

    fun dpToPxInt(value: Int): Int {

        // Truncates toward zero: at density 2.625, 3 dp gives 7.875 and returns 7.
        return (value * density).toInt()
    }

    fun dp(value: Int): Int = dpToPxInt(value)

    @JvmName("floatDpToPx")
    fun Float.dpToPx(): Float = dpToPx(this)

    @JvmName("intDpToPxInt")
    fun Int.dpToPxInt(): Int = dpToPxInt(this)
}
