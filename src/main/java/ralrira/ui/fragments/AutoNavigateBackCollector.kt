/*
 * Pops the fragment's back stack 200 ms after a true emission by posting a NavigateBackRunnable to
 * the main looper; a false emission does nothing.
 */
package ralrira.ui.fragments

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.FlowCollector

class AutoNavigateBackCollector(private val fragment: JoinFragment) : FlowCollector<Boolean> {
    override suspend fun emit(shouldAutoReturnBack: Boolean) {
        if (shouldAutoReturnBack) {
            Handler(Looper.getMainLooper()).postDelayed(
                NavigateBackRunnable(fragment),
                200L
            )
        }
    }
}
