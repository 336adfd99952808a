/*
 * setUp adds a NavHostFragment to StartApp's activity and inflates nav_graph. It then makes a
 * blank Fragment destination the start, so that no real screen loads before the test navigates.
 * openOptions navigates to showChannelOptionsDialog with a title, username and tgId, settles, and
 * returns the dialog's single ChatOptionsView. Each test checks what the options start through the
 * activity's shadow, which records started intents. One test covers opening the channel in
 * Telegram and sharing it, and the other covers mailing a typed bug report with a log file.
 */
package ralrira.ui.dialogs

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.ui.views.ChatOptionsView
import app.ui.views.ReportBugView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import ralrira.ui.fragments.AccountScreens
import start.StartApp

/** A channel's options: open it in Telegram, share it, and send the app's log by e-mail. */
@RunWith(RobolectricTestRunner::class)
class ChannelOptionsDialogTest {
    /**
     * Both fields are set in setUp before any test body runs.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        InMemoryTelegram.reset()
        activity = StartApp.activity()
        host = NavHostFragment()
        // commitNow attaches the host at once, so its navController can be used on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
        // The blank destination gets a generated id so that it cannot clash with ids in the
        // inflated graph.
        val start = host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            .createDestination().apply { id = View.generateViewId(); setClassName(Fragment::class.java.name) }
        graph.addDestination(start)
        // This replaces the graph's own start destination, so setting the graph shows only an
        // empty Fragment.
        graph.setStartDestination(start.id)
        host.navController.graph = graph
        StartApp.settle()
    }

    private fun openOptions(): ChatOptionsView {
        // tgId is 0L, so the channel is identified to the dialog by its username.
        host.navController.navigate(
            R.id.showChannelOptionsDialog,
            bundleOf("title" to "News", "username" to "news_channel", "tgId" to 0L)
        )
        StartApp.settle()
        // last() picks the newest dialog, because openOptions runs twice in one test and the
        // manager can hold more than one.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ChannelOptionsDialog>().last()
        return AccountScreens.all(dialog.requireDialog().window!!.decorView).filterIsInstance<ChatOptionsView>().single()
    }

    @Test
    fun optionsOpenTheChannelInTelegramAndShareIt() {
        val telegram = InMemoryTelegram.getInstance()
        // A Telegram session for the selected account is started before the dialog opens, so the
        // channel lookup has an account to search with.
        telegram.startSession(UserConfig.selectedAccount, telegram.addUser("15550100002", "Ann", "ann").id)
        telegram.addChannel("news_channel", "News")
        val options = openOptions()
        // The photo becomes visible only once the lookup has finished, so this wait orders the
        // assertions after it.
        StartApp.settleUntil { options.chatInfo.ivChatPhoto.visibility == View.VISIBLE }
        assertEquals("News", options.chatInfo.tvChatTitle.text.toString())
        // The channel was found through Telegram: its photo replaces the letter placeholder.
        assertEquals(View.VISIBLE, options.chatInfo.ivChatPhoto.visibility)

        options.tvVisitChat.performClick()
        StartApp.settle()
        val visit = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, visit.action)
        assertEquals("tg://resolve?domain=news_channel", visit.dataString)

        // A fresh dialog is opened to reach the share option.
        AccountScreens.tap(openOptions().tvShare)
        StartApp.settle()
        val chooser = shadowOf(activity).nextStartedActivity
        // The share intent is wrapped in a chooser, so the text is read from the inner intent in
        // EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.telegram.me/news_channel", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sendLogMailsTheTypedTextWithTheLogFile() {
        // No Telegram session is started here, because the log report does not need the channel
        // lookup.
        openOptions().tvBug.performClick()
        StartApp.settle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SendLogBottomSheet>().single()
        val layout = sheet.requireView() as ReportBugView
        // Nothing typed: the send button stays off.
        assertTrue(!layout.bEnter.isEnabled)
        layout.tiet.setText("the order list does not load")
        AccountScreens.tap(layout.bEnter)
        StartApp.settle()

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // endsWith allows for text before the typed report in the mail body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("the order list does not load"))
        val log = mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The log is attached as a content URI from this provider authority, and its path ends in
        // .html.
        assertEquals("gram.members.android.provider", log.authority)
        assertTrue(log.path!!.endsWith(".html"))
    }
}
