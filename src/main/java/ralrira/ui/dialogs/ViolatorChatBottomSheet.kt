/*
 * Tells the user that a channel or group has been flagged as a violator. A support button shares a
 * prefilled message, and a confirm button only closes the sheet. One localized channel-or-group
 * phrase fills the title, the body and both parts of the support message. The username comes from
 * an OrderViewModel scoped to the order navigation graph, so it carries whatever other screens in
 * that graph stored.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents
import app.extensions.setOnClickAction
import app.extensions.shareText
import app.ui.views.SupportBottomSheetView
import ralrira.ui.dialogs.BaseBottomSheet
import gram.members.android.R
import androidx.navigation.navGraphViewModels
import ralrira.viewModels.OrderViewModel

class ViolatorChatBottomSheet : BaseBottomSheet() {

    /**
     * Shared by every destination in orderNavGraph, so resolving it requires that graph to be on
     * the back stack.
     */
    private val viewModel by navGraphViewModels<OrderViewModel>(R.id.orderNavGraph) { defaultViewModelProviderFactory }
    private val layout get() = view as SupportBottomSheetView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SupportBottomSheetView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val channelOrGroup = getString(R.string.channel_or_group)
        layout.tvTitle.text = getString(R.string.violator_chat, channelOrGroup)
        layout.tvError.text = getString(R.string.violator_chat_message, channelOrGroup)

        layout.bSupport.setOnClickAction {
            AnalyticsEvents.logViolatorChatSupportClick()

            // viewModel.username is read at click time, so it reflects the shared state when the
            // button is pressed, not when the sheet opened.
            val msg1 = getString(R.string.violator_chat_support_info, channelOrGroup,
                viewModel.username
            )

            // The support text nests msg1 inside a second string resource, and shareText receives
            // the finished message before the sheet is dismissed.
            val message = getString(R.string.violator_chat_support_message, msg1, channelOrGroup.q())
            shareText(requireContext(), message)

            dismiss()
        }

        layout.bConfirm.setOnClickAction {
            AnalyticsEvents.logViolatorChatConfirmClick()
            dismiss()
        }
    }
}
