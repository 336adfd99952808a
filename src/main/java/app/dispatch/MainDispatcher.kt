/*
 * Builds a coroutine dispatcher on the main looper from an asynchronous handler when one can be
 * created. createMainHandler chooses how to build that handler by API level and falls back to a
 * plain Handler when the async variant is unavailable.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object MainDispatcher {

    /**
     * Null whenever building the handler or dispatcher throws, because runCatching swallows every
     * failure, so callers must handle null.
     */
    @JvmField
    val mainDispatcher: HandlerDispatcher? = kotlin.runCatching {
        val mainHandler = createMainHandler(Looper.getMainLooper(), true)
        mainHandler.asCoroutineDispatcher()
    } . getOrNull ()

    @Volatile
    private var choreographer: Choreographer? = null

    // Async handlers are created through reflection, since the APIs are hidden or newer than the minimum SDK.
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun createMainHandler(
        looper: Looper,
        async: Boolean,
    ): Handler {
        if (!async) return Handler(looper)
        // From API 28 the static createAsync factory is looked up and invoked reflectively.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsyncMethod.invoke(null, looper) as Handler
        }
        // Below API 28, the async handler comes from the three-argument constructor taking a
        // looper, a callback and an async flag.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without that constructor, this returns a synchronous handler instead of throwing.
            return Handler(looper)
        }
        // Passes no callback and true as the async flag.
        return constructor.newInstance(looper, null, true)
    }

}
