/*
 * Snackbar action callback that sets the view model's restriction-snackbar flag to false.
 */
package ralrira.ui.fragments

import android.view.View

class RestrictionSnackbarAction(
    private val fragment: JoinFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.viewModel.setShouldShowRestrictionSnackbar(false)
    }
}
