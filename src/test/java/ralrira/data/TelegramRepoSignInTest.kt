/*
 * TelegramRepo signs account slot 3 in against InMemoryTelegram. Each call is awaited through
 * awaitOnMainLooper, because its answer comes only while the main looper turns. setUp resets the
 * in-memory Telegram and clears slot 3's UserConfig, so no signed-in user from an earlier test is
 * left. One test covers a wrong code and then the right code. The other covers an account whose
 * two-step password is needed after the code.
 */
package ralrira.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram

@RunWith(RobolectricTestRunner::class)
class TelegramRepoSignInTest {

    /**
     * The user in the first test is added as "+98 912 000 0001", yet sign-in with this bare form
     * finds that user, so the phone lookup matches both forms.
     */
    private val phone = "989120000001"

    @Before
    fun setUp() {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        InMemoryTelegram.reset()
        UserConfig.getInstance(3).clearConfig()
    }

    @Test
    fun phoneSignsInWithTheCodeItWasSentAndAWrongCodeIsRefused() {
        val telegram = InMemoryTelegram.getInstance()
        val user = telegram.addUser("+98 912 000 0001", "Sara", "sara_k")
        val repo = TelegramRepo.forAccount(3)

        val hash = awaitOnMainLooper { repo.sendCode(phone) }
        val code = telegram.lastCode(phone)
        // This always differs from the sent code: if the code is "12345" the wrong code is
        // "54321", and otherwise it is "12345".
        val wrongCode = if (code == "12345") "54321" else "12345"

        // runCatching keeps the failure so its message, the Telegram error text, can be checked.
        val refused = runCatching { awaitOnMainLooper { repo.signIn(phone, hash, wrongCode) } }
        assertEquals("PHONE_CODE_INVALID", refused.exceptionOrNull()?.message)
        // A refused code leaves slot 3 with no current user.
        assertNull(UserConfig.getInstance(3).currentUser)

        val signedIn = awaitOnMainLooper { repo.signIn(phone, hash, code) }
        assertEquals(user.id, signedIn?.id)
        // A successful sign-in also sets the slot's client user id.
        assertEquals(user.id, UserConfig.getInstance(3).clientUserId)
        // the signed-in account can now use Telegram
        assertEquals(user.id, awaitOnMainLooper { repo.searchUserByUsername("sara_k") }?.id)
    }

    @Test
    fun accountWithTwoStepPasswordNeedsItAfterTheCode() {
        val telegram = InMemoryTelegram.getInstance()
        val user = telegram.addUser(phone, "Reza", "")
        telegram.setPassword(phone, "secret")
        val repo = TelegramRepo.forAccount(3)

        val hash = awaitOnMainLooper { repo.sendCode(phone) }
        // The right code still fails here, because the account has a password.
        val needed = runCatching { awaitOnMainLooper { repo.signIn(phone, hash, telegram.lastCode(phone)) } }
        assertEquals("SESSION_PASSWORD_NEEDED", needed.exceptionOrNull()?.message)

        // checkPassword takes no phone or hash; it goes on from the sign-in that the code started.
        val wrong = runCatching { awaitOnMainLooper { repo.checkPassword("guess") } }
        assertEquals("PASSWORD_HASH_INVALID", wrong.exceptionOrNull()?.message)
        assertEquals(user.id, awaitOnMainLooper { repo.checkPassword("secret") }.id)
    }
}
