/*
 * Keeps at most one restriction snackbar on the fragment. Each emission dismisses and forgets the
 * current one. A true emission then shows a new indefinite snackbar, and its action clears the
 * view model flag.
 */
package ralrira.ui.fragments

import com.google.android.material.snackbar.Snackbar
import gram.members.android.R
import kotlinx.coroutines.flow.FlowCollector
import ralrira.utilities.extensions.showSnackbar

class RestrictionSnackbarCollector(private val fragment: JoinFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isDisconnected: Boolean) {
        // Dismissing before the check means a false emission also hides any visible snackbar.
        fragment.snackbar?.dismiss()
        fragment.snackbar = null

        if (isDisconnected) {
            val message = fragment.getString(R.string.short_restriction_message)
            fragment.snackbar = fragment.showSnackbar(
                message = message,
                duration = Snackbar.LENGTH_INDEFINITE,
                actionText = R.string.understood,
                listener = RestrictionSnackbarAction(fragment)
            )
        }
    }
}
