package ralrira.viewModels

import ralrira.data.remote.ApiCallState
import ralrira.data.remote.responses.Channel
import app.analytics.JoinStatus

private suspend fun handleJoinApiCall(model: JoinViewModel, call: ApiCallState<*>?) {
    when (call) {
        // join is success, update join status to idle join to continue joining to next channel
        is ApiCallState.Success -> {
            model.stateChannel2.emit(0)
            model.joinFlow.emit(JoinStatus.IdleState)
            model.getAutoJoinState()
        }
        // join failed, record the error
        is ApiCallState.Failed -> {
            val error = call.errorMessage() ?: "TDLib error"
            val channel: Channel? = call.payload() as Channel?
            val channelUsername: String? = channel?.username ?: model.channel.let { if (it != null) it.username else "" }
            model.createJoinJob(error, 0, channelUsername)

            // checking error state to handle different situations
            model.checkJoinStatus(call.errorMessage())
        }
    }
}
