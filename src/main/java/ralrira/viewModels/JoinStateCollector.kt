package ralrira.viewModels

import kotlinx.coroutines.flow.FlowCollector
import app.analytics.JoinStatus

class JoinStateCollector(private val model: JoinViewModel): FlowCollector<JoinStatus> {
    override suspend fun emit(status: JoinStatus) {
        // remember for this key whether the current type is allowed
        JoinViewModel.cacheMap.put(model.accountId, model.isTypeAllowed())
    }
}
