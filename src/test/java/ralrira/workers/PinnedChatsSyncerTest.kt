/*
 * Sets up account slot 3 with a server token, a chat pinned only on the server (77) and an
 * unpinned local contact (42). It also saves a Telegram user in the -1 database. It then
 * constructs MainViewModel and waits until both the server and the device hold two chats. It
 * checks that the server pins are ordered 77 then 42, that the local contact is unchanged, and
 * that 77 is stored locally as hidden with its username.
 */
package ralrira.workers

import entity.ContactEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.viewModels.MainViewModel
import request.AddPinnedChatBody
import request.AddPinnedChatData
import start.StartApp
import stubs.backend.TestAccounts
import telegram.user.TelegramUser

/**
 * When the main screen's model starts, each stored Telegram account's pinned chats are synced:
 * a chat pinned only on the server is kept locally as hidden, a plain local chat is pinned on the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PinnedChatsSyncerTest {
    @Test
    fun pinsMeetBetweenTheServerAndTheDevice() = StartApp.withBackend { server ->
        PreferencesRepo.getInstance(3).apiToken = TestAccounts.newAccountToken(server, "mina@example.org")
        val room = RoomRepo.getInstance(3)
        runBlocking {
            RemoteRepo.getInstance(3).addPinnedChat(AddPinnedChatBody(AddPinnedChatData(77, "server_chat")))
            room.saveContacts(listOf(ContactEntity(42, "device_chat", pinned = false, hidden = false, addTime = 1)))
            RoomRepo.getInstance(-1).saveUser(TelegramUser("mina", "989121112233", "Mina", 5, 0, 1, 0, 3, 0))
        }
        val pinned = server.state.accounts.first { it.email == "mina@example.org" }.pinned

        MainViewModel()
        // Both counts reach 2 only once each side has taken the other's chat; runBlocking reads
        // Room inside the poll.
        StartApp.settleUntil { pinned.size >= 2 && runBlocking { room.getContacts() }.size >= 2 }

        // The server's own pin comes first, and the device's chat is appended after it.
        assertEquals(listOf(77L, 42L), pinned.map { it.get("chatId").asLong })
        val contacts = runBlocking { room.getContacts() }.associateBy { it.chatId }
        // Positional fields: pinned and hidden stay false and addTime stays 1, so the device keeps
        // its chat exactly as saved.
        assertEquals(ContactEntity(42, "device_chat", false, false, 1), contacts[42L])
        assertEquals(true, contacts[77L]?.hidden)
        assertEquals("server_chat", contacts[77L]?.username)
    }
}
