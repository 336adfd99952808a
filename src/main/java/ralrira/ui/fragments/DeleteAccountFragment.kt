/*
 * Shows the delete-account confirmation screen. Delete opens the bottom sheet that performs the
 * deletion, Cancel returns to the previous destination, and the toolbar is wired to the navigation
 * controller for its up button.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import gram.members.android.R
import app.ui.views.DeleteAccountScreen as DeleteAccountLayout

class DeleteAccountFragment : Fragment(){
    /**
     * Valid only while the view exists, because requireView throws otherwise.
     */
    private val layout get() = requireView() as DeleteAccountLayout
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DeleteAccountLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.toolbarDeleteAccount.setupWithNavController(findNavController())
        // The title is set after the navigation wiring, which may fill it from the destination
        // label, so this string takes its place.
        layout.toolbarDeleteAccount.title = getString(R.string.delete_account)
        layout.bDeleteAcount.setOnClickListener {
           onDeleteAccountClicked()
        }
        layout.bCancel.setOnClickListener {
           onCancelClicked()
        }
    }

    private fun onDeleteAccountClicked() {
        findNavController().navigate(R.id.action_deleteAccountFragment_to_deleteAccountBottomsheetFragment)
    }

    private fun onCancelClicked() {
        findNavController().navigateUp()
    }
}
