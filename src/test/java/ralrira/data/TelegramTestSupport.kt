package ralrira.data

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/**
 * Runs [block] on the test (main) thread and turns the main looper, where the in-memory
 * Telegram answers, until the block ends or [timeoutMs] of looper time has passed.
 */
fun <T> awaitOnMainLooper(timeoutMs: Long = 120_000, block: suspend () -> T): T {
    var result: Result<T>? = null
    CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
    val looper = shadowOf(Looper.getMainLooper())
    var waited = 0L
    while (result == null && waited < timeoutMs) {
        looper.idle()
        if (result == null) {
            looper.idleFor(java.time.Duration.ofMillis(100))
            waited += 100
        }
    }
    return result?.getOrThrow() ?: throw AssertionError("no answer within $timeoutMs ms")
}
