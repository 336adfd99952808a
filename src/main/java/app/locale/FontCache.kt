/*
 * Caches fonts by resource id in one lock-guarded map, loading each through the application
 * context.
 */
package app.locale

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** The app's fonts by resource id, each loaded once. */
object FontCache {

    private val cache = HashMap<Int, Typeface?>()

    fun getTypeface(context: Context, fontRes: Int): Typeface? = synchronized(cache) {
        // getOrPut treats a stored null as absent, so a font that fails to load is fetched again
        // on every call.
        cache.getOrPut(fontRes) { ResourcesCompat.getFont(context.applicationContext, fontRes) }
    }

    fun get(context: Context, fontRes: Int): Typeface? = getTypeface(context, fontRes)
}
