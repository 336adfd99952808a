/*
 * Pops the fragment's navigation back stack when run, for example after a posted delay.
 */
package ralrira.ui.fragments

import androidx.navigation.fragment.findNavController

class NavigateBackRunnable(private val fragment: JoinFragment) : Runnable {
    override fun run() {
        fragment.findNavController().popBackStack()
    }
}
