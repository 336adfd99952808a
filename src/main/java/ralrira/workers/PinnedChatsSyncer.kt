/*
 * Runs as a background WorkManager job that reconciles one account's locally stored contacts with
 * the pinned chats returned by the server. It loads both sides and merges them by chatId into
 * pairs of local contact and server pin. It sorts those pairs by server order and sorts each one
 * into at most one of four action lists. It then applies local inserts and deletes, and after that
 * sends pin and unpin requests one at a time. A failed server fetch ends the run as a failure, but
 * failures of single requests are skipped. start and cancel share a per-account unique work name.
 */
package ralrira.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import entity.ContactEntity
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import request.AddPinnedChatBody
import request.AddPinnedChatData
import api.model.RemovePinnedChatBody
import api.model.RemovePinnedChatData
import app.model2.PinnedChat

class PinnedChatsSyncer(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Reads the key that start writes, and falls back to account 0 when it is missing.
     */
    private val accountIndex = inputData.getInt("account_index", 0)

    private val remoteRepo = RemoteRepo.get(accountIndex)
    private val roomRepo = RoomRepo.get(accountIndex)

    override suspend fun doWork(): Result {
        val contactsInRoom = roomRepo.getContacts()
        val pinnedChatsInServer: List<PinnedChat>

        try {
            pinnedChatsInServer = remoteRepo.getPinnedChats().data.pinnedChats
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return Result.failure()
        }

        // Keyed by chatId, so a local contact and a server pin for the same chat end up in one
        // pair: first is local, second is server.
        val updateGroups: MutableMap<Long, Pair<ContactEntity?, PinnedChat?>> = hashMapOf()

        contactsInRoom.forEach {
            updateGroups[it.chatId] = Pair(it, null)
        }

        // A server pin with no local contact becomes (null, pin). If the server list repeats a
        // chatId, the later entry overwrites the earlier one.
        pinnedChatsInServer.forEach {
            val oldPair: Pair<ContactEntity?, PinnedChat?>? = updateGroups[it.chatId]
            updateGroups[it.chatId] = if (oldPair == null) Pair(null, it)
            else Pair(oldPair.first, it)
        }

        val contactAddingList: MutableList<ContactEntity> = mutableListOf()
        val contactDeletingList: MutableList<ContactEntity> = mutableListOf()
        val pinningChatList: MutableList<AddPinnedChatData> = mutableListOf()
        val unPinningChatList: MutableList<RemovePinnedChatData> = mutableListOf()

        // Server-pinned pairs come first in server order, so additions and requests are queued in
        // that order, and local-only pairs come last.
        updateGroups.values
            .sortedWith ( ChatOrderComparator(pinnedChatsInServer) )
            .forEach { (contactInRoom, serverPinnedChat) ->
                when {
                    (contactInRoom == null && serverPinnedChat != null) -> {
                        // A server pin that is unknown locally is stored as a hidden, unpinned
                        // contact, stamped with the current time.
                        contactAddingList.add(
                            ContactEntity(
                                chatId = serverPinnedChat.chatId,
                                username = serverPinnedChat.username,
                                pinned = false, hidden = true,
                                addTime = System.currentTimeMillis(),
                            )
                        )
                        return@forEach
                    }

                    else -> {
                        // A null contact counts as neither pinned nor hidden.
                        val isInRoomPinned = contactInRoom?.pinned == true
                        val isInRoomHidden = contactInRoom?.hidden == true

                        when {
                            (isInRoomHidden || (isInRoomPinned && !isInRoomHidden)) && serverPinnedChat == null -> {
                                contactDeletingList.add(contactInRoom!!)
                                return@forEach
                            }
                            // A plain local contact with no server pin is queued to be pinned on
                            // the server.
                            contactInRoom != null && !isInRoomPinned && !isInRoomHidden && serverPinnedChat == null -> {
                                pinningChatList.add(
                                    AddPinnedChatData(
                                        chatId = contactInRoom.chatId,
                                        username = contactInRoom.username,
                                    )
                                )
                                return@forEach
                            }

                            // A pinned, visible local contact that the server also has pinned is
                            // queued for unpinning. Other combinations, such as hidden or plain
                            // with a server pin, take no action.
                            isInRoomPinned && !isInRoomHidden && serverPinnedChat != null -> {
                                unPinningChatList.add(
                                    RemovePinnedChatData(
                                        chatId = serverPinnedChat.chatId,
                                        username = serverPinnedChat.username,
                                    )
                                )
                                return@forEach
                            }
                        }
                    }
                }
            }

        // Local changes are applied before any network request is made.
        roomRepo.saveContacts(contactAddingList)
        roomRepo.deleteContacts(contactDeletingList)

        // Each request stands alone, so an exception skips only that chat.
        for (pinningChatItem in pinningChatList) {
            try {
                val response = remoteRepo.addPinnedChat(AddPinnedChatBody(data = pinningChatItem))
                if (response.code == 200) {
                    roomRepo.getContactById(pinningChatItem.chatId)
                }
            } catch (exc: Exception) {
                // Ignore and continue with the next chat
            }
        }

        for (unPinningChatItem in unPinningChatList) {
            try {
                val response = remoteRepo.removePinnedChat(RemovePinnedChatBody(data = unPinningChatItem))
                // On a 200 response, the local contact with that chatId is removed.
                if (response.code == 200) {
                    roomRepo.deleteContact(unPinningChatItem.chatId)
                }
            } catch (exc: Exception) {
                // Ignore and continue with the next chat
            }
        }

        // Returns success even if some pin or unpin requests failed.
        return Result.success()
    }

    companion object {

        fun start(context: Context, accountIndex: Int) {
            // With KEEP, a request is dropped while work under the same account's name is still
            // pending or running.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "pinned_chats_syncer_${accountIndex}", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<PinnedChatsSyncer>()
                    .setInputData(workDataOf("account_index" to accountIndex)).build()
            )
        }

        /**
         * Uses the same per-account name as start, so only that account's job is cancelled.
         */
        fun cancel(context: Context, accountIndex: Int) {
            WorkManager.getInstance(context).cancelUniqueWork("pinned_chats_syncer_${accountIndex}")
        }

    }

}
