/*
 * Bottom sheet prompting the user to sign in. Cancel logs an event and closes. Sign-in opens the
 * package named in the code if the package manager has a launch intent for it, or else schedules
 * an error message on the parent fragment. Either way the sheet closes right after the click.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents
import app.extensions.setOnClickAction
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.SignInPromptView as NotSignedInLayout
import gram.members.android.R
import ralrira.utilities.extensions.showMessage

class NotSignedInErrorBottomSheet : BaseBottomSheet() {

    private val layout: NotSignedInLayout
        get() = requireView() as NotSignedInLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NotSignedInLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bCancel.setOnClickAction {
            AnalyticsEvents.logCancelClicked()
            dismiss()
        }
        layout.btnSignIn.setOnClickAction {
            val launchIntent = requireContext().packageManager.getLaunchIntentForPackage("com.android.vending")
            if (launchIntent != null) {
                startActivity(launchIntent)
            } else {
                // The string is read now, while the sheet is still attached. The 150 ms delayed
                // post lets dismiss run first, and requireParentFragment throws if the sheet has
                // no parent fragment.
                val message = getString(R.string.no_google_play_error_exp)
                // The sheet's own view is gone by then, so the screen under it shows the message.
                val host = requireParentFragment()
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        host.showMessage(message)
                    }, 150L)
            }
            dismiss()
        }
    }
}
