/*
 * Sorts contact and pinned-chat pairs by where their pinned chat sits in the given list; pairs
 * whose pinned chat is absent or null all share Int.MAX_VALUE and sort last.
 */
package ralrira.workers

import entity.ContactEntity
import app.model2.PinnedChat

class ChatOrderComparator(private val order: List<PinnedChat>) :
    Comparator<Pair<ContactEntity?, PinnedChat?>> {
    override fun compare(
        a: Pair<ContactEntity?, PinnedChat?>,
        b: Pair<ContactEntity?, PinnedChat?>
    ): Int {
        var aPos = order.indexOf(a.second)
        if (aPos == -1) aPos = Int.MAX_VALUE

        var bPos = order.indexOf(b.second)

        if (bPos == -1) bPos = Int.MAX_VALUE

        return compareValues(aPos, bPos)
    }
}
