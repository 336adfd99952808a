/*
 * Exercises LoginTelegramViewModel through a ViewModelProvider that owns its own store, against a
 * reset in-memory Telegram. Each step sets input, calls the send method, drains the main looper
 * and reads the matching state channel. The phone step must succeed. A deliberately wrong code
 * must fail with PHONE_CODE_INVALID and leave no current user in the model's account slot. The
 * right code must log the user in, and a collector snapshots the stored accounts at the moment of
 * success, then clears the store.
 */
package ralrira.viewModels

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.ApiCallState
import start.StartApp

/** Adding a Telegram account: phone number, a wrong code, then the right one. */
@RunWith(RobolectricTestRunner::class)
class LoginTelegramViewModelTest {

    /**
     * Runs the tasks queued on the main looper, so work the model queued there is finished before
     * state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneLogsTheAccountIn() {
        InMemoryTelegram.reset()
        val telegram = InMemoryTelegram.getInstance()
        val user = telegram.addUser("15550100001", "Ann", "ann")
        val store = ViewModelStore()
        // NewInstanceFactory builds the model through its no-argument constructor, and keeping the
        // store lets the test clear it later.
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[LoginTelegramViewModel::class.java]

        model.phoneNumber = "+1 555-010-0001"
        model.sendPhoneNumber()
        idle()
        val sent = model.phoneChannel.value
        assertTrue(sent is ApiCallState.Success && sent.data != null)

        val code = telegram.lastCode("15550100001")!!
        // Always differs from the real code: 11111 if the sent code is 00000, otherwise 00000.
        model.setPhoneCode(if (code == "00000") "11111" else "00000")
        model.sendCode()
        idle()
        val refused = model.codeChannel.value as ApiCallState.Failed
        assertTrue(refused.errorMessage!!.contains("PHONE_CODE_INVALID"))
        assertEquals(null, UserConfig.getInstance(model.accountIndex).currentUser)

        // The success step closes the login graph, and with it this model, at once: the account
        // is stored by then.
        var storedAtSuccess: List<Long>? = null
        // Main.immediate starts the collector at once, so it is already waiting before sendCode
        // runs and cannot miss the success state.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            model.codeChannel.first { it is ApiCallState.Success && it.data != null }
            storedAtSuccess = RoomRepo.getInstance(-1).getCoinList().map { it.id }
            store.clear()
        }
        model.setPhoneCode(code)
        model.sendCode()
        // storedAtSuccess stays null until the collector has seen success and taken its snapshot.
        StartApp.settleUntil { storedAtSuccess != null }
        val accepted = model.codeChannel.value
        assertTrue(accepted is ApiCallState.Success && accepted.data != null)
        assertEquals(user.id, UserConfig.getInstance(model.accountIndex).currentUser!!.id)
        assertEquals(listOf(user.id), storedAtSuccess)
        // The new account waits for the verification bot under its number.
        assertTrue(PreferencesRepo.getInstance(model.accountIndex).isNeedVerifyBot)
        // Stored without plus or separators, so "+1 555-010-0001" becomes 15550100001.
        assertEquals("15550100001", PreferencesRepo.getInstance(model.accountIndex).needVerifyBotPhone)
    }
}
