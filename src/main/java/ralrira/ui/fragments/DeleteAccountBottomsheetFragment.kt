/*
 * Runs account deletion from a bottom sheet. The delete button asks the view model to delete the
 * account, and the sheet reacts to the states the view model emits on sendChannel. Loading swaps
 * the button label for a progress indicator. Failed restores the label, shows a network error and
 * dismisses the sheet. Success logs every stored account out, clears local storage and restarts
 * the app.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ralrira.data.remote.ApiCallState
import ralrira.ui.dialogs.BaseBottomSheet
import com.google.android.material.button.MaterialButton
import app.extensions.restartApp
import gram.members.android.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ralrira.data.TdLibClient
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.ui.MainActivity
import app.ui.views.DeleteAccountSheet as DeleteAccountBottomSheetLayout
import ralrira.utilities.extensions.launchWithFragment
import ralrira.utilities.extensions.showMessage
import ralrira.viewModels.DeleteAccountBottomSheetViewModel
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.ConnectionsManager

class DeleteAccountBottomsheetFragment : BaseBottomSheet() {

    private val viewModel by viewModels<DeleteAccountBottomSheetViewModel>()

    /**
     * Casts the root view on each access, so it only works between onCreateView and onDestroyView;
     * outside that range requireView throws.
     */
    private val layout get()=requireView() as DeleteAccountBottomSheetLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code rather than inflated from XML, which is why the getter above
        // can cast the root view to this type.
        return DeleteAccountBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bDeleteaccount.button.setOnClickListener {
            onDeleteClicked()
        }
        layout.bCancel.setOnClickListener {
            onCancelClicked()
        }
        launchWithFragment {

            // collectLatest cancels the handler for a state when a newer one arrives. The handlers
            // here only touch views synchronously, and the success cleanup runs in its own scope,
            // so a later state cannot cancel it.
            viewModel.sendChannel.collectLatest { state ->
                when (state) {
                    is ApiCallState.Loading -> {
                        layout.bDeleteaccount.pb.visibility = View.VISIBLE
                        layout.bDeleteaccount.button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        layout.bDeleteaccount.button.iconPadding = 0
                        // Clearing the label and the icon padding leaves room for the progress
                        // indicator while the request runs.
                        layout.bDeleteaccount.button.text = null
                    }

                    is ApiCallState.Success -> {
                        layout.bDeleteaccount.pb.visibility = View.GONE
                        layout.bDeleteaccount.button.setText(R.string.delete_account)
                        // Log out every stored account, wipe local data, then restart the app
                        MainScope().launch {
                            // MainScope is not bound to this fragment, so the cleanup keeps
                            // running after the sheet is dismissed or destroyed.
                            RoomRepo.getInstance(-1).apply {
                                getCoinList().forEach {
                                    // Each entry's index selects that account's stores. Only
                                    // accounts flagged for TdLib get their own preferences cleared
                                    // here; the others are logged out through ConnectionsManager.
                                    if (PreferencesRepo.getInstance(it.index).shouldUseTdLib) {
                                        TdLibClient.getInstance(it.index).logoutUser()
                                        PreferencesRepo.getInstance(it.index).clear()
                                    }else {
                                        ConnectionsManager.onLogout(it.index,-1,"")
                                    }
                                }
                                // The shared -1 stores are cleared only after the loop, because
                                // the loop reads its entry list from the -1 Room store.
                                PreferencesRepo.getInstance(-1).clear()
                                RoomRepo.getInstance(-1).clear()
                                MainActivity.getInstance().reset()
                                delay(1000)
                                // The restart runs last, after all the clearing and the one-second
                                // pause have finished.
                                ApplicationLoader.applicationContext.restartApp()
                            }

                        }
                    }

                    is ApiCallState.Failed -> {
                        layout.bDeleteaccount.pb.visibility = View.GONE
                        layout.bDeleteaccount.button.setText(R.string.delete_account)
                        // The same network error text is shown for any failure, and the sheet then
                        // closes.
                        val error = requireContext().getString(R.string.internet_error)
                        showMessage(error)
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onDeleteClicked() {
        // The analytics event is logged on each tap as soon as the request starts, before its
        // outcome is known.
        viewModel.deleteAccount()
        AnalyticsEvents.logDeleteAccount()
    }

    private fun onCancelClicked() {
        dismiss()
    }

}
