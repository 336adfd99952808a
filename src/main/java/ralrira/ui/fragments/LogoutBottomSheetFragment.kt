/*
 * Shows a logout confirmation sheet: confirming signs out every account listed in the shared
 * database and then restarts the app, while cancel only dismisses the sheet. For each listed
 * account index, TdLib-backed accounts are logged out through TdLibClient and have their
 * preferences cleared, and the rest go through ConnectionsManager.onLogout. The shared preferences
 * and database under index -1 are cleared only after the loop, because the loop reads its list
 * from that database.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.restartApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.views.LogoutConfirmView
import ralrira.data.TdLibClient
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.ui.MainActivity
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.ConnectionsManager

class LogoutBottomSheetFragment : BaseBottomSheet() {
    private val typedLayout get() = requireView() as LogoutConfirmView
    // ==================== overriden methods ============================
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return LogoutConfirmView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        typedLayout.bDeleteaccount.button.setOnClickListener {
            // MainScope is not tied to this sheet's lifecycle, so the sequence runs through to the
            // restart even if the sheet goes away.
            MainScope().launch {
                RoomRepo.getInstance(-1).getCoinList().forEach {
                    if (PreferencesRepo.getInstance(it.index).shouldUseTdLib) {
                        TdLibClient.getInstance(it.index).logoutUser()
                        PreferencesRepo.getInstance(it.index).clear()
                    } else {
                        // Accounts on this path keep their per-index preferences; only the shared
                        // -1 instance is cleared below.
                        ConnectionsManager.onLogout(it.index, -1, "")
                    }
                }
                PreferencesRepo.getInstance(-1).clear()
                RoomRepo.getInstance(-1).clear()
                MainActivity.getInstance().reset()
                delay(1000L)
                ApplicationLoader.applicationContext.restartApp()
            }
        }
        typedLayout.bCancel.setOnClickListener {
            dismissSheet()
        }
    }
}
