/*
 * Wraps a fragment as a function that returns its arguments Bundle.
 */
package ralrira.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws IllegalStateException when arguments are null, so callers never receive null.
     */
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
