/*
 * Emits a non-null status to joinFlow and skips a null one.
 */
package ralrira.viewModels

import app.analytics.JoinStatus

private suspend fun emitJoinStatus(model: JoinViewModel, status: JoinStatus?) = status?.run { model.joinFlow.emit(this) }
