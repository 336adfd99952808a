package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import ralrira.ui.dialogs.BaseBottomSheet
import bottomsheets.PrivateChatArgs
import app.extensions.setOnClickAction
import gram.members.android.R
import ralrira.ui.layouts.PrivateChatLayout
import app.settings.PreferenceAccessor
import app.locale.openUrl

class PrivateChatBottomSheet : BaseBottomSheet() {
    companion object {
    }
    private val args: PrivateChatArgs by navArgs()
    /**
     * Valid only between onCreateView and view destruction; the cast throws if the view is null or
     * not a PrivateChatLayout.
     */
    private val layout: PrivateChatLayout get() = view as PrivateChatLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PrivateChatLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val privateChat: String
        val publicChat: String
        // Chat type 0 is a channel, any other value a group
        if (args.chatType == 0) {
            privateChat = getString(R.string.private_chat)
            publicChat = getString(R.string.channel)
        } else {
            privateChat = getString(R.string.private_chat)
            publicChat = getString(R.string.group)
        }

        layout.tvPrivateChat.text = privateChat

        // The format string receives the chat kind twice: once as is and once passed through q().
        val messageContent = getString(R.string.make_chat_public, publicChat, publicChat.q())
        layout.tvMakeChatPublic.text = messageContent.m()

        layout.bConfirmPrivateChat.setOnClickAction {
            AnalyticsEvents.logPrivateChatConfirmed()
            dismissSheet()
        }

        layout.bPublicChatGuide.setOnClickAction {
            AnalyticsEvents.logPublicChatGuideOpened()
            // The sheet is dismissed right after the link is opened, so it is not left behind on
            // return.
            openUrl(requireContext(), PreferenceAccessor.PUBLIC_CHANNEL_GUIDE_URL)
            dismissSheet()
        }
    }
}
