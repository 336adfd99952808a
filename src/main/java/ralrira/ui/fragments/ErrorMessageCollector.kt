/*
 * Shows each emitted error message as a snackbar on the join fragment, one per emission.
 */
package ralrira.ui.fragments

import kotlinx.coroutines.flow.FlowCollector
import ralrira.utilities.extensions.showSnackbar

class ErrorMessageCollector(private val fragment: JoinFragment) : FlowCollector<String> {
    override suspend fun emit(errorMessage: String) {
        fragment.showSnackbar(errorMessage)
    }
}
