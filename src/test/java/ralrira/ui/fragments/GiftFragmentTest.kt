/*
 * GiftFragment is added by hand as a child of a bare Tab fragment, so it runs inside a parent
 * fragment without going through navigation. The test resolves the three entry titles from
 * resources and waits through AccountScreens.textsOnceShown until all of them appear. It then
 * checks that the list is visible and the error view is gone.
 */
package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.views.GiftListView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import stubs.backend.TestAccounts

/** The coin tab's gift page lists its entries: invite friends, enter a friend's code, the gift code. */
@RunWith(RobolectricTestRunner::class)
class GiftFragmentTest {
    /** Stands for the coin tab that holds the gift page. */
    class Tab : Fragment() {
        /**
         * Tab's whole view is an empty FrameLayout carrying CONTAINER as its id, so the child
         * transaction below has a place to put the gift page.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }

        /**
         * The id is generated once per process and held in the companion object, so the test and
         * every Tab instance share the same value; generateViewId avoids clashing with resource
         * ids.
         */
        companion object { val CONTAINER = View.generateViewId() }
    }

    @Test
    fun theEntriesAreListed() = StartApp.withBackend { server ->
        TestAccounts.signIn(server, "gift@example.org")
        val activity = StartApp.activity()
        val tab = Tab()
        // commitNow runs the transaction at once, so Tab's view and its CONTAINER exist before the
        // child transaction targets them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val gift = GiftFragment()
        tab.childFragmentManager.beginTransaction().add(Tab.CONTAINER, gift).commitNow()
        val view = gift.requireView() as GiftListView
        val app = RuntimeEnvironment.getApplication()
        // The titles come from string resources, so the check follows whatever text the build
        // ships for these entries.
        val titles = listOf(R.string.invite_friends, R.string.enter_invite_code, R.string.gift_code).map { app.getString(it) }
        // The helper stops waiting once the predicate holds; the assert repeats the check and
        // prints the collected texts if it failed.
        val texts = AccountScreens.textsOnceShown(view) { it.containsAll(titles) }
        assertTrue(texts.toString(), texts.containsAll(titles))
        assertEquals(View.VISIBLE, view.rvGift.visibility)
        assertEquals(View.GONE, view.errorView.visibility)
    }
}
