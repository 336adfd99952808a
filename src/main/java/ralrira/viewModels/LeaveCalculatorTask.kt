/*
 * Compares the account's Telegram dialog ids with the channel ids that the remote API lists as
 * joined, and sends the matching API records back to the API as left channels. Any exception from
 * loading, filtering or sending ends the task silently, and nothing is returned.
 */
package ralrira.viewModels

import ralrira.data.TelegramRepo
import ralrira.data.remote.RemoteRepo
import api.model.SendLeftChannelsBody
import api.model.SendLeftChannelsBodyData
import app.model2.GetUserJoinsResponse
import app.model2.GetUserJoinsResponseDataData
import app.model2.SendLeftChannelsResponse

suspend fun MainViewModel.leaveCalculatorTask(tCount: Int) {
    try {
        val validItems: MutableList<Int> = java.util.ArrayList()
        val deletedIds: MutableList<String> = java.util.ArrayList()
        val tgItemsList =
            TelegramRepo.forAccount(tCount).loadDialogs()
        val tgIds: MutableList<Long> = java.util.ArrayList()
        for (tgItem in tgItemsList) {
            tgIds.add(tgItem.id)
        }

        val list: GetUserJoinsResponse = RemoteRepo.forAccount(tCount).getUserJoinsNew()
        val apiItems: List<GetUserJoinsResponseDataData> = list.data.data

        val apiChIds: MutableList<Long> = java.util.ArrayList()
        for (voidChannel in apiItems) {
            apiChIds.add(voidChannel.tgChannelId)
        }
        val deletedTgIds = filterNewIds(apiChIds,tgIds)
        // An empty filter result leaves nothing to report, so no request is sent.
        if (deletedTgIds.isEmpty()) {
            return
        }
        // Each API item whose channel id is in the filtered set adds both its numeric Id and its
        // _id string, so the two lists keep the same length and order.
        for (apiItem in apiItems) {
            if (deletedTgIds.contains(apiItem.tgChannelId)) {
                validItems.add(apiItem.Id)
                deletedIds.add(apiItem._id)
            }
        }
        val sendVoidChannelsResponse: SendLeftChannelsResponse = RemoteRepo.forAccount(tCount)
            .sendLeftChannels(SendLeftChannelsBody(SendLeftChannelsBodyData(validItems, deletedIds)))

    }
    catch (e: Exception) {
        // failures are ignored
    }
}
