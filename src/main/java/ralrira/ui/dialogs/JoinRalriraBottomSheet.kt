/*
 * Shows a bottom sheet that offers to join a channel, with the view model's saved count in its
 * explanation text. The join button either sends the saved result or starts a channel join, and
 * the sheet then watches two view model flows. An attempts value switches the join button between
 * its normal label and a progress spinner. A result state, on success or failure, posts a
 * notification for the selected account and closes the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.data.remote.ApiCallState
import app.extensions.getVectorDrawable
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.JoinChannelSheetView as JoinRalriraChannelBottomSheetLayout
import ralrira.utilities.extensions.launchInLifecycle
import androidx.fragment.app.viewModels
import ralrira.viewModels.JoinRalriraViewModel
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import ralrira.ui.dialogs.BaseBottomSheet

class JoinRalriraBottomSheet : BaseBottomSheet() {
    companion object

    private val viewModelDelegate by viewModels<JoinRalriraViewModel>()
    /**
     * Read fresh on each access, so notifications go to whichever account is selected when the
     * result arrives, not when the sheet opened.
     */
    private val selectedAccount: Int
        get() = UserConfig.selectedAccount
    /**
     * The cast relies on view being the instance built in onCreateView; view is null outside the
     * window from onCreateView to onDestroyView, so only touch this from onViewCreated onward.
     */
    private val layout: JoinRalriraChannelBottomSheetLayout
        get() = view as JoinRalriraChannelBottomSheetLayout
    private val viewModel: JoinRalriraViewModel
        get() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = JoinRalriraChannelBottomSheetLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.tvExp.text = requireActivity().getString(
            R.string.join_ralrira_exp,
            viewModel.getSavedCount().toString()
        )

        layout.bCancel.setOnClickAction { dismissAllowingStateLoss() }
        layout.bJoin.setOnClickAction {
            // Only one path runs per click: sending the saved result when saving is enabled,
            // otherwise a fresh channel join.
            if (viewModel.isSavedEnabled())
                viewModel.sendJoinResult()
            else
                viewModel.joinChannel()
        }

        launchInLifecycle(onActiveState = {
            viewModel.getAttempts()
                .collectLatest {
                    // Only 0 and 1 change the button; any other attempts value leaves it as it is,
                    // and collectLatest drops an unfinished update when a newer value arrives.
                    when (it) {
                        //ResetState
                        0 -> {
                            layout.bJoin.apply {
                                isEnabled = true
                                setText(R.string.join)
                                icon = null
                                isClickable = true
                                isFocusable = true
                            }
                        }
                        //StartState
                        1 -> {
                            // The drawable may be null, hence the safe call on start. The button
                            // stays enabled but not clickable, so taps are ignored while the
                            // spinner shows.
                            val avd = requireContext().getVectorDrawable(
                                R.drawable.avd_progress_bar_32dp
                            )
                            layout.bJoin.apply {
                                icon = avd
                                avd?.start()
                                isEnabled = true
                                text = null
                                isClickable = false
                                isFocusable = false
                            }
                        }
                    }
                }
        })
        launchInLifecycle(onActiveState = {
            viewModel.getResultFlow()
                .collectLatest {
                    // Success and failure each post their own notification and then close the
                    // sheet. dismissAllowingStateLoss avoids a crash if the state was already
                    // saved. All other states are ignored.
                    when (it) {
                        is ApiCallState.Success -> {
                            NotificationCenter.getInstance(selectedAccount)
                                .postNotificationName(NotificationCenter.joinRalriraFinished)
                            dismissAllowingStateLoss()
                        }
                        is ApiCallState.Failed -> {
                            NotificationCenter.getInstance(selectedAccount)
                                .postNotificationName(NotificationCenter.joinRalriraFailed)
                            dismissAllowingStateLoss()
                        }
                        else -> {}
                    }
                }
        })
    }

}
