/*
 * Builds a dialog of options for a Telegram channel: a header with title, username and photo, plus
 * open, share, report and send-log actions. The photo is filled in by a coroutine on photoScope.
 * When the current account's shouldUseTdLib flag is set, or the chat cannot be obtained, it shows
 * a placeholder with the title's upper-cased first letter instead. photoScope is cancelled in
 * onDestroy, which ends any pending lookup. The account index always comes from
 * UserConfig.selectedAccount through the private object at the end.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ralrira.ui.dialogs.BaseDialogFragment
import dialogs.ChannelArgs
import app.extensions.addItem
import app.extensions.setOnClickAction
import app.extensions.setPlaceholder
import gram.members.android.R
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui.views.ChatOptionsView as ChannelOptionsView
import app.locale.openUrl
import ralrira.data.TelegramRepo
import ralrira.data.local.PreferencesRepo
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.TLRPC

class ChannelOptionsDialog : BaseDialogFragment() {

    private val navArgs: ChannelArgs by navArgs()

    /**
     * This scope belongs to the fragment rather than the dialog, so it lives until onDestroy
     * cancels it.
     */
    private val photoScope = MainScope()

    // Looks the chat up in the cache first, otherwise resolves it by username and caches it.
    private suspend fun getChatObject(
        chatId: Long,
        chatUsername: String,
        accountId: Int
    ): TLRPC.Chat? {
        val api = TelegramRepo.getInstance(accountId)

        // Any exception from the cache read or the username resolution becomes null, and the
        // caller then shows the placeholder.
        return try {
            api.getCachedChats(listOf(chatId)).firstOrNull()
                ?: api.resolveChatByUsername(chatUsername)?.also { api.cacheChat(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun isSyncEnabled(): Boolean =
        PreferencesRepo
            .getInstance(TelegramAccountsFragment.getCurrentIndex())
            .shouldUseTdLib

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = ChannelOptionsView(requireContext())

        val chatUsername = (navArgs).username
        val chatTitle = (navArgs).title
        val chatId = (navArgs).chatId

        photoScope.launch {
            // With the flag set, no lookup happens at all and the placeholder is shown right away.
            if (isSyncEnabled()) {
                layout.chatInfo.ivChatPhoto.visibility = View.GONE
                layout.chatInfo.ivChatPhotoEmpty.visibility = View.VISIBLE
                // chatTitle.first() needs a non-empty title; for example, "news" gives the
                // placeholder "N".
                layout.chatInfo.ivChatPhotoEmpty.setPlaceholder(
                    chatTitle.first().toString().uppercase(Locale.getDefault())
                )
            } else {
                // This call can suspend; because MainScope runs on the main thread, the view
                // changes after it are made on the UI thread.
                val chat = getChatObject(chatId, chatUsername, TelegramAccountsFragment.getCurrentIndex())

                // Each branch sets both image views, so exactly one of the photo and the
                // placeholder is visible.
                if (chat != null) {
                    layout.chatInfo.ivChatPhoto.visibility = View.VISIBLE
                    layout.chatInfo.ivChatPhotoEmpty.visibility = View.GONE
                    layout.chatInfo.ivChatPhoto.addItem(chat)
                } else {
                    layout.chatInfo.ivChatPhoto.visibility = View.GONE
                    layout.chatInfo.ivChatPhotoEmpty.visibility = View.VISIBLE
                    layout.chatInfo.ivChatPhotoEmpty.setPlaceholder(
                        chatTitle.first().toString().uppercase(Locale.getDefault())
                    )
                }
            }
        }

        // Title and subtitle are set at once, so they appear before the photo coroutine finishes.
        layout.chatInfo.tvChatTitle.text = chatTitle
        layout.chatInfo.tvSubtitle.text = getString(R.string.username, chatUsername)

        layout.tvVisitChat.setOnClickAction {
            AnalyticsEvents.logEvent93()
            val telegram = Intent(
                Intent.ACTION_VIEW,
                "tg://resolve?domain=$chatUsername".toUri()
            )
            try {
                startActivity(telegram)
            } catch (e: ActivityNotFoundException) {
                requireContext().openUrl("https://www.telegram.me/$chatUsername")
            }
            dismiss()
        }

        layout.tvShare.setOnClickAction {
            AnalyticsEvents.logEvent94()

            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.telegram.me/$chatUsername")
            sharingIntent.type = "text/plain"
            // A null chooser title leaves the system's default title.
            val shareIntent = Intent.createChooser(sharingIntent, null)
            startActivity(shareIntent)

            dismiss()
        }

        layout.tvReport.setOnClickAction {
            AnalyticsEvents.logEvent95()

            // Reporting is not done here. It is a notification posted to the selected account's
            // NotificationCenter, with the username as its only argument.
            NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(
                NotificationCenter.reportCurrentChannel,
                chatUsername
            )

            dismiss()
        }

        layout.tvBug.setOnClickAction {
            AnalyticsEvents.logEvent266()
            // Unlike the other actions, this one navigates without dismissing the dialog.
            findNavController().navigate(R.id.sendLogBottomSheet)
        }

        // The dialog has only the custom view and no built-in buttons.
        return AlertDialog.Builder(requireContext()).setView(layout).create()
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy so that no photo update runs on a fragment
        // being torn down.
        photoScope.cancel()
        super.onDestroy()
    }
}

/** The Telegram account the screens act for: the one selected in the accounts tab. */
private object TelegramAccountsFragment {
    /**
     * The index is read on every call, so it follows any change in the selected account.
     */
    fun getCurrentIndex(): Int = UserConfig.selectedAccount
}
