/*
 * Adds a top-tab setting that gives transfer a state of 2, signs in, opens the coin tab and reads
 * the TabLayout titles in order.
 */
package ralrira.ui.fragments

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StartApp

/** The coin tab lists the tabs the server's settings leave on: here transfer is hidden. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CoinFragmentTest {
    @Test
    fun coinTabShowsTheServerSetTabs() = StartApp.withBackend { server ->
        server.state.topTabSettings.add(JsonParser.parseString(
            "{\"name\":\"transfer\",\"state\":2,\"title\":\"\",\"description\":\"\",\"icon\":\"\"}"))
        ShopScreens.signIn(server)
        val screen = ShopScreens.openCoinTab()
        val tabs = AccountScreens.find<TabLayout>(screen)
        // Reads every tab's text from index 0 up to tabCount.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        val a = screen.activity
        // Free, buy and gift remain in that order, and transfer is left out.
        assertEquals(listOf(a.getString(R.string.free), a.getString(R.string.buy2), a.getString(R.string.gift)), titles)
    }
}
