/*
 * Shows the user's invite code fetched by the view model, lets them copy it or share a full invite
 * message, and offers a retry when loading fails. Two coroutines collect view-model flows. The
 * state flow switches which views are visible. The invite data flow fills inviteCode and
 * inviteMessage and renders the highlighted code. The retry button reads the error title set by
 * updateErrorView to choose which analytics event to log before fetching again.
 */
package ralrira.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.analytics.AnalyticsEvents
import app.extensions.copyToClipboard
import app.extensions.setCompoundDrawablesRes
import app.extensions.setOnClickAction
import app.extensions.showToast
import ralrira.data.remote.ApiCallState
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.InviteFriendView as InviteFriendLayout
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchInLifecycle
import ralrira.viewModels.InviteFriendViewModel

class InviteFriendFragment : Fragment() {

    private val viewModel: InviteFriendViewModel by viewModels()
    /**
     * requireView throws outside the view's lifetime, so this getter only works between
     * onCreateView and view destruction.
     */
    private val layout: InviteFriendLayout get() = requireView() as InviteFriendLayout
    /**
     * Stays empty until the first non-null invite data arrives, so copying or sharing before then
     * uses empty text.
     */
    private var inviteCode: String = ""
    private var inviteMessage: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): InviteFriendLayout {
        return InviteFriendLayout(requireContext())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        layout.inviteToolBar.setupWithNavController(findNavController())
        layout.inviteToolBar.title = getString(R.string.invite_friends)
        launchInLifecycle {
            // collectLatest cancels the handling of the previous value when a new one arrives, so
            // the UI always reflects the latest emission.
            viewModel.stateFlow.collectLatest {
                // Each state shows its own group: the code views on Success, the error view on
                // Failed and the progress bar on Loading. Any other state hides all of them.
                layout.tvExp.isVisible = it is ApiCallState.Success
                layout.tvMyInviteCode.isVisible = it is ApiCallState.Success
                layout.errorView.isVisible = it is ApiCallState.Failed
                layout.pbInviteFriend.isVisible = it is ApiCallState.Loading
                if (it is ApiCallState.Failed) {
                    // The error content is rebuilt on every failure, so it reflects the
                    // connectivity at the moment of that failure.
                    updateErrorView()
                }
            }
        }
        launchInLifecycle {
            viewModel.inviteDataFlow.collectLatest {
                // A null value leaves the previous code, message and displayed text unchanged.
                if (it != null) {
                    inviteCode = it.inviteCode
                    // For example, the message "Join with ", the code "AB12" and the message end "
                    // now" give "Join with AB12 now".
                    inviteMessage = it.message + inviteCode + it.message_end
                    val tvInvite =
                        requireContext().getString(R.string.my_invite_code, inviteCode)
                    val tvMyInviteCode = layout.tvMyInviteCode
                    // Highlight the invite code inside the message when it is present
                    if (!tvInvite.contains(inviteCode, true)) {
                        tvMyInviteCode.text = tvInvite
                    } else {
                        val builder = SpannableStringBuilder(tvInvite)
                        // For "My code: AB12", start is 9 and end is 13, so the span covers
                        // exactly the code.
                        val start = tvInvite.indexOf(inviteCode, 0, true)
                        val end = inviteCode.length + start
                        // With exclusive bounds, text inserted at either edge is not styled.
                        builder.setSpan(
                            InviteCodeSpan(this@InviteFriendFragment),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvMyInviteCode.text = SpannedString(builder)
                    }
                }
            }
        }
        layout.errorView.btnErrorAction.setOnClickListener { onErrorActionClick(it) }
        layout.tvMyInviteCode.setOnClickListener { onInviteCodeClick(it) }
        layout.ivShare.setOnClickAction {
            AnalyticsEvents.logShareInviteClick()
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, inviteMessage)
                type = "text/plain"
            }
            // A null title still shows the system chooser rather than opening a default app
            // directly.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
    }

    private fun updateErrorView() {
        // The connectivity check picks the icon and message, and exactly one of the two branches
        // runs.
        val networkDisconnected = ConnectionUtil.isNetworkDisconnected
        if (networkDisconnected) {
            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_round_wifi_off_72)
            layout.errorView.tvErrorTitle.text = getString(R.string.internet_error)
        } else if (!networkDisconnected) {
            layout.errorView.tvErrorTitle.setCompoundDrawablesRes(top = R.drawable.ic_server_error_72)
            layout.errorView.tvErrorTitle.text = getString(R.string.server_error)
        }
    }

    private fun onErrorActionClick(view: View) {
        // The logged event depends on the title text that updateErrorView set. Any other title
        // logs nothing, but the fetch is still retried.
        val text = layout.errorView.tvErrorTitle.text
        when (text) {
            getString(R.string.internet_error) -> {
                AnalyticsEvents.logInternetErrorRetry()
            }
            getString(R.string.server_error) -> {
                AnalyticsEvents.logServerErrorRetry()
            }
        }
        viewModel.fetchInviteCode()
    }

    private fun onInviteCodeClick(view: View) {
        AnalyticsEvents.logInviteCodeCopy()
        // Copies the current code, which is empty if no data has arrived yet.
        requireContext().copyToClipboard(inviteCode)
        requireContext().showToast(R.string.copied)
    }

}
