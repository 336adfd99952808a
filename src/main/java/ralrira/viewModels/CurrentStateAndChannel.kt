/*
 * Pairs a channel with a join status; both slots are typed nullable, though neither input is.
 */
package ralrira.viewModels

import ralrira.data.remote.responses.Channel
import app.analytics.JoinStatus

internal fun currentStateAndChannel(
    channel: Channel,
    state: JoinStatus,
): Pair<Channel?, JoinStatus?> = channel to state
