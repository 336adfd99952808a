/*
 * A TokenError is inserted into account 3's Room database and observed through its flow, and is
 * then deleted by its token until the flow reports null. Each wait on the flow is bounded to ten
 * seconds by withTimeout.
 */
package ralrira.data.local

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import ralrira.data.tokenerror.TokenError

/** A failed order kept for a retry goes into the account's Room database and out again. */
@RunWith(RobolectricTestRunner::class)
class RoomRepoTokenErrorTest {

    @Test
    fun storedTokenErrorIsObservedThenDeleted() = runBlocking {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        val repo = RoomRepo.getRepo(3)
        val failed = TokenError("tok-1", "ord-1", "members_100_m", 100, 1, "mychannel", 0L, "My channel", rowId = "u-7")

        repo.insertTokenError(failed)
        // The filter skips a null emission that can come before the insert lands.
        val seen = withTimeout(10_000) { repo.observeTokenError(1).first { it != null } }
        assertEquals(failed, seen)
        // A lookup with 1 finds the stored row, while a lookup with 2 finds none.
        assertNull(repo.getTokenError(2))

        // The delete is keyed by the token string, while the lookups are keyed by the number.
        repo.deleteTokenError("tok-1")
        withTimeout(10_000) { repo.observeTokenError(1).first { it == null } }
        assertNull(repo.getTokenError(1))
    }
}
