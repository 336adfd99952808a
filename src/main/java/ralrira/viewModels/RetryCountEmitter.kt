package ralrira.viewModels

// forward the collected count to the animation flow
private suspend fun invokeInt(model: JoinViewModel, retries: Int) { model.animationFlow.emit(retries) }
