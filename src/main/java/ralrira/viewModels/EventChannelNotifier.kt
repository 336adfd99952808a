package ralrira.viewModels

// notify the event channel when the flag is set
private suspend fun notifyEventChannel(model: JoinViewModel, isSuccess: Boolean) { if (isSuccess) model.eventChannel.emit(isSuccess) }
