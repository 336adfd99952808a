package ralrira.utilities

import android.content.res.Resources
import android.util.DisplayMetrics

object Metrics {

    private val displayMetrics: DisplayMetrics by lazy {

        // System resources give whole-display metrics and ignore app-level configuration.
        Resources.getSystem().displayMetrics
    }

    private val density by lazy {

        displayMetrics.density
    }

    val screenHeight
        get() = displayMetrics.heightPixels

    val screenWidth
        get() = displayMetrics.widthPixels

    fun Float.dpToPx(): Float {

        return this * density
    }

    fun Int.dpToPxInt(): Int {

        // Truncates, e.g. 3 at density 2.625 gives 7.875, then 7.
        return (this * density).toInt()
    }
}
