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
import app.ui.views.MakeChatPublicView as PrivateChatLayout
import ralrira.data.local.PreferencesRepo
import androidx.core.text.HtmlCompat
import java.util.Locale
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

        // The format string receives the chat kind twice: as is and in lower case; the text is HTML.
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
            openUrl(requireContext(), PreferencesRepo.getGlobalPreferences().makeChatPublicUrl)
            dismissSheet()
        }
    }
}

/** The chat kind as it reads inside a sentence ("Channel" gives "channel"). */
internal fun String.q(): String = lowercase(Locale.getDefault())

/** The formatted message with its HTML marks (bold) applied. */
internal fun String.m(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
