/*
 * Asks the user to confirm logging out. On confirmation it calls ConnectionsManager.onLogout with
 * each stored coin entry's index, then clears the preferences, the Room data and the session, and
 * restarts the app after one second.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import app.extensions.restartApp
import app.extensions.setTextColorRes
import app.ui.views.ConfirmationView
import gram.members.android.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.ui.MainActivity
import org.telegram.tgnet.ConnectionsManager

class ExitAccountDialog : ConfirmationDialog() {

    override fun populateView(view: ConfirmationView) {
        // Confirming restarts the app instead of just closing the dialog, so the base class's
        // dismissal after onConfirmed is turned off.
        setDismissOnConfirm(false)
        view.ivConfirmation.setImageResource(R.drawable.ic_warning_24)
        view.tvConfirmationTitle.setText(R.string.logout)
        view.tvConfirmationMessage.setText(R.string.exit_account_confirmation)
        view.bConfirm.setText(R.string.exit)
        view.bConfirm.setTextColorRes(R.attr.colorError)
        view.bCancel.setText(R.string.cancel)
        view.bCancel.setTextColorRes(R.attr.colorPrimary)
    }

    override fun onCancelled() {
        AnalyticsEvents.logExitAccountCancelled()

        super.onCancelled()
    }

    override fun onConfirmed() {
        AnalyticsEvents.logExitAccountConfirmed()

        // Taken before the coroutine starts, so the later restart does not need this fragment to
        // still be attached, as requireContext would.
        val appContext = requireContext().applicationContext
        MainScope().launch {

            RoomRepo.getInstance(-1).getCoinList().forEach {
                ConnectionsManager.onLogout(
                    it.index, -1, ""
                )
            }
            PreferencesRepo.getInstance(-1).clear()
            RoomRepo.getInstance(-1).clear()
            MainActivity.getInstance().clearSession()
            delay(1000)
            appContext.restartApp()
        }
    }

}
