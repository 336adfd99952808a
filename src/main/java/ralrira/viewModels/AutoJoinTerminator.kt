package ralrira.viewModels

import app.analytics.JoinStatus

// emit join status to terminate join loop system
private suspend fun invokeBoolean(model: JoinViewModel, terminateEnabled: Boolean) { if (terminateEnabled) model.joinFlow.emit(JoinStatus.TelegramTerminate) }
